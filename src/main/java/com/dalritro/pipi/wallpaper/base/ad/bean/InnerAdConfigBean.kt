/*
 * Holds ad and popup settings as mutable Int fields, each starting at a built-in default, so an
 * instance can be used before any values are assigned. Nothing inside the class reads these fields
 * apart from toString, so callers set and read them directly.
 */
package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

import unnamed.Strings

@Keep
class InnerAdConfigBean {
    var assortedThemeId = 0
    var assortedVideoId = 0

    var customerSwitch = 0
    var showNewUserGift = 0
    var newUserGiftShowAdTime = 0                    //新用户礼包弹窗显示广告秒
    var newUserGiftCloseViewTime = 0                 //新用户礼包关闭按钮出现时间
    var showGenderDialog = 0
    /**
     * From here on, every field starts at a non-zero number, so a value that is never set keeps
     * that number instead of 0.
     */
    var slideInterval = 7
    var showInterval = 3
    var bannerAdFixedPos = 3
    var bannerAdN21Pos =
        4
    var wallpaperDetailSlideInterval = 3
    var goBackProbability = 30
    var mainActivtyAdInterval = 30                  //主页面广告间隔_张数
    var userActiveDuration = 30                     //用户激活时长
    var queryIndexShowProbability = 50              //查询指数显示广告概率_搜索
    var closedInsetScreensProbability = 30
    var homeInsertSubjectRule = 8
    var guideNum = 20
    var newUserVipPopCount = 3
    var oldUserVipPopCount = 1
    var adUnlockVipContent = 3
    var alipayRemainTime = 3
    var specialMainActivtyAdInterval = 30
    var specialUserActiveDuration = 30

    /**
     * Joins seven fields in a fixed order: slideInterval, showInterval,
     * wallpaperDetailSlideInterval, goBackProbability, queryIndexShowProbability,
     * closedInsetScreensProbability and homeInsertSubjectRule. Strings from Strings.decrypt sit
     * between them, and the text ends with a closing parenthesis. The other fields never appear.
     */
    override fun toString(): String {
        return (Strings.decrypt("")
                + slideInterval
                + Strings.decrypt("")
                + showInterval
                + Strings.decrypt("")
                + wallpaperDetailSlideInterval
                + Strings.decrypt("")
                + goBackProbability
                + Strings.decrypt("")
                + queryIndexShowProbability
                + Strings.decrypt("")
                + closedInsetScreensProbability
                + Strings.decrypt("")
                + homeInsertSubjectRule
                + ")")
    }
}
