/*
 * Queues app entries and asks the launcher to pin a home-screen shortcut for each one in turn. The
 * caller first calls register, which keeps a weak context and registers Receiver for pinAction;
 * setPendingApps or setPendingApp then replaces the queue and requests the first pin. Each request
 * passes a broadcast PendingIntent for pinAction as its callback, so a confirmed pin makes
 * Receiver request the next entry, and an empty queue ends with a toast and a MessageEvent on
 * EventBus. On O and above the shortcut opens ShortcutsTransitAct with the target named in extras;
 * below O it points straight at the app's launch activity.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct
import java.lang.ref.WeakReference
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import unnamed.MessageEvent
import unnamed.StringDecoder

object ShortcutsManager {
    /**
     * Weak, so this process-wide object does not hold an activity alive; while it is null or
     * cleared, processNext returns false and nothing is pinned, both before register and after
     * unregister.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Synchronized because the setters and the broadcast receiver both touch it; entries are taken
     * from the head, so pins are requested in the order the list was given.
     */
    private val pendingApps = Collections.synchronizedList(mutableListOf<AppInfoBean>())
    /**
     * Lazy, so the filter is built on first use in register, after pinAction below has been
     * initialised.
     */
    private val filter by lazy {
        IntentFilter().also {
            it.addAction(pinAction)
        }
    }

    /**
     * Shared by the registered filter and the callback PendingIntents in createPinShortcut; the
     * two must match for Receiver to hear pin confirmations.
     */
    private var pinAction = StringDecoder.decrypt("")
    /**
     * One instance, so unregister removes the same receiver object that register added.
     */
    private val receiver by lazy {
        Receiver()
    }

    // Permission an app must request to be listed below Android O
    var targetLabel = StringDecoder.decrypt("")

    // Fires when no pin callback arrived within the delay
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The toast is shown only while a context is registered, so a timeout that fires after
            // unregister stays silent.
            notifyIfAttached()
        }
    }

    /**
     * The first request is made at once; only if it was made is any old timeout cleared and a new
     * one set for 1500 ms, otherwise the empty-queue toast and MessageEvent follow immediately.
     */
    private fun scheduleProcessing() {
        if (processNext()) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(4096, 1500)
        } else {
            ToastUtils.showShort(StringDecoder.decrypt(""))
            EventBus.getDefault().post(MessageEvent())
        }
    }

    private fun notifyIfAttached() {
        if (contextRef?.get() != null) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
    }

    /**
     * Pops the head and asks for its pin. With queue [A, B], the first call pins A and returns
     * true, the second pins B, and the third returns false. True means an entry was taken, even
     * when createPinShortcut made no request because pinning is unsupported.
     */
    fun processNext(): Boolean {
        var r = false
        val context = contextRef?.get() ?: return r
        if(pendingApps.size > 0) {
            val bean = pendingApps[0]
            pendingApps.removeAt(0)
            createPinShortcut(context, bean)
            r = true
        }
        return r
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if this receiver is not registered on the
     * context, so this must pair with an earlier register.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(receiver)
        contextRef = null
    }

    /**
     * Replaces any entries still waiting rather than appending; call it after register, or
     * scheduleProcessing finds no context and reports an empty queue at once.
     */
    fun setPendingApps(list: List<AppInfoBean>) {
        pendingApps.clear()
        pendingApps.addAll(list)
        scheduleProcessing()
    }

    fun setPendingApp(bean: AppInfoBean) {
        pendingApps.clear()
        pendingApps.add(bean)
        scheduleProcessing()
    }

    /**
     * The receiver is registered on the given context, so unregister must get that same context.
     */
    fun register(context: Context) {
        contextRef = WeakReference(context)
        context.registerReceiver(receiver, filter)
    }

    /**
     * Runs when the launcher sends the pin callback: the pending timeout is cancelled and the next
     * entry is requested. No new timeout is set here, so only the first request of a batch is
     * timed.
     */
    private class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            handler.removeCallbacksAndMessages(null)
            if (!processNext()) {
                ToastUtils.showShort(StringDecoder.decrypt(""))
                EventBus.getDefault().post(MessageEvent())
            }
        }
    }

    /**
     * Below O it keeps only launchable packages that request the permission in targetLabel; on O
     * and above it keeps every launchable package.
     */
    fun getInstalledApps(context: Context): List<AppInfoBean> {
        val list = mutableListOf<AppInfoBean>()
        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        for (packageInfo in installedPackages) {
            // an app without a launcher activity has nothing for a shortcut or a quick start to open
            if (packageManager.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) == null) {
                continue
            }
            // A second lookup is needed because getInstalledPackages(0) does not fill in
            // requestedPermissions.
            val info = packageManager.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
            var isThird = false
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                info.requestedPermissions?.let {
                    for (p in it) {
                        if (targetLabel == p) {
                            isThird = true
                        }
                    }
                }
            } else {
                isThird = true
            }
            if (isThird) {
                val label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
                val packageName = packageInfo.applicationInfo.packageName
                val icon = packageInfo.applicationInfo.loadIcon(packageManager)

                list.add(AppInfoBean(label = label, packageName = packageName, icon = icon))
            }
        }
        return list
    }

    /**
     * Scans all activities matching the action and category and returns the class name of the last
     * one in the given package; it returns an empty string if none matches or the query throws.
     */
    @SuppressLint("WrongConstant")
    fun findLaunchActivity(context: Context, packageName: String): String {
        var className: String = ""
        try {
            val resolveIntent = Intent()
            resolveIntent.action = StringDecoder.decrypt("")
            resolveIntent.addCategory(StringDecoder.decrypt(""))
            val resolveInfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES)
            for (resolveInfo in resolveInfoList) {
                val packName = resolveInfo.activityInfo.packageName
                if (TextUtils.equals(packName, packageName)) {
                    val activityName: String = resolveInfo.activityInfo.name
                    className = activityName
                }
            }
        } catch (e: Exception) {
        }
        return className
    }

    /**
     * The shortcut id joins themeId and packageName, so with themeId 7 and package "com.x" the id
     * is "7com.x", and asking again for the same theme and app reuses that id.
     */
    private fun createPinShortcut(context: Context, bean: AppInfoBean) {
        var launchActivity = findLaunchActivity(context, bean.packageName)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The !! throws a NullPointerException if the system returns no ShortcutManager.
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
            if (shortcutManager.isRequestPinShortcutSupported) {
                val pinShortcutInfo = ShortcutInfo.Builder(
                    context,
                    "${bean.themeId}${bean.packageName}"
                )
                    .setShortLabel(bean.label.toString())
                // On devices RomUtils reports as vivo the shortcut is not tied to
                // NullIcon4ThemeAct; on all others it is.
                if (!RomUtils.isVivo()) {
                    pinShortcutInfo.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                }
                pinShortcutInfo
                    .setIcon(
                        Icon.createWithBitmap(
                            ConvertUtils.drawable2Bitmap(bean.icon)
                        )
                    ).setIntent(
                        Intent(
                            context,
                            ShortcutsTransitAct::class.java
                        ).apply {
                            action = StringDecoder.decrypt("")
                            addCategory(StringDecoder.decrypt(""))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra(StringDecoder.decrypt(""), bean.packageName)
                            putExtra(StringDecoder.decrypt(""), launchActivity)
                        }
                    )
                // Request code 1000 with FLAG_UPDATE_CURRENT makes every request share one
                // PendingIntent whose broadcast reaches Receiver.
                shortcutManager.requestPinShortcut(
                    pinShortcutInfo.build(),
                    PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT).intentSender
                )
            }
        } else {
            // Below O the intent names the target app and its launch activity directly, so no
            // transit activity is involved.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                var intent = Intent()
                intent.action = StringDecoder.decrypt("")
                intent.setClassName(bean.packageName, launchActivity)
                intent.addCategory(StringDecoder.decrypt(""))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(StringDecoder.decrypt(""), false)

                // The short label is padded with one space on each side.
                val pinShortcutInfo = ShortcutInfoCompat.Builder(
                    context,
                    "${bean.themeId}${bean.packageName}"
                ).setShortLabel(" "+bean.label+" ")
                pinShortcutInfo.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                pinShortcutInfo.setIcon(
                    IconCompat.createWithBitmap(
                        ConvertUtils.drawable2Bitmap(bean.icon)
                    )
                ).setIntent(
                    intent
                )
                var pendingIntent = PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT)
                // Any exception is dropped, so no callback arrives and the queue does not advance
                // by itself.
                try {
                    ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo.build(), pendingIntent.intentSender)
                } catch (e: Exception) {

                }
            }
        }
    }

}
