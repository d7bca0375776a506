package com.dalritro.pipi.wallpaper.base.utils.media

/** Why saving to the gallery failed. */
enum class MediaSaveError { PERMISSION_DETAIN, DOWNLOAD_FAILED, SAVE_FAILED }
