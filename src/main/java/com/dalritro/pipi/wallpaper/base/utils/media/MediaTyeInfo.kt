package com.dalritro.pipi.wallpaper.base.utils.media

/** The kind of file saved to the gallery. */
enum class MediaTyeInfo { IMAGE, VIDEO }
