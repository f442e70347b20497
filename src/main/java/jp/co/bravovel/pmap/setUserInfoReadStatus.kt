/*
 * Sets the shared statusChangeMessage to USERINFO_READ from a coroutine on the main dispatcher,
 * whatever thread calls it.
 */
package jp.co.bravovel.pmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun setUserInfoReadStatus() {
    CoroutineScope(Dispatchers.Main).launch {
        Timber.d("statusChangeMessage: USERINFO_READ")
        statusChangeMessage.value = MainActivity.USERINFO_READ
    }
}
