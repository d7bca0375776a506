package com.dalritro.pipi.wallpaper.magic

import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

/** The magic effect live wallpaper that the system's chooser is asked to set. */
class MagicWallpaperService : MagicService()
