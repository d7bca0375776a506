/*
 * Base for home-screen widget renderers that build one RemoteViews per instance, fill it and push
 * it to AppWidgetManager under the widget's id. Subclasses supply the layout, the views and the
 * data binding, and the base class drives them: updateAll runs resetViews (bindCover, then
 * updateViews), then bindData, then updateWidget, while refresh skips the reset. Image loads go
 * through Glide and reach the widget asynchronously: each accepted bitmap is set on the shared
 * RemoteViews and pushed again. Every setter and every load writes to the same lazily created
 * RemoteViews, so later pushes also carry earlier changes.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoder

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    abstract fun getRequestCode(): Int
    abstract fun getLayoutId(): Int
    open fun isImageEnabled(): Boolean = false

    companion object {
        /**
         * Time units counted in seconds: a minute is 60, an hour 3600 and a day 86400.
         */
        var secondUnit = 1
        var minuteUnit = 60
        var hourUnit = 3600
        var dayUnit = 86400
        var defaultUnit = dayUnit

        /**
         * Reads defaultUnit when called, so it returns 86400 unless defaultUnit has been
         * reassigned.
         */
        fun getDefaultItemCount() = defaultUnit
    }


    abstract fun getItemCount(): Int
    /**
     * Created on first access and then kept, so bindData, the image loads and updateWidget all
     * work on one RemoteViews object.
     */
    private val remoteViewsLazy = lazy { createRemoteViews() }
    val remoteViews: RemoteViews get() = remoteViewsLazy.value
    open fun resetViews() {
        bindCover()
        updateViews()
    }

    open fun bindCover() {}

    open fun updateViews() {}

    fun createPendingIntent(position: Int, requestCode: Int): PendingIntent {
        val intent = Intent(context, MyWidgetAct::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoder.decode(""), position)
            putExtra(StringDecoder.decode(""), requestCode)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The request code depends only on the widget id (widget 7 gives 1007), and the
        // requestCode argument only goes into an extra. Calls for the same widget therefore share
        // one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with those of the latest
        // call.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    abstract fun createRemoteViews(): RemoteViews

    abstract fun bindData()

    fun loadImage(
        url: String?,
        imageViewId: Int,
        divisor: Int = 1,
        callback: () -> Unit = {}
    ) {
        // The callback runs when url is null, when the bitmap is over the size limit, when Glide
        // reports a failure or when setting up the request throws. A bitmap that passes the limit
        // is set and pushed, and the callback is not run.
        try {
            url?.let {
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (isBitmapWithinLimit(resource, divisor)) {
                                remoteViews.setImageViewBitmap(imageViewId, resource)
                                updateWidget()
                            } else {
                                callback()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            callback()
                        }

                        // There is nothing to release here, because the bitmap has already been
                        // handed to the RemoteViews.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } ?: callback()
        } catch (e: Exception) {
            callback()
        }
    }



    /**
     * Same flow as loadImage without a fallback: a null url, a rejected bitmap or a failed load
     * leaves the view as it was.
     */
    fun loadImageSilently(url: String?, imageViewId: Int, divisor: Int = 1) {
        try {
            url?.let {
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (isBitmapWithinLimit(resource, divisor)) {
                                remoteViews.setImageViewBitmap(imageViewId, resource)
                                updateWidget()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        } catch (e: Exception) {
            // Ignore exception
        }
    }

    fun refresh() {
        bindData()
        updateWidget()
    }

    fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )

        // The view gets bounds at the origin with its measured size, which must happen before draw
        // renders anything.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // ARGB_8888 keeps transparency and uses 4 bytes per pixel, like the size estimate below.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    // Accepts bitmaps smaller than 1.5 full-screen ARGB_8888 buffers, divided by divisor
    private fun isBitmapWithinLimit(bitmap: Bitmap, divisor: Int): Boolean {
        val estimatedBitmapSize =
            ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val bitmapSize = bitmap.allocationByteCount
        // On a 1080x2400 screen the limit is 15,552,000 bytes, or 7,776,000 with divisor 2. A
        // 1080x1920 bitmap takes 8,294,400 bytes, so it is rejected at divisor 2.
        val result = bitmapSize < estimatedBitmapSize / divisor

        Tag.log(
            StringDecoder.decode("") + estimatedBitmapSize +
                    StringDecoder.decode("") + bitmapSize +
                    StringDecoder.decode("") + estimatedBitmapSize / divisor +
                    StringDecoder.decode("") + result
        )
        return result
    }

    fun setCoverImage(url: String?, imageViewId: Int) = loadImage(url, imageViewId)

    fun setTextColor(viewId: Int, colorString: String?) = setTextColor2(viewId, colorString)

    fun setTextColor2(viewId: Int, colorString: String?) {
        try {
            // Null or empty strings are skipped. Color.parseColor throws on formats it cannot
            // read, and that exception is swallowed, so the view keeps its previous color.
            if (!TextUtils.isEmpty(colorString)) {
                remoteViews.setTextColor(viewId, Color.parseColor(colorString))
            }
        } catch (e: Exception) {
            // Ignore the exception
        }
    }

    /**
     * The order matters: the reset and binding both write into the cached RemoteViews before the
     * single push.
     */
    fun updateAll() {
        resetViews()
        bindData()
        updateWidget()
    }

    fun updateWidget() {
        Tag.log(StringDecoder.decode("") + widgetBean.appWidgetId)
        // The whole cached RemoteViews is sent, not only the views changed since the last push.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // 获取远程视图
        val remoteViews = this.remoteViews
        // 更新小组件
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }
}
