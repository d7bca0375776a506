/*
 * Builds and binds the quick-start widget view for the two payment apps in three sizes. createView
 * inflates a layout picked by the widget code, and bindView must then be called on that view with
 * the same code. bindView first adds the view's TextViews to the shared textViews list, then sets
 * icons and labels for the matching size. updateTextColor works only on that collected list, so it
 * changes nothing until bindView has run. The background methods look up ivBg and skip their work
 * when the layout has no such view.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundColorLoader
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

class QuickStartAlipayOrWeChatViewLogic {
    
    /**
     * Filled by bindView and read by updateTextColor, so text color reaches only the TextViews
     * gathered from views bound through this instance.
     */
    private val textViews = mutableListOf<TextView>()
    
    fun applyBackgroundRes(rootView: View, alpha: Int) {
        val bgImageView = rootView.findViewById<ImageView>(R.id.ivBg)
        // findViewById returns null when the layout has no ivBg, and the let skips the alpha
        // change instead of crashing.
        bgImageView?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }
    
    fun updateBackground(rootView: View, background: BackgroundColorChoose, defaultBackground: BackgroundColorChoose) {
        // Returning early here keeps the loader from being handed a null view.
        val bgImageView = rootView.findViewById<ImageView>(R.id.ivBg) ?: return
        BackgroundColorLoader.load(rootView.context, bgImageView, background) {
            // Color.parseColor throws IllegalArgumentException on a string it can't parse, so
            // defaultBackground.color must be a valid #RRGGBB or #AARRGGBB value whenever this
            // lambda runs.
            bgImageView.setBackgroundColor(Color.parseColor(defaultBackground.color))
        }
    }
    
    fun updateTextColor(rootView: View, color: ColorBean) {
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, color) {
                // The fixed color here is used only when the helper runs its fallback lambda
                // rather than applying the chosen ColorBean.
                textView.setTextColor(-0x1)
            }
        }
    }
    
    fun createView(context: Context, widgetInfo: ExecEntity): View {
        // The two _42 codes share one layout and the two _44 codes share another; every other
        // code, unknown ones included, gets the _22 layout. Inflating with a null parent means the
        // root's layout_* attributes are ignored.
        val rootView = when (widgetInfo.code) {
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_WeChat_42.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
            }
            
            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_44.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
            }
            
            else -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
            }
        }
        return rootView
    }
    
    fun bindView(context: Context, rootView: View, widgetInfo: ExecEntity) {
        // This runs on every bind, so binding a second view adds its TextViews to those already in
        // the list.
        WidgetUtils.collectTextViews(rootView, textViews)
        
        // The branches mirror createView; a code that picks a different layout than the one
        // inflated would bind ids such as ivIcon2 that may be missing, and the calls on them would
        // then throw.
        when (widgetInfo.code) {
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_WeChat_42.code -> {
                bindFortyTwoLayout(context, rootView, widgetInfo)
            }
            
            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_44.code -> {
                bindFortyFourLayout(context, rootView, widgetInfo)
            }
            
            else -> {
                bindTwentyTwoLayout(context, rootView, widgetInfo)
            }
        }
    }
    
    private fun bindFortyTwoLayout(context: Context, rootView: View, widgetInfo: ExecEntity) {
        // 4x2 布局无需额外绑定
    }
    
    private fun bindFortyFourLayout(context: Context, rootView: View, widgetInfo: ExecEntity) {
        // ivIcon and tvTitle resolve through the imported R, while the logo and the second and
        // third rows use the com.dalritro.pipi.wallpaper R class.
        val scanImg = rootView.findViewById<ImageView>(R.id.ivIcon)
        val logoImg = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val content = rootView.findViewById<TextView>(R.id.tvTitle)
        val secondIcon = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val secondTitle = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)
        val thirdIcon = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val thirdTitle = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)
        
        // Only Alipay_44 gets the Alipay scan and logo, with the WeChat-payment and Alipay-payment
        // icons in rows two and three. Every other code that reaches here gets the WeChat scan,
        // logo, bus-code and payment icons.
        when (widgetInfo.code) {
            WidgetType.Quick_Start_Alipay_44.code -> {
                scanImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                logoImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                content.text = StringDecoder.decode("")
                secondIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                secondTitle.text = StringDecoder.decode("")
                thirdIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
                thirdTitle.text = StringDecoder.decode("")
            }
            else -> {
                scanImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                logoImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                content.text = StringDecoder.decode("")
                secondIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
                secondTitle.text = StringDecoder.decode("")
                thirdIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                thirdTitle.text = StringDecoder.decode("")
            }
        }
    }
    
    private fun bindTwentyTwoLayout(context: Context, rootView: View, widgetInfo: ExecEntity) {
        val scanImg = rootView.findViewById<ImageView>(R.id.ivIcon)
        val logoImg = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val content = rootView.findViewById<TextView>(R.id.tvTitle)
        
        // Only Alipay_22 gets the Alipay images; any other code that reaches here, including
        // unknown codes routed by createView's else branch, gets the WeChat images.
        when (widgetInfo.code) {
            WidgetType.Quick_Start_Alipay_22.code -> {
                scanImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                logoImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                content.text = StringDecoder.decode("")
            }
            else -> {
                scanImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                logoImg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                content.text = StringDecoder.decode("")
            }
        }
    }
}
