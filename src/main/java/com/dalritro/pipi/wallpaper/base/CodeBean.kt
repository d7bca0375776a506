package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/** The server's answer for one AB experiment: its id and the group ([markNum]) this user is in. */
@Keep
data class CodeBean(var experimentId: Int = 0, var markNum: Int = 0)
