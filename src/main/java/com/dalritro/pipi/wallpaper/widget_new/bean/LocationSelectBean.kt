/*
 * Holds one selectable region's code, names and string coordinates, and converts it into a
 * LocationBean with its province, district and county names.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class LocationSelectBean(
    val code: String = "",//地域代码
    val nameCn: String = "",//区县中文名称
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "", //经度
    val lat: String = "", //纬度
    val searchCn: String = "", //中文搜索的关键字
) {
    fun toLocationBean(source: Int): LocationBean {
        // Empty or unparsable lat/lng become 0.0; lat goes first and lng second, by position.
        return LocationBean(
            lat.toDoubleOrNull() ?: 0.0,
            lng.toDoubleOrNull() ?: 0.0,
            province = provCn,
            city = districtCn,
            district = nameCn,
            source = source
        )
    }
}
