/*
 * Preview view for the wooden fish widget in the 42 size; it only supplies its own layout resource
 * to the shared WoodenFishPreview base.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

class WoodenFishPreview42 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : WoodenFishPreview(context, attrs, defStyle) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_widget_woodenfish_preview_42_1
    }
}
