/*
 * Renders a panel with an avatar, a battery ring, free text, date and time, drawing each text with
 * a two-colour gradient. Every child is fetched through findCachedView, which keeps found views in
 * viewCache until clearViews empties it. Date and time are written once, from init. Nothing in
 * this class refreshes them later. Each gradient ends in endColor, which is fixed when the view is
 * built. setTextColor supplies only the start colour and pairs it with that end.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

import unnamed.DesktopAudioOverlay
import unnamed.Strings
import unnamed.WidgetUtils

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Parsed once per instance, so the view cannot be built if parseColor rejects the string.
     */
    private val endColor =
        Color.parseColor(Strings.decrypt(""))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        // Must follow inflate because the date and time views only exist once the layout is
        // attached.
        updateDateTime()
    }

    // 按 id 缓存已查找到的视图
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun setAvatar(avatarBean: CustomAvatarBean) {
        (findCachedView(R.id.ivAvatar) as CircleImageView).let { ivAvatar ->
            ivAvatar.visibility = View.VISIBLE
            // itemType 0 loads a local file, 1 uses a built-in image by name, and -1 hides the
            // view. Any other value leaves the view visible with its previous image. Visibility is
            // reset first so a view hidden earlier shows again.
            when (avatarBean.itemType) {
                // 显示本地头像
                0 -> {
                    WidgetUtils.loadImageIntoView(avatarBean.filePath, ivAvatar)
                }
                // 按资源名显示内置头像
                1 -> {
                    // If the name lookup gives null, the method returns with the avatar visible
                    // and its old image unchanged.
                    val resId = DesktopAudioOverlay.findCustomAvatarByResName(avatarBean.resName) ?: return
                    ivAvatar.setImageResource(resId.resId)
                }
                // 隐藏头像
                -1 -> {
                    ivAvatar.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * A value of 75 shows "75%" and sets progress to 75f. The value is not clamped.
     */
    fun setBattery(battery: Int) {
        (findCachedView(R.id.tvBattery) as GradientTextView).text = "$battery%"
        (findCachedView(R.id.pbBattery) as CircularProgressBar).progress = battery.toFloat()
    }

    fun setText(text: String) {
        (findCachedView(R.id.tvText) as GradientTextView).text = text
    }

    /**
     * The same start/end pair goes to all four text views, so they share one gradient.
     */
    fun setTextColor(startColor: Int) {
        (findCachedView(R.id.tvText) as GradientTextView).let { tvText ->
            tvText.setGradientColors(intArrayOf(startColor, endColor))
        }
        (findCachedView(R.id.tvBattery) as GradientTextView).let { tvBattery ->
            tvBattery.setGradientColors(intArrayOf(startColor, endColor))
        }
        (findCachedView(R.id.tvDate) as GradientTextView).let { tvDate ->
            tvDate.setGradientColors(intArrayOf(startColor, endColor))
        }
        (findCachedView(R.id.tvTime) as GradientTextView).let { tvTime ->
            tvTime.setGradientColors(intArrayOf(startColor, endColor))
        }
    }


    private fun updateDateTime() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        (findCachedView(R.id.tvDate) as GradientTextView).let {
            // Date and time both format the same Calendar snapshot, so the two fields agree with
            // each other.
            it.text = DateFormat.format(Strings.decrypt(""), calendar)
        }
        (findCachedView(R.id.tvTime) as GradientTextView).let {
            it.text = DateFormat.format(Strings.decrypt(""), calendar)
        }
    }

    // 清除视图缓存
    fun clearViews() {
        viewCache.clear()
    }
}
