package com.dalritro.pipi.wallpaper.base

object PopDetainUserDialogCallback : (Int) -> Unit {
    override fun invoke(status: Int) {

    }
}
