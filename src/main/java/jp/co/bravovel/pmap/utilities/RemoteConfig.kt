/*
 * Decides from Firebase Remote Config whether the running app version is older than a
 * forced-update version or a notice version. Both checks set up the shared remoteConfig lazily on
 * first use, then read the currently active string value. A forced update suppresses the notice.
 */
package jp.co.bravovel.pmap.utilities

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import jp.co.bravovel.pmap.BuildConfig
import jp.co.bravovel.pmap.R
import kotlin.math.max
import timber.log.Timber

internal const val REMOTE_CONFIG_VERSION_UPDATE_FORCE = "android_version_update_force"
internal const val REMOTE_CONFIG_VERSION_UPDATE_NOTICE = "android_version_update_notice"

class RemoteConfig {
    companion object {
        private lateinit var remoteConfig: FirebaseRemoteConfig

        @JvmStatic
        fun checkForceUpdate(): Boolean {
            // fetchAndActivate is not awaited, so this read sees whatever values are active right
            // now, either the XML defaults or values activated earlier, and not the fetch that was
            // just started.
            initAndFetchRemoteConfig()
            val version = remoteConfig.getString(REMOTE_CONFIG_VERSION_UPDATE_FORCE)
            return isVersionUpdate(version)
        }

        @JvmStatic
        fun checkNoticeNewVersion(): Boolean {
            // Because of this early return, at most one of the two checks returns true.
            if (checkForceUpdate()) {
                return false
            }

            val version = remoteConfig.getString(REMOTE_CONFIG_VERSION_UPDATE_NOTICE)
            return isVersionUpdate(version)
        }

        @JvmStatic
        private fun initAndFetchRemoteConfig() {
            // Guards the setup so that the settings, defaults and fetch are issued only on the
            // first call.
            if (!::remoteConfig.isInitialized) {
                remoteConfig = Firebase.remoteConfig
                val configSetting = remoteConfigSettings {
                    minimumFetchIntervalInSeconds = 60 * 60 // 1 hour
                }
                remoteConfig.setConfigSettingsAsync(configSetting)
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

                remoteConfig.fetchAndActivate()
            }
        }

        @JvmStatic
        private fun isVersionUpdate(targetVersion: String): Boolean {
            try {
                // Any segment that is not an integer throws NumberFormatException, which is logged
                // and makes the method return false.
                val targetVersionSplit = targetVersion.split(".").map { it.toInt() }
                val versionSplit =
                    BuildConfig.VERSION_NAME.split(".").map { it.toInt() }

                // Compares segment by segment, treating missing segments as 0. Target 1.10 against
                // 1.9 returns true at the second segment, 1.2 against 1.2.1 returns false at the
                // third, and equal versions fall through to false.
                for (i in 0 until max(targetVersionSplit.size, versionSplit.size)) {
                    if (targetVersionSplit.getOrElse(i) { 0 } > versionSplit.getOrElse(i) { 0 }) return true
                    if (targetVersionSplit.getOrElse(i) { 0 } < versionSplit.getOrElse(i) { 0 }) return false
                }
            } catch (e: Exception) {
                Timber.e(e.message)
            }

            return false
        }
    }
}
