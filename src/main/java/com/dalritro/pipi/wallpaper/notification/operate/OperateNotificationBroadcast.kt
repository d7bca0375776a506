/*
 * Handles taps on the operation notification by reading an int id extra (default -1) and
 * dispatching to the handler whose PendingIntentEnum id matches; an id matching none of the four
 * does nothing. Each handler logs, then acts on the floating window through FloatWindowHelper. The
 * sound, switch-preview and layout-background branches also report an analytics event through
 * reportEvent. The time-switch-preview branch reports nothing and only resumes the floating
 * window.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.FloatWindowHelper
import unnamed.Strings

class OperateNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(Strings.decode(""), -1)
        if (id == PendingIntentEnum.Sound.id) {
            handleSound(context, intent)
        } else if (id == PendingIntentEnum.SwitchPreview.id) {
            handleSwitchPreview()
        } else if (id == PendingIntentEnum.TimeSwitchPreview.id) {
            handleTimeSwitchPreview()
        } else if (id == PendingIntentEnum.LayoutBackground.id) {
            handleLayoutBackground()
        }
    }

    /**
     * Unlike the other handlers, this one sends no analytics event.
     */
    private fun handleTimeSwitchPreview() {
        Tag.log(Strings.decode(""))
        FloatWindowHelper.resume()
    }

    private fun handleLayoutBackground() {
        Tag.log(Strings.decode(""))

        reportEvent(Strings.decode(""))

        FloatWindowHelper.restartApp()
    }

    // 切换声音
    private fun handleSound(context: Context, intent: Intent) {
        Tag.log(Strings.decode(""))

        reportEvent(Strings.decode(""))

        // A missing boolean extra reads as false, so the sound branch then takes the enable path.
        val flag = intent.getBooleanExtra(Strings.decode(""), false)
        // True turns voice off, hides the floating window and asks the wallpaper service to
        // update. False turns voice on, shows the window and sends the service a command instead.
        if (flag) {
            WallPaperModuleHelper.setVoiceEnabled(false)
            FloatWindowHelper.setVisible(false)
            VideoWallpaperService.requestUpdate(context)

        } else {
            WallPaperModuleHelper.setVoiceEnabled(true)
            FloatWindowHelper.setVisible(true)
            VideoWallpaperService.requestCommand(context)
        }
    }

    private fun handleSwitchPreview() {
        Tag.log(Strings.decode(""))

        reportEvent(Strings.decode(""))

        FloatWindowHelper.refresh()
    }

    /**
     * 上报
     * @param extra String
     */
    private fun reportEvent(extra: String) {
        EventTracker3.trackEvent(
            Strings.decode(""), EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                eventId = Strings.decode(""),
                extra = extra
            )
        )
    }
}
