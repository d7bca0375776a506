/*
 * A bottom popup that offers wallpaper, icon and widget actions for one theme. initViews runs the
 * lifecycle hooks itself, and only onResume does any work: it wires the close, wallpaper, icon and
 * widget buttons. Each button first records a tracking event tagged with the theme's id. The
 * caller hears back through one Int callback: 100 for the wallpaper button and 0 on dismissal. The
 * icon and widget buttons open a nested ThemeSetIconAndWidgetDialog for the same theme.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.LifecycleListener
import unnamed.Strings

class ThemeSetDialog(activity: AppCompatActivity, var themeBean: ThemeBean, var customCallBack: Callback2<Int>) :
    BaseBottomPopupView(activity), LifecycleListener {
    var mContext = activity

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_set

    override fun onCreate() {
    }

    override fun initViews() {
        super.initViews()
        // The hooks run once, in create, start, resume, pause order, right after super.initViews,
        // so the click listeners are attached a single time when the views are set up.
        onCreate()

        onStart()

        onResume()

        onPause()

    }

    override fun onDismiss() {
        super.onDismiss()
        // Every dismissal reports 0, whether it comes from the close button or elsewhere. A caller
        // that already got 100 from the wallpaper button will therefore also get 0 later.
        customCallBack.call(0)
    }

    override fun onStart() {
    }


    override fun onResume() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    themeBeanId = themeBean.id.toString()
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    themeBeanId = themeBean.id.toString()

                )
            )
            // The popup stays open here. The caller can then call updateWallpaperButton to mark
            // the wallpaper as set.
            customCallBack.call(100)
        }
        findViewById<TextView>(R.id.tvSetIcon).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    themeBeanId = themeBean.id.toString()

                )
            )
            // The nested dialog is shown on top of this one, which is not dismissed.
            DialogHelper.Builder(mContext)
                .setDestroyOnDismiss(true)
                .asCustom(ThemeSetIconAndWidgetDialog(mContext, themeBean))
                .show()
        }
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    themeBeanId = themeBean.id.toString()

                )
            )
            DialogHelper.Builder(mContext)
                .setDestroyOnDismiss(true)
                .asCustom(ThemeSetIconAndWidgetDialog(mContext, themeBean, 1))
                .show()
        }


    }

    override fun onPause() {
    }

    override fun execute() {
        // The qualified super call selects LifecycleListener's execute over any inherited from
        // BaseBottomPopupView.
        super<LifecycleListener>.execute()
    }

    fun updateWallpaperButton(set: Boolean) {
        // Passing false changes nothing, so a disabled button is never re-enabled. The safe call
        // skips the styling when the view is not found.
        if (set) {
            findViewById<TextView>(R.id.tvSetWallpaper)?.apply {
                isClickable = false
                text = Strings.decrypt("")
                setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                setTextColor(Color.parseColor(Strings.decrypt("")))
            }


        }
    }

    override fun onShow() {
        super.onShow()
        // Records a show event with the theme id each time the popup appears.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                position = Strings.decrypt(""),
                themeBeanId = themeBean.id.toString()
            )
        )
    }


}
