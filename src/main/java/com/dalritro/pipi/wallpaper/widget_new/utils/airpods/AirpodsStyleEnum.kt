package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import com.dalritro.pipi.wallpaper.R

/** Pop-up styles of the AirPods window: widget code in the server list, assets name, name in the records, cover. */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String, val recordName: String, val resId: Int) {
    Xiao("Airpods_Xiao", "xiao", "xiao", R.mipmap.ic_airpods_style_xiao_case),
    Taikongren("Airpods_Taikongren", "taikongren", "taikongren", R.mipmap.ic_airpods_style_taikongren_case)
}
