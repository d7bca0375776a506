/*
 * Builds the weekday widget from today's entry in TimeWidgetStore. It shows the weekday, the date
 * line and the copy text, loads a cover image, and makes the whole widget open the app on the
 * day-recommend page. updateViews sets the text and the click action on the shared remoteViews and
 * pushes them. The cover image then loads asynchronously and pushes the views again when it either
 * succeeds or falls back to the bundled default.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Strings
import unnamed.TimeWidgetStore
import unnamed.WidgetManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

class WeekRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getLayoutId() = 2

    override fun isImageEnabled() = true

    override fun getItemCount() = 0

    override fun getRequestCode() = 4

    override fun bindData() {}

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName,R.layout.layout_rv_week_widget)
    }

    override fun updateViews() {
        // 获取当天数据
        val info: TimeWidgetsInfo? =TimeWidgetStore.getTodayInfo()
        // Without today's info, no text is set and the views keep their layout contents; the cover
        // still falls back below.
        info?.let {
            setTextIfNotEmpty(R.id.tvWeekDay, it.week)
            setTextIfNotEmpty(R.id.tvWeekDayEn, it.ymd)
            setTextIfNotEmpty(com.wallpaper.tactile.R.id.tvDes, it.copywritingContent)
        }
        // 加载文案图片
        loadCopywritingImage(
            info = info,
            onSuccess = { bitmap ->
                remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.imgCover, bitmap)
            },
            onFailed = {
                remoteViews.setImageViewResource(
                    com.wallpaper.tactile.R.id.imgCover,
                    R.mipmap.img_default_week_widget
                )
            }
        )
        // The launcher intent carries a boolean flag and the day-recommend page id, so the app
        // opens on that page.
        val intent = WidgetManager.createLauncherIntent(context).apply { 
            putExtra(Strings.decrypt(""), true)
            putExtra(Strings.decrypt(""), PageTag.DAY_RECOMMEND.id)
        }
        remoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            PendingIntent.getActivity(
                context, 
                widgetBean.appWidgetId + 4000 , 
                intent, 
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // This push happens before the cover image arrives; loadCopywritingImage pushes again when
        // its load completes.
        updateWidget()
    }

    /**
     * 文字设置极简方法
     * @param id 控件ID
     * @param text 要设置的文字
     */
    private fun setTextIfNotEmpty(id: Int, text: String?) {
        // Null and empty text are both skipped, so the layout's existing text stays in place.
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(id, text)
        }
    }

    /**
     * 加载文案图片
     * @param info 时间数据对象
     * @param onSuccess 加载成功回调
     * @param onFailed 加载失败回调
     */
    private fun loadCopywritingImage(
        info: TimeWidgetsInfo?,
        onSuccess: (Bitmap) -> Unit,
        onFailed: () -> Unit
    ) {
        // A null info goes straight to the default cover and pushes the views at once.
        if (info == null) {
            onFailed()
            updateWidget()
            return
        }
        val url = info.copywritingImage
        // An empty or null image URL also uses the default cover, without starting a Glide
        // request.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        onSuccess(resource)
                        updateWidget()
                    }
                    
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onFailed()
                        updateWidget()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            onFailed()
            updateWidget()
        }
    }
}
