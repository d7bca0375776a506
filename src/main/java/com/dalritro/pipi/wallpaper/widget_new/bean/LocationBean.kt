/*
 * Holds a resolved location with coordinates and place names, plus a fixed fallback location and a
 * display label. Two instances are equal when latitude and longitude match, whatever their names
 * or source.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val country: String = StringDecoder.decrypt(""),
    val province: String,
    val city: String,
    val district: String,
    val source: Int = 0
){

    companion object{
        /**
         * Latitude is 0.0 here while longitude is nonzero; country and source keep their defaults.
         */
        fun defaultLocation(): LocationBean = LocationBean(
            latitude = 0.0,
            longitude = 104.066541,
            province = StringDecoder.decrypt(""),
            city = StringDecoder.decrypt(""),
            district = StringDecoder.decrypt("")
        )
    }

    fun cityAndDistrict(): String {
        // Avoids repeating one name: city X with district X gives "X", city X with district Y
        // gives "X Y".
        return if (city == district){
            city
        } else {
            "$city $district"
        }
    }

    override fun equals(other: Any?): Boolean {
        val location = other as? LocationBean ?: return false
        return this.latitude == location.latitude && this.longitude == location.longitude
    }

    override fun toString(): String =
            "${StringDecoder.decrypt("")}$latitude" +
            "${StringDecoder.decrypt("")}$longitude" +
            "${StringDecoder.decrypt("")}$country" +
            "${StringDecoder.decrypt("")}$province" +
            "${StringDecoder.decrypt("")}$city" +
            "${StringDecoder.decrypt("")}$district" +
            "${StringDecoder.decrypt("")}$source)"
}
