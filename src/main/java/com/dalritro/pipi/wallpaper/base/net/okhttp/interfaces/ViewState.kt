package com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces

/** What a page that loads data shows. */
enum class ViewState {
    LOADING, NORMAL, ERROR
}
