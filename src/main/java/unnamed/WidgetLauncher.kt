/*
 * Turns widget JSON into widget updates and routes widget taps to a target page.
 * handleWidgetIntent marks the page intent with EXTRA_KEY, which isFromWidget reads back.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

object WidgetLauncher {
    @JvmField
    val EXTRA_KEY: String = Strings.decrypt("")

    fun addWidgetFromJson(context: Context, json: String) {
        val custom = GsonUtils.fromJson(json, WidgetCustomBean::class.java)
        Widget4DynamicWallpaperManager.updateAllWidgets(context, WidgetBean().apply {
            this.customBean = custom
        })
    }

    fun handleWidgetIntent(activity: Activity, intent : Intent){
        val json = intent.getStringExtra(Strings.decrypt(""))
        // A missing extra or bad JSON becomes null here, so any failure falls back to the MAIN
        // page.
        val targetPage = try {
            GsonUtils.fromJson(json, WidgetCustomBean::class.java)
        } catch (e: Exception) {
            null
        }?.targetPage_2

        // 兜底策略
        val finalPage = targetPage?: PageTag.MAIN

        // When MAIN is chosen and the main activity is ready, the launcher runs first, and the
        // page intent is still started afterwards.
        if (finalPage == PageTag.MAIN && MainActivity.isReady()) {
            MainPageLauncher.launch()
        }

        val i = PageIntentFactory.createIntent(activity, finalPage.id)
        i.putExtra(EXTRA_KEY, true)
        i.putExtra(Strings.decrypt(""), true)
        // Assignment replaces any flags the factory set instead of adding to them.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(i)
    }

    fun isFromWidget(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_KEY, false)
    }
}
