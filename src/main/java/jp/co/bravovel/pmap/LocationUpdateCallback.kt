/*
 * Receives fused location updates and saves the latest coordinates to shared state. It then
 * signals GET_LOCATION on the main thread and reports the coordinates to analytics.
 */
package jp.co.bravovel.pmap

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * FusedLocationApiを用いた位置情報の取得
 */
class LocationUpdateCallback : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        if (locationResult.lastLocation != null) {
            userLatitude = locationResult.lastLocation?.latitude
            userLongitude = locationResult.lastLocation?.longitude

            isGotLocation = true
        }

        // This is posted even when the result carries no location.
        CoroutineScope(Dispatchers.Main).launch {
            Timber.d("statusChangeMessage: GET_LOCATION")
            statusChangeMessage.value = MainActivity.GET_LOCATION
        }

        // If no fix was ever stored, both values are sent as the string "null".
        FirebaseAnalytics.faSetUserLocation(userLatitude.toString(), userLongitude.toString())
    }

}
