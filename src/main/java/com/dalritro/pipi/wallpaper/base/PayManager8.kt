/*
 * Timer tick that decrements PayManager's shared countdown and sends its formatted minutes and
 * seconds to payCallback. Once the count drops below one, it sends empty strings instead.
 */
package com.dalritro.pipi.wallpaper.base

import java.util.TimerTask

class PayManager8 : TimerTask() {
    override fun run() {
        PayManager.countdownSeconds--
        if (PayManager.countdownSeconds >= 1) {
            PayManager.payCallback?.call(PayManager.formatMinutes(PayManager.countdownSeconds), PayManager.formatSeconds(PayManager.countdownSeconds))
        } else {
            PayManager.payCallback?.call("", "")
        }
    }

}
