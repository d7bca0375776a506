/*
 * Renders an earbuds widget. setStyle picks a style entry by its widget code, inflates one shared
 * layout into this container, sets that style's images and text colors, and starts loading a
 * Lottie animation for it. setStyle stores the inflated root in rootView, and setName and
 * updateBattery write through that root, so both do nothing until setStyle has run. A separate
 * id-to-view map memoizes findViewById lookups, and style changes leave its entries in place.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import unnamed.AnimationComposition
import unnamed.CompositionLoader
import unnamed.Strings

class AirpodsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Assigned only at the end of setStyle and null until then, which turns setName and
     * updateBattery into no-ops.
     */
    private var rootView: View? = null

    /**
     * 视图缓存
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Points Lottie at the style's image folder, built around its resName, before handing it the
     * composition. It then rewinds to progress 0 and starts playback, so every style change starts
     * the animation from its first frame.
     */
    private fun applyAnimation(view: LottieAnimationView, ase: AirpodsStyleEnum, composition: AnimationComposition) {
        view.setImageAssetsFolder(Strings.decrypt("") + ase.resName + Strings.decrypt(""))
        view.setComposition(composition)
        view.progress = 0f
        view.playAnimation()
    }

    fun setName(name: String) {
        val view = rootView ?: return
        view.findViewById<TextView>(R.id.tvName).text = name
    }

    fun updateBattery(percent: Int, charging: Boolean) {
        val view = rootView ?: return
        // Drawable levels span 0 to 10000, so scaling by 100 maps a percentage onto that range: 45
        // becomes 4500. The same percent and charging flag go to the left, right and case views
        // alike.
        val levelValue = percent * 100
        val textValue = "$percent%"
        // GONE rather than INVISIBLE, so hidden charge icons take no layout space.
        val chargingVisibility = if (charging) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.ivLeftBattery).drawable.level = levelValue
        view.findViewById<ImageView>(R.id.ivRightBattery).drawable.level = levelValue
        view.findViewById<ImageView>(R.id.ivCaseBattery).drawable.level = levelValue
        view.findViewById<TextView>(R.id.tvLeftBattery).text = textValue
        view.findViewById<TextView>(R.id.tvRightBattery).text = textValue
        view.findViewById<TextView>(R.id.tvCaseBattery).text = textValue
        view.findViewById<ImageView>(R.id.ivLeftCharge).visibility = chargingVisibility
        view.findViewById<ImageView>(R.id.ivRightCharge).visibility = chargingVisibility
        view.findViewById<ImageView>(R.id.ivCaseCharge).visibility = chargingVisibility
    }

    fun setStyle(widgetCode: String) {
        // Clears the previous style's layout first so repeated calls do not stack inflated copies.
        removeAllViews()
        var ase: AirpodsStyleEnum? = null
        // Linear scan by widget code where the first matching entry wins; an unknown code falls
        // back to Xiao just below.
        for (value in AirpodsStyleEnum.values()) {
            if (value.widgetCode == widgetCode) {
                ase = value
                break
            }
        }
        if (ase == null) ase = AirpodsStyleEnum.Xiao
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so the lookups below search the whole container.
        val layout = LayoutInflater.from(context).inflate(R.layout.view_airpods_style_1, this)
        val animationView = layout.findViewById<LottieAnimationView>(R.id.animationView)
        // A captured var cannot be smart-cast inside a lambda, so the non-null style is copied
        // into a val for the listener.
        val style: AirpodsStyleEnum = ase
        // The asset path follows the same resName pattern as the image folder in applyAnimation.
        // The animation is applied only when the listener receives the composition.
        CompositionLoader.fromAsset(context, Strings.decrypt("") + ase.resName + Strings.decrypt("")).addListener { composition ->
                applyAnimation(animationView, style, composition)
            }
        // Only Xiao and Taikongren get per-style images, battery backgrounds, charge icons and
        // text colors here. Any other entry keeps what the layout itself defines.
        when (ase) {
            AirpodsStyleEnum.Xiao -> {
                layout.findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                layout.findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                layout.findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_xiao_case)

                layout.findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                layout.findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                layout.findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)

                layout.findViewById<ImageView>(R.id.ivLeftCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                layout.findViewById<ImageView>(R.id.ivRightCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                layout.findViewById<ImageView>(R.id.ivCaseCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)

                // The three battery labels share one parsed color per style, while the name text
                // is set to white.
                val battColor = Color.parseColor(Strings.decrypt(""))
                layout.findViewById<TextView>(R.id.tvLeftBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvRightBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvCaseBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
            }

            AirpodsStyleEnum.Taikongren -> {
                layout.findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                layout.findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                layout.findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_taikongren_case)

                layout.findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                layout.findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                layout.findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)

                layout.findViewById<ImageView>(R.id.ivLeftCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                layout.findViewById<ImageView>(R.id.ivRightCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                layout.findViewById<ImageView>(R.id.ivCaseCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)

                val battColor = Color.parseColor(Strings.decrypt(""))
                layout.findViewById<TextView>(R.id.tvLeftBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvRightBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvCaseBattery).setTextColor(battColor)
                layout.findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
            }
            else -> {}
        }
        // Assigned after every style-specific view is set up, and this assignment is what lets
        // setName and updateBattery take effect.
        rootView = layout
    }

    /**
     * 获取缓存的视图（优化findViewById）
     */
    fun getCachedView(id: Int): View? {
        // The non-local return skips getOrPut's insert, so a missing id yields null without being
        // cached and is searched again next time. Entries survive setStyle's removeAllViews, so a
        // cached view can belong to a removed layout until clearViewCache runs.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
