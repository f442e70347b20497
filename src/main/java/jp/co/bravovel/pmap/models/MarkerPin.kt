package jp.co.bravovel.pmap.models

import com.google.android.gms.maps.model.Marker

// マップ上のピン設定用
data class MarkerPin(
    val hallID: Int,
    val marker: Marker,
)
