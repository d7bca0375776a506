package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 作者信息
 *
 */
@Keep
data class Author(val headUrl: String? = "", var name: String? = "") : Serializable
