package com.dalritro.pipi.wallpaper.base.ab.pipi

import unnamed.Strings

/** The A/B experiments the app asks the server for; code is the experiment's key in the server's answer. */
enum class PiPiABEnum(val code: String) {
    All(Strings.decode(""))
}
