/*
 * Binds each CustomizeQuickBean to a row that shows the original app (icon, name, clear button)
 * beside its themed replacement (icon, underlined name), and turns taps on that row into dialogs
 * or an image pick. convert first resets and renders the row, then attaches click handlers. Every
 * edit is reported through actionListener as a position plus bean; the adapter never refreshes
 * rows itself. The name dialog and app chooser call back into this adapter through NameCallback
 * and AppSelectListener. setActivity must run before any tap, because the dialog and picker paths
 * force-unwrap activity.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import java.util.ArrayList
import unnamed.AppPrefs2
import unnamed.CustomizeQuickCallback
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.OnResultListener
import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.Strings

/**
 * 自定义快捷桌面图片的适配器
 */
class CustomizeQuickIconAdapter(val actionListener: CustomizeQuickCallback) :
    BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(
        R.layout.item_user_customize_quick_icon_list
    ), EditAppNameDialog.NameCallback, CustomizeQuickAppChooseDlalog.AppSelectListener {
    /**
     * Host for dialogs, the permission request and the image picker; it stays null until
     * setActivity is called.
     */
    private var activity: Activity? = null

    private fun onThemeIconClick(
        bean: CustomizeQuickBean,
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // A themed icon only makes sense once a real app is bound, so rows without a package show
        // a toast and stop.
        if (TextUtils.isEmpty(bean.appPackName)) {
            ToastUtils.showShort(Strings.decrypt(""))
            return
        }
        adapter.createShortcut(holder.layoutPosition)
    }

    /**
     * The app chooser is attached only to rows that have no package yet. The other three handlers
     * are attached on every bind.
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        if (TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setOnClickListener { view ->
                showAppChooser(
                    this@CustomizeQuickIconAdapter,
                    holder,
                    view
                )
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.themeAppIcon)
            .setOnClickListener { view -> onThemeIconClick(bean, this@CustomizeQuickIconAdapter, holder, view) }
        holder.itemView.findViewById<TextView>(R.id.themeAppName)
            .setOnClickListener { view -> showEditNameDialog(bean, this@CustomizeQuickIconAdapter, holder, view) }
        holder.itemView.findViewById<ImageView>(R.id.originalAppClear)
            .setOnClickListener { view -> onClearClick(this@CustomizeQuickIconAdapter, holder, view) }
    }

    /**
     * Default icons and a hidden clear button are set first, so a reused holder does not keep the
     * previous row's icons or clear button. Bean values then override them.
     */
    private fun renderItem(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        holder.itemView.findViewById<ImageView>(R.id.themeAppIcon)
            .setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.findViewById<ImageView>(R.id.originalAppIcon)
            .setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.findViewById<ImageView>(R.id.originalAppClear).setVisibility(View.GONE)
        if (bean.themeAppIcon != null) {
            holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageBitmap(bean.themeAppIcon)
        }
        // SpanUtils rebuilds the text as a single underlined span of themeAppName.
        if (!TextUtils.isEmpty(bean.themeAppName)) {
            SpanUtils.with(holder.itemView.findViewById<TextView>(R.id.themeAppName))
                .append(bean.themeAppName)
                .setUnderline()
                .create()
        }
        if (bean.appIcon != null) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageDrawable(bean.appIcon)
        }
        if (!TextUtils.isEmpty(bean.appName)) {
            holder.itemView.findViewById<TextView>(R.id.originalAppName).setText(bean.appName)
        }
        // The clear button appears only when a package is bound, so there is something to clear.
        if (!TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppClear).setVisibility(View.VISIBLE)
        }
    }

    private fun showAppChooser(
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        v: View?
    ) {
        // Gathers every package already in use, skipping empty ones. For example, rows "a", "",
        // "b" give [a, b].
        val appPkgList = java.util.ArrayList<String>()
        adapter.data.forEach {
            if (!TextUtils.isEmpty(it.appPackName)) {
                appPkgList.add(it.appPackName!!)
            }
        }

        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.createTrackParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""), Strings.decrypt("")
            )
        )
        // The dialog can be closed neither by an outside touch nor by back. The adapter is passed
        // as its listener, so the choice returns through onAppSelected with this row's position.
        DialogHelper.Builder(adapter.activity!!)
            .dismissOnTouchOutside(false)
            .destroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .asCustom(
                CustomizeQuickAppChooseDlalog(
                    adapter.activity!!,
                    holder.layoutPosition,
                    appPkgList,
                    adapter
                )
            )
            .show()
    }

    private fun showEditNameDialog(
        item: CustomizeQuickBean,
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // Same guard as the icon tap: a name cannot be edited until an app is bound.
        if (TextUtils.isEmpty(item.appPackName)) {
            ToastUtils.showShort(Strings.decrypt(""))
            return
        }
        DialogHelper.Builder(adapter.activity!!)
            .dismissOnTouchOutside(false)
            .asCustom(EditAppNameDialog(adapter.activity!!, holder.layoutPosition, item.themeAppName, adapter))
            .show()
    }

    /**
     * Despite its name, this picks an image for the themed icon. The position is captured at tap
     * time and used later in the async result callback.
     */
    private fun createShortcut(position: Int) {
        PermissionHelper2.requestPermission(
            activity!!,
            object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    EventTracker3.track(
                        Strings.decrypt(""), EventTracker3.createTrackParams(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""), Strings.decrypt("")
                        )
                    )
                    PictureHelper.pickImage(activity!!, object : OnResultListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            val item = getItem(position)
                            // Loads the first picked media's cutPath through AppPrefs2, passing
                            // 16dp converted to pixels. The result is stored directly on the bean
                            // held in the adapter's data.
                            item.themeAppIcon = AppPrefs2.loadBitmap(
                                result!![0].cutPath,
                                ConvertUtils.dp2px(16f)
                            )
                            actionListener.onQuickItemChanged(position, item)
                        }

                        // Cancelling the picker or denying the permission leaves the bean
                        // unchanged and reports nothing.
                        override fun onCancel() {}
                    })
                }

                override fun onDenied() {}
            }
        )
    }

    /**
     * Removal is left entirely to the callback; this adapter changes neither its data nor its
     * views here.
     */
    private fun onClearClick(adapter: CustomizeQuickIconAdapter, holder: BaseViewHolder, view: View) {
        adapter.actionListener.clearItem(holder.layoutPosition)
    }

    override fun convert(holder: BaseViewHolder, t: CustomizeQuickBean) {
        renderItem(holder, t)
        bindClickListeners(holder, t)
    }

    /**
     * The bean comes from the chooser dialog and is forwarded as is, without being looked up in
     * this adapter's data.
     */
    override fun onAppSelected(position: Int, item: CustomizeQuickBean) {
        actionListener.onQuickItemChanged(position, item)
    }

    /**
     * Unlike onAppSelected, this edits the existing bean at the position in place before reporting
     * it.
     */
    override fun onNameChanged(position: Int, name: String) {
        val item = getItem(position)
        item.themeAppName = name
        actionListener.onQuickItemChanged(position, item)
    }

    /**
     * 设置弹窗和选图所需的activity
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }
}
