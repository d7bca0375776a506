/*
 * Runs AppUserManager.bodyType() on the given looper's thread for every message, ignoring the
 * message contents.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import unnamed.AppUserManager

class PostLoginHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        AppUserManager.bodyType()
    }
}
