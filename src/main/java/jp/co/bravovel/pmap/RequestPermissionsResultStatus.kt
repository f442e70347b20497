/*
 * Logs RESPONSE_PERMISSION and publishes it to the shared status message.
 */
package jp.co.bravovel.pmap

import timber.log.Timber

fun setRequestPermissionsResultStatus() {
    Timber.d("statusChangeMessage: RESPONSE_PERMISSION")
    statusChangeMessage.value = MainActivity.RESPONSE_PERMISSION
}
