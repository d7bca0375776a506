/*
 * Provides a custom FrameLayout button that inflates its own layout, then applies the optional XML
 * attributes for text, text colour, icon and icon visibility. showLoading and hideLoading swap the
 * icon-and-text row for a Lottie spinner and toggle isEnabled. findCachedView keeps a per-instance
 * map of looked-up child views.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

import kotlin.jvm.JvmOverloads

class AddWidgetButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These lazy lookups must not be touched before the inflate in init, or they would find
     * nothing and fail on the non-null cast.
     */
    private val llButton: LinearLayout by lazy { findViewById<LinearLayout>(R.id.llButton) }
    private val ivIcon: ImageView by lazy { findViewById<ImageView>(com.wallpaper.tactile.R.id.ivIcon) }
    private val tvText: TextView by lazy { findViewById<TextView>(com.wallpaper.tactile.R.id.tvText) }
    private val laLoading:LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.laLoading) }


    /**
     * This is exposed as a public field, so other code can read or change the cache directly.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_add_button,this)
        if (attrs != null) {
            //获取自定义属性的集合
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddWidgetButton)
            // 属性索引：0 文字颜色，1 图标，2 图标可见性，3 文字
            val textString = typedArray.getString(3) ?: ""
            val iconResId = typedArray.getResourceId(
                1,
                R.mipmap.icon_play_widget_detail
            )
            val iconVisible =
                typedArray.getInt(2, View.VISIBLE)
            // A default of -1 is the int form of opaque white.
            val textColor = typedArray.getColor(0, -1)
            ivIcon.visibility = iconVisible
            tvText.setTextColor(textColor)
            setText(textString)
            setIcon(iconResId)
            typedArray.recycle()
        }
        // Runs whether or not attributes were given, so every new button starts enabled, with the
        // row shown and the spinner gone.
        hideLoading()
    }

     fun setIcon(@DrawableRes iconResId: Int) {
        ivIcon.setImageResource(iconResId)
    }

     fun setIconVisible(visible: Int) {
        ivIcon.visibility = visible
    }

     fun setText(text: String) {
        tvText.text = text
    }

     fun showLoading() {
        // The button is disabled while loading, so it reads as not enabled until hideLoading runs.
        isEnabled = false
        llButton.visibility = GONE
        laLoading.visibility = VISIBLE
    }

     fun hideLoading() {
        isEnabled = true
        llButton.visibility = VISIBLE
        laLoading.visibility = GONE
    }

    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /** 清除视图缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }
}
