@file:JvmName("RemoteConfigKt")

package jp.co.bravovel.pmap.utilities

/**
 * Remote Config keys; a version above the app's triggers each prompt.
 */
internal const val REMOTE_CONFIG_VERSION_UPDATE_FORCE = "android_version_update_force"
internal const val REMOTE_CONFIG_VERSION_UPDATE_NOTICE = "android_version_update_notice"
