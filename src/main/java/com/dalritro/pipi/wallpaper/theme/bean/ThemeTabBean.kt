package com.dalritro.pipi.wallpaper.theme.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A tab of the Themes page; [code] picks its themes. */
@Keep
data class ThemeTabBean(var name: String? = "", var code: String? = "") : Serializable
