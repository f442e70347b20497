/*
 * Logs and publishes RESPONSE_PERMISSION, the same message the permission-result handler sends.
 */
package jp.co.bravovel.pmap

import timber.log.Timber

fun setResumeStatus() {
    Timber.d("statusChangeMessage: RESPONSE_PERMISSION")
    statusChangeMessage.value = MainActivity.RESPONSE_PERMISSION
}
