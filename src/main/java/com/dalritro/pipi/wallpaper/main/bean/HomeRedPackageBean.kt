package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/** The red package the server offers on the home page: [nonReceive] while it is not taken yet. */
@Keep
class HomeRedPackageBean {
    var nonReceive: Boolean = false
    var redEnvelope: RedPackage? = null
}

@Keep
class RedPackage {
    var amount: String = ""
    var redPackageDes: String = ""
}
