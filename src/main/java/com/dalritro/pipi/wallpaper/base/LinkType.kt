package com.dalritro.pipi.wallpaper.base

/** The community pages the app links to; [path] is the page on the app's server. */
enum class LinkType(val path: String) {
    QQ_GROUP("link/qq-group"),
    QQ_CUSTOMER_SERVICES("link/qq-customer-services"),
    DOU_YIN("link/dou-yin"),
    KUAI_SHOU("link/kuai-shou")
}
