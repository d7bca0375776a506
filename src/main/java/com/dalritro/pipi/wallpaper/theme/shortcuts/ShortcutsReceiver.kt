/*
 * Logs each broadcast it receives and asks ShortcutsManager for the next pin request, showing a
 * toast when nothing could be taken; unlike Receiver, it posts no MessageEvent.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class ShortcutsReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.log(StringDecoder.decrypt(""))
        if (!ShortcutsManager.processNext()) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
    }

}
