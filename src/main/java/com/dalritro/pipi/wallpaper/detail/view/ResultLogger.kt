package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback

class ResultLogger: ResultCallback<String> {
    override fun onResult(value: String) {
        // The result is not used.
    }
}
