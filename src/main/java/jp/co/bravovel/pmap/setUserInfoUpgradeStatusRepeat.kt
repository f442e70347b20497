/*
 * Writes the same USERINFO_UPG value as setUserInfoUpgradeStatus, from a main-dispatcher coroutine
 * that each call launches anew.
 */
package jp.co.bravovel.pmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun setUserInfoUpgradeStatusRepeat() {

    CoroutineScope(Dispatchers.Main).launch {
        Timber.d("statusChangeMessage: USERINFO_UPG")
        statusChangeMessage.value = MainActivity.USERINFO_UPG
    }
}
