/*
 * Sets the shared statusChangeMessage to USERINFO_NEW from a coroutine on the main dispatcher,
 * whatever thread calls it.
 */
package jp.co.bravovel.pmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun setUserInfoNewStatus() {
    CoroutineScope(Dispatchers.Main).launch {
        Timber.d("statusChangeMessage: USERINFO_NEW")
        statusChangeMessage.value = MainActivity.USERINFO_NEW
    }
}
