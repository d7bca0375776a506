/*
 * Receives JPush callbacks and sends two of them into the app. A new registration id is logged and
 * handed to ApplicationInitializer.registerPush. A custom message is logged and passed with its
 * context to MainPageLauncher.handleMessage. The notification-arrived, multi-action, opened and
 * command callbacks only write a log line.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.ApplicationInitializer
import unnamed.MainPageLauncher
import unnamed.Strings

class WallpaperJPushReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context?, registrationId: String?) {
        Tag.logWithTag(Strings.decrypt("") + registrationId)
        // The !! throws if the SDK reports a null registration id, so registerPush only ever
        // receives a non-null value.
        ApplicationInitializer.registerPush(registrationId!!)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Both checks run before logging, so a null context or message is dropped silently and
        // handleMessage never sees null.
        if (context == null) return
        if (customMessage == null) return

        Tag.log(Strings.decrypt("") + customMessage)
        MainPageLauncher.handleMessage(context,customMessage)
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.logWithTag(Strings.decrypt(""))

    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.logWithTag(Strings.decrypt(""))

    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.logWithTag(Strings.decrypt(""))
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // The safe call lets a null command message still log, with "null" appended to the prefix.
        Tag.logWithTag(Strings.decrypt("") +  cmdMessage?.cmd)
    }
}
