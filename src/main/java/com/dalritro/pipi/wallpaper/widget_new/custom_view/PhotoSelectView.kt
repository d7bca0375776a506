/*
 * Acts as a tappable area that opens an image picker and reports the chosen path through listener.
 * aspectRatio starts at 1:1 until applyAspectRatio replaces it. It is read on each tap and handed
 * to the picker as width and height floats.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetUtils

// 选择照片的View
class PhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    var listener: OnPhotoSelectListener? = null
    /**
     * Read at tap time, so a change made before the next tap takes effect.
     */
    var aspectRatio: Size = Size(1, 1)

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_quick_start_photo_select, this)
        // The whole view is clickable, and each click opens a new picker.
        setOnClickListener {
            launchPhotoPicker(context, this, it) //加载照片选择器
        }
    }

    private fun launchPhotoPicker(
        context: Context,
        photoSelectView: PhotoSelectView,
        view: View
    ) {
        WidgetUtils.openImagePicker(
            context,
            1,
            photoSelectView.aspectRatio.width.toFloat(),
            photoSelectView.aspectRatio.height.toFloat(),
            object : WidgetUtils.ResultCallback {
                override fun onResult(result: List<String>) {
                    // An empty result sends nothing. Otherwise only the first path is passed on,
                    // and only if a listener is set.
                    if (result.isNotEmpty()) {
                        photoSelectView.listener?.onPhotoSelected(result[0])
                    }
                }
            })
    }

    interface OnPhotoSelectListener {
        // 当照片选择完毕时的回调
        fun onPhotoSelected(path: String)
    }

    /**
     * A null ratio is ignored and the previous one stays.
     */
    fun applyAspectRatio(aspectRatio: Size?) {
        if (aspectRatio != null) {
            this.aspectRatio = aspectRatio
        }
    }
}
