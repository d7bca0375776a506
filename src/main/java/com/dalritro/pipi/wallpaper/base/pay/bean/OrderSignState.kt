package com.dalritro.pipi.wallpaper.base.pay.bean

import androidx.annotation.Keep

/** The sign state of an auto-renewal order; 2 is signed. */
@Keep
data class OrderSignState(var signStatus: Int = 0)
