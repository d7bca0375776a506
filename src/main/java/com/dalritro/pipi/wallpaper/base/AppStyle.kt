package com.dalritro.pipi.wallpaper.base

/** The shell the server's tab config picks: the simplified (natural) mode or the full one. */
enum class AppStyle { NATURAL_MODE, NO_NATURAL_MODE }
