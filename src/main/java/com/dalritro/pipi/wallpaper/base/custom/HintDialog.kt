/*
 * Builds a centered hint popup whose message has a colored middle segment chosen by textType. The
 * close and left buttons only dismiss, while the right button passes 1 to callBack before
 * dismissing.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.Strings

class HintDialog(
    context: Context,
    var textType: Int = 0,
    var callBack: Callback2<Int>? = null
) : BaseCenterPopupView(context) {

    var mContext: Context = context
    override fun onCreate() {
        super.onCreate()

        // Wrapped in post, so the spanned text is built after onCreate returns instead of during
        // it.
        findViewById<TextView>(R.id.tvContext).post {
            // 高亮文案按 textType 选择
            SpanUtils.with(findViewById(R.id.tvContext))
                .append(Strings.decode(""))
                .append(
                    when (textType) {
                        // Values 0, 1 and 2 each pick their own segment, and any other value, such
                        // as -1 or 3, falls to else.
                        0 -> Strings.decode("")
                        1 -> Strings.decode("")
                        2 -> Strings.decode("")
                        else -> Strings.decode("")
                    }
                )
                .setForegroundColor(Color.parseColor(Strings.decode("")))
                .append(Strings.decode(""))
                .create()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            callBack?.call(1)
            this.dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // Screen width minus 64dp leaves 32dp on each side, so a 1080px screen at density 3 gives
        // 1080 - 192 = 888px. getPopupWidth returns the same value.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun getImplLayoutId(): Int =
        R.layout.dialog_layout_hint

}
