/*
 * Sets the shared statusChangeMessage to RESPONSE_PERMISSION from a coroutine on the main
 * dispatcher, whatever thread calls it.
 */
package jp.co.bravovel.pmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun setResponsePermissionStatus() {
    CoroutineScope(Dispatchers.Main).launch {
        Timber.d("statusChangeMessage: RESPONSE_PERMISSION")
        statusChangeMessage.value = MainActivity.RESPONSE_PERMISSION
    }
}
