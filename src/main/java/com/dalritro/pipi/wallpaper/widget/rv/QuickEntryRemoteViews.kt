/*
 * Builds the quick-entry home-screen widget. It inflates a fixed layout and wires six tap targets
 * to broadcasts limited to this app's package. It shows an unread count and fills two wallpaper
 * thumbnails. updateViews attaches the click handlers and the count to the shared remoteViews and
 * pushes them once. Each thumbnail then loads asynchronously through loadThumbnail and, on success
 * or failure, sets either the downloaded bitmap or a bundled default image. After that it calls
 * updateWidget again, so one updateViews call can push the widget up to three times.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.AppHotListWidget.EventType
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Strings
import unnamed.WallpaperItem
import unnamed.WallpaperListStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget
import java.util.ArrayList

class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getLayoutId() = 2

    override fun isImageEnabled() = true

    override fun getItemCount() = dayUnit / 2

    override fun getRequestCode() = 4

    override fun bindData() { }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName,R.layout.layout_rv_quick_entry_widget )
    }

    /**
     * Each target gets its own request code, the widget id plus an offset from 1000 to 1005; for
     * widget id 7 these are 1007 to 1012. Every intent has the same action and package, so equal
     * request codes would make Android reuse one PendingIntent, and FLAG_UPDATE_CURRENT would
     * overwrite its extras.
     */
    override fun updateViews() {
        // 专题
        remoteViews.setOnClickPendingIntent(
            R.id.llSubject, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1000,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    // The EventType code is the only field that tells these broadcasts apart, so
                    // it identifies which entry was tapped.
                    putExtra(Strings.decrypt(""), EventType.CLICK_SUBJECT.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 浏览记录
        remoteViews.setOnClickPendingIntent(
            R.id.llHistory, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1001,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(Strings.decrypt(""), EventType.CLICK_RECORDING.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 搜索
        remoteViews.setOnClickPendingIntent(
            R.id.llSearch, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1002,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(Strings.decrypt(""), EventType.CLICK_SEARCH.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 收藏
        remoteViews.setOnClickPendingIntent(
            R.id.llCol, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1003,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(Strings.decrypt(""), EventType.CLICK_COLLECTION.code)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 切换，附带小组件ID
        remoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.tvChange, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1004,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(Strings.decrypt(""), EventType.CLICK_CHANGE.code)
                    // The change broadcast also carries the widget id, so the tap can be tied to
                    // this widget instance.
                    putExtra(Strings.decrypt(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 点击背景图
        remoteViews.setOnClickPendingIntent(
            R.id.imgLinearLayout, PendingIntent.getBroadcast(
                context, widgetBean.appWidgetId + 1005,
                Intent(Strings.decrypt("")).apply {
                    setPackage(context.packageName)
                    putExtra(Strings.decrypt(""), EventType.CLICK_IMG_LAYOUT.code)
                    putExtra(Strings.decrypt(""), widgetBean.appWidgetId)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // 获取数量，大于0时显示
        var count: Int
        // WallpaperListStore is used as a single shared object for both the unread count and the
        // wallpaper list.
        val mInsider = WallpaperListStore
        mInsider.getUnreadCount().let {
            count = it
        }
        // A count of zero or less skips setTextViewText, so tvContent keeps the text it had from
        // the layout or an earlier push.
        if (count > 0) {
            remoteViews.setTextViewText(
                com.wallpaper.tactile.R.id.tvContent, count.toString() + Strings.decrypt("")
            )
        }
        // 获取壁纸
        val list = mInsider.getWallpapers()
        // Slot one shows the first wallpaper in the list. It falls back to its own default image
        // when the list is empty or the load fails.
        loadThumbnail(
            list = list,
            index = 0,
            onSuccess = { bitmap ->
                remoteViews.setImageViewBitmap(R.id.imgWallpaper1, bitmap)
            },
            onFailed = {
                remoteViews.setImageViewResource(
                    R.id.imgWallpaper1,
                    R.mipmap.img_default_quick_entry_widget_1
                )
            }
        )
        // Slot two shows the second wallpaper and has a separate default, so a one-item list still
        // fills this slot.
        loadThumbnail(
            list = list,
            index = 1,
            onSuccess = { bitmap ->
                remoteViews.setImageViewBitmap(R.id.imgWallpaper2, bitmap)
            },
            onFailed = {
                remoteViews.setImageViewResource(
                    R.id.imgWallpaper2,
                    R.mipmap.img_default_quick_entry_widget_2
                )
            }
        )
        // This first push shows the handlers and count right away, before either thumbnail load
        // has finished.
        updateWidget()
    }

    /**
     * 通用加载缩略图方法
     * @param list 壁纸列表
     * @param index 索引位置
     * @param onSuccess 成功回调
     * @param onFailed 失败回调
     */
    private fun loadThumbnail(
        list: ArrayList<WallpaperItem>, 
        index: Int, 
        onSuccess: (Bitmap) -> Unit, 
        onFailed: () -> Unit
    ) {
        val i = index
        // An index past the end, such as index 1 with a one-item list, takes the fallback at once
        // instead of throwing.
        if (i >= list.size) {
            onFailed()
            updateWidget()
            return
        }
        val item = list[index]
        val imgUrl = item.imgUrl
        // Both a null URL and an empty URL take the fallback branch below.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide calls this later, after updateViews has returned. Changes to
                    // remoteViews only reach the screen through the updateWidget call that
                    // follows.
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

                    // Nothing is undone here, because the bitmap has already been copied into the
                    // RemoteViews and pushed.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            onFailed()
            updateWidget()
        }
    }
}
