package com.dalritro.pipi.wallpaper.home.bean

/** The author of a wallpaper: the same record as a theme's author. */
typealias AuthorBean = com.dalritro.pipi.wallpaper.theme.Author
