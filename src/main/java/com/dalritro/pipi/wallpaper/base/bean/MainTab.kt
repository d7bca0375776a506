package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** One entry of the server's main-tab list. */
@Keep
class MainTab
