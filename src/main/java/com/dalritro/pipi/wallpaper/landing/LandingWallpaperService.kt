package com.dalritro.pipi.wallpaper.landing

import com.dalritro.pipi.wallpaper.landing.core.view.LandingService

/** The landing (falling elements) live wallpaper that the system's chooser is asked to set. */
class LandingWallpaperService : LandingService()
