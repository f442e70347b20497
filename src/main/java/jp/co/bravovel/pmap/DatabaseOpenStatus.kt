/*
 * Logs DATABASE_OPEN and publishes it to the shared status message.
 */
package jp.co.bravovel.pmap

import timber.log.Timber

fun setDatabaseOpenStatus() {
    Timber.d("statusChangeMessage: DATABASE_OPEN")
    statusChangeMessage.value = MainActivity.DATABASE_OPEN
}
