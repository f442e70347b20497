/*
 * Holds one hall's pin data; Moshi's @Json annotations map the snake_case JSON keys onto camelCase
 * properties.
 */
package jp.co.bravovel.pmap.api

import com.squareup.moshi.Json

data class HallMapPin(
    @Json(name = "hall_id") var hallId: Int,
    @Json(name = "image_url") var imageUrl: String,
    @Json(name = "pin_color") var pinColor: Int
)
