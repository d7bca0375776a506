/*
 * Shows one app's name and icon and lets the user pick a replacement from a selection dialog. A
 * click opens the dialog only when the view sits in an Activity, and it passes localAppList as the
 * choices. A chosen item updates the name and icon in place. When the item carries an icon, it is
 * also turned into a QuickStartAppBean and reported through listener. showAppBean fills the same
 * two views from an existing bean, using the first icon source it finds.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.DialogHelper
import unnamed.Strings
import unnamed.WidgetUtils

/**
 * 描述:当前应用信息 view；
 */
class CurAppView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(
    context, attributeSet
) {

    interface AppSelectListener {
        fun onAppSelected(selectedApp: QuickStartAppBean)
    }

    var curApp: QuickStartAppBean? = null
    var listener: AppSelectListener? = null
    var localAppList: ArrayList<QuickStartAppBean>? = null

    init {
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.widget_detail_config_cur_app, this)
        refreshAppName()
        setupClickListener()
        setupViews()
    }

    private fun setupViews() {

    }

    private fun setupClickListener() {
        setOnClickListener {
            // The dialog is built on an Activity, so a click from any other kind of context does
            // nothing.
            val activity = context as? Activity ?: return@setOnClickListener
            showAppSelectDialog(activity)
        }
    }

    private fun showAppSelectDialog(activity: Activity) {
        DialogHelper.Builder(activity).dismissOnBackPressed(false).enableDrag(false)
            .isDestroyOnDismiss(false).dismissOnTouchOutside(false)
            .asCustom(
                AppSelect4QuickStartDialog(activity)
                    .apply {
                        // A null localAppList leaves the dialog's own list as it is.
                        localAppList?.let { curAppList = it }
                        // Inside apply, this listener belongs to the dialog, not to the view. The
                        // view's own listener is reached through this@CurAppView further down.
                        listener = (object :
                            AppSelect4QuickStartDialog.ItemSelectListener {
                            override fun onItemSelected(
                                position: Int,
                                appInfo: CustomizeQuickBean
                            ) {
                                this@CurAppView.findViewById<TextView>(R.id.tvName).text =
                                    appInfo.appName ?: ""
                                // Without an icon, the name still changes, but no bean is built
                                // and the outside listener is not called.
                                appInfo.appIcon?.let {
                                    this@CurAppView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(it)

                                    val newApp = QuickStartAppBean(
                                        appInfo.appPackName ?: "",
                                        appInfo.appName ?: "",
                                        ConvertUtils.drawable2Bitmap(it)
                                    )
                                    this@CurAppView.listener?.onAppSelected(newApp)
                                }
                            }
                        })
                    }).show()
    }

    private fun refreshAppName() {
        findViewById<TextView>(R.id.tvName).text = (curApp?.appName ?: Strings.decode(""))
    }

    /**
     * Icons are tried in this order: the bean's bitmap, then a non-zero resource id, then an icon
     * loaded through WidgetUtils. If none is found, the image keeps what it showed before, but the
     * name is always replaced.
     */
    fun showAppBean(appBean: QuickStartAppBean) {
        findViewById<TextView>(R.id.tvName).text = appBean.appName
        if (appBean.bitmap != null) {
            findViewById<ImageView>(R.id.ivIcon).setImageBitmap(appBean.bitmap)
            return
        }
        if (appBean.resId != 0) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(appBean.resId)
            return
        }
        val bitmap = WidgetUtils.loadSavedAppIcon(context, appBean)
        if (bitmap != null) {
            findViewById<ImageView>(R.id.ivIcon).setImageBitmap(bitmap)
        }
    }

}
