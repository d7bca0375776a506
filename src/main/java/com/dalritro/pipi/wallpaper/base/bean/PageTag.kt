/*
 * Page tags whose id is the ordinal, so inserting or reordering constants shifts every later id;
 * ext is one mutable value per constant, shared by all its users.
 */
package com.dalritro.pipi.wallpaper.base.bean

/**
 * 页面来源标记；id 与推送的 targetPage 一致（1 主页，2 每日推荐，3 透明页面，4 专题页）
 */
enum class PageTag {
    UNKNOWN, MAIN, DAY_RECOMMEND, TRANSPARENT, SUBJECT,
    VIDEO_COMMUNITY, TEXT_LOCK_LIST_VIEW, DYNAMIC_DETAIL, STATIC_DETAIL, MAKE_FOR_MINE, INTERACT_SELECTION, MINE,
    AUTHOR_VIEW, LAUNCH, GUEST, CHARGE_ANIM, HOME_DYNAMIC_TAB, LOCK_SETTING_PARAMETER, TOUCH_WALLPAPER_TAB,
    TOUCH_WALLPAPER_LIST, TOUCH_WALLPAPER_DETAIL, SEARCH, SUPER_WIDGET, SUBJECT_DETAIL_LIST, KEYWORDS_VIEW;

    var ext: Int = 0

    val id: Int get() = ordinal
    val des: String get() = name
    val info: String get() = name
}
