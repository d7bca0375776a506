/*
 * Turns a JSON push payload into a custom RemoteViews notification and routes a tap on it back
 * into the app. onMessage parses the payload, sets the text, applies a background, loads the first
 * image and only then posts; each step runs in the previous step's callback because image loads
 * finish asynchronously. The tap intent carries the raw JSON and the from-push flag to the
 * launcher activity. There handleNotificationIntent parses the JSON again to choose the page to
 * open. requestCode is state shared across every posted notification.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.App
import unnamed.CustomTarget
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ImageTarget
import unnamed.MainPageLauncher
import unnamed.PageIntentFactory
import unnamed.RoundedCorners
import unnamed.Strings

object PushNotificationCustomManager {

    /**
     * 来自推送通知的Intent标志
     */
    val EXTRA_FROM_PUSH: String = Strings.decrypt("")

    /**
     * Request code for the tap PendingIntent; attachContentIntent keeps it within 2..10001.
     */
    private var requestCode = 1

    private val CHANNEL_ID: String = Strings.decrypt("")

    /**
     * Applies the background, then runs call: a non-empty colour wins over the image. With neither
     * set, call runs at once; with only an image, it runs only after the load delivers a bitmap.
     */
    private fun setRemoteViewBg(bean: NotificationCustomBean, views: RemoteViews, call: () -> Unit) {
        when {
            !TextUtils.isEmpty(bean.backgroundColor) -> {
                views.setInt(
                        R.id.pusRooView,
                        Strings.decrypt(""),
                        Color.parseColor(bean.backgroundColor)
                )
                call()
            }
            !TextUtils.isEmpty(bean.backgroundImage) -> {
                loadImageIntoView(R.id.layoutBackground, bean.backgroundImage, views) {
                    call()
                }
            }
            else -> call()
        }
    }

    /**
     * Uses the same RemoteViews for the collapsed and the expanded layout, then records a tracking
     * event after posting.
     */
    private fun postNotification(views: RemoteViews, data: String) {
        val notificationManager = App.getAppContext().getSystemService(Strings.decrypt("")) as NotificationManager
        val builder = NotificationCompat.Builder(App.getAppContext()).apply {
            setSmallIcon(R.mipmap.icon)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(Strings.decrypt(""))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(NotificationCompat.FLAG_ONGOING_EVENT)
            setCategory(Strings.decrypt(""))
            // Notification channels exist from API 26; the channel is created on every post,
            // always with the same CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: String = CHANNEL_ID
                val mChannel = NotificationChannel(id, Strings.decrypt(""), NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(mChannel)
                setChannelId(id)
            }
        }
        builder.setContent(views)
        builder.setCustomBigContentView(views)
        attachContentIntent(builder, data)
        // With the fixed id 101, a new push replaces any notification from this code that is still
        // shown.
        notificationManager.notify(101, builder.build())

        val event = EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), module = Strings.decrypt(""))
        EventTracker3.trackEvent(Strings.decrypt(""), event)
    }

    /**
     * Loads url as a bitmap with 20dp rounded corners. The view is set and function runs only from
     * onResourceReady, so a load that never delivers a bitmap never calls function.
     */
    private fun loadImageIntoView(viewId: Int, url: String, views: RemoteViews, function: () -> Unit) {
        ImageLoader.with(MainApplication.appInstance!!).asBitmap().load(url).apply(ImageOptions.transform(
            RoundedCorners(
                SizeUtils.dp2px(20f)
            )
        )).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: ImageTarget<in Bitmap>?) {
                views.setImageViewBitmap(viewId, resource)
                function()
            }
        })
    }

    private fun attachContentIntent(builder: NotificationCompat.Builder, data: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_FROM_PUSH, true)
        intent.putExtra(Strings.decrypt(""), data)
        intent.setClass(App.getCurrentContext(), MyLauncherActivity::class.java)
        // Wraps before incrementing: 10001 resets to 1 and becomes 2. Consecutive notifications
        // thus get different PendingIntents instead of FLAG_UPDATE_CURRENT overwriting the extras
        // of an earlier one.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode += 1
        val pendingIntent = PendingIntent.getActivity(App.getCurrentContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pendingIntent)
    }

    /**
     * The flag is set both on the tap intent and on the page intent built in
     * handleNotificationIntent.
     */
    fun isFromPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_FROM_PUSH, false)
    }

    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, data: String) {
        // The raw data string, not this bean, is what is attached to the tap intent later.
        val notificationCustomBean = GsonUtils.fromJson(data, NotificationCustomBean::class.java)
        val remoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        remoteViews.setTextViewText(R.id.copywritingContent, notificationCustomBean.copywritingContent)

        setRemoteViewBg(notificationCustomBean, remoteViews) {
            // Posting happens only inside the image callback, so a payload with an empty
            // imageArrList produces no notification.
            if (notificationCustomBean.imageArrList.size > 0) {
                val imageUrl = notificationCustomBean.imageArrList[0]
                loadImageIntoView(R.id.copywritingImage, imageUrl, remoteViews) {
                    postNotification(remoteViews, data)
                }
            }
        }

    }


    /**
     * Handles the intent delivered by a notification tap: it parses the carried JSON again and
     * starts the page that its targetPage maps to.
     */
    fun handleNotificationIntent(activity: Activity, intent: Intent) {
        val json = intent.getStringExtra(Strings.decrypt(""))
        // A parse failure yields null, which becomes PageTag.MAIN with an empty extra.
        val bean = try {
            GsonUtils.fromJson(json, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        var pageTag = bean?.getTargetPage() ?: PageTag.MAIN
        val extra = bean?.extra ?: ""

        // When MainActivity is active, MainPageLauncher.launch is called, and the main page intent
        // below is still started.
        if (pageTag == PageTag.MAIN && MainActivity.isActive()) {
            MainPageLauncher.launch()
        }
        //从推送传过去的值
        val pageUrl = PageIntentFactory.create(activity, pageTag.id)
        pageUrl.putExtra(PushNotificationCustomManager.EXTRA_FROM_PUSH, true)
        pageUrl.putExtra(Strings.decrypt(""), true)
        // Assignment replaces any flags that PageIntentFactory.create set with
        // FLAG_ACTIVITY_NEW_TASK alone.
        pageUrl.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //透传
        if (!TextUtils.isEmpty(extra)) {
            // Forwards the extra string unchanged, only when it is non-empty.
            pageUrl.putExtra(Strings.decrypt(""), extra)
        }
        activity.startActivity(pageUrl)
    }

}
