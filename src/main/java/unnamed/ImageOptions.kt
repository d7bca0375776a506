/*
 * Gives Glide RequestOptions: toOptions and build return new default options on each call, and
 * transform returns options that apply one bitmap transformation.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载选项，交给 Glide 的 RequestOptions
 */
class ImageOptions {

    fun toOptions(): RequestOptions = RequestOptions()

    fun build(): RequestOptions = toOptions()

    companion object {
        @JvmStatic
        fun transform(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)
    }
}
