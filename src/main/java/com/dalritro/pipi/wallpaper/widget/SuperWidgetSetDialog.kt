/*
 * Shows a bottom popup whose three buttons report the user's choice through callback codes: close
 * sends 0 and dismisses, set wallpaper sends 100 and set widget sends 200. onCreateContent runs
 * the LifecycleListener hooks in the order onCreate, onStart, onResume, onPause, and only onResume
 * has work, attaching the click listeners. disableSetWallpaper restyles the wallpaper button and
 * can be called from outside once the content exists.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.Callback2
import unnamed.LifecycleListener
import unnamed.Strings

/**
 * 超级组件设置弹窗，回调 0 关闭、100 设置壁纸、200 设置组件
 * */
@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(
    context: Context,
    private val callback: Callback2<Int>
) : BaseBottomPopupView(context), LifecycleListener {



    override fun getImplLayoutId() = R.layout.dialog_super_widget_set

    override fun execute() {
        // The qualified super call runs the LifecycleListener implementation of execute rather
        // than the popup base class's.
        super<LifecycleListener>.execute()

    }

    override fun onCreateContent() {
        super.onCreateContent()

        // The hooks run after super.onCreateContent(), so the findViewById calls inside them
        // search the popup's content.
        onCreate()

        onStart()

        onResume()

        onPause()
    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            callback.call(0)
            // Only close dismisses here; after 100 or 200 the popup stays open and the caller must
            // dismiss it.
            dismiss()
        }

        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            callback.call(100)
        }

        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            callback.call(200)
        }

    }

    override fun onPause() {
    }

    fun disableSetWallpaper(){
        // The ?. turns this into a no-op when the view is not found.
        findViewById<TextView>(R.id.tvSetWallpaper)?.apply {
            // With isClickable false, touches no longer trigger the listener that sends 100,
            // though the listener stays attached.
            isClickable = false
            text = Strings.decrypt("")
            setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            setTextColor(Color.parseColor(Strings.decrypt("")))
        }
    }

}
