package com.dalritro.pipi.wallpaper.detail.view

/** What the detail pager's buttons do: the usual actions, or picking a wallpaper for the text lock. */
enum class AdapterMode { COMMON, TEXT_LOCK }
