package com.dalritro.pipi.wallpaper.theme.tutoria

import com.google.android.exoplayer2.Player

class ThemeSetupVideoTutorialDialog1:Player.u5a2fu6213u6213u6213u6d0au54a0u6213u5a2f {
    override fun 娯洊娯娯洊洊娯洊(value: Int) {
        super.娯洊娯娯洊洊娯洊(value)
    }
}
