/*
 * Ad placements named AD_ plus a numeric code: adCode strips the prefix, adDes is the whole name,
 * and adType is picked from the code's first digit.
 */
package com.dalritro.pipi.wallpaper.base.ad

/**
 * 广告位：编码的首位是广告类型（1 开屏，2 插屏，3 信息流，4 激励视频）
 */
enum class AdTag {
    AD_11001, AD_11003, AD_20001, AD_22012, AD_22016, AD_22017, AD_22018, AD_22020,
    AD_33001, AD_33002, AD_33009, AD_33010, AD_33016, AD_33017, AD_33018, AD_33019, AD_33020, AD_33021, AD_33022,
    AD_33023, AD_33024, AD_33025, AD_33026, AD_33027, AD_33028, AD_33029, AD_33030, AD_33031, AD_33032, AD_33033,
    AD_33034, AD_33037, AD_33038, AD_44019, AD_44020, AD_44021, AD_44022, AD_44023, AD_44024, AD_44025, AD_44027,
    AD_44029, AD_44030, AD_44031, AD_44032, AD_44033, AD_44034, AD_44035, AD_44037, AD_55002;

    val adCode: String get() = name.substringAfter('_')
    val adDes: String get() = name
    /**
     * For example, AD_44019 gives "44019" and '4', so MOTIVATIONAL; any other digit, such as 3 or
     * 5, falls to FLOW.
     */
    val adType: AdType
        get() = when (adCode[0]) {
            '1' -> AdType.FULL
            '2' -> AdType.INSERT
            '4' -> AdType.MOTIVATIONAL
            else -> AdType.FLOW
        }
}
