/*
 * Shows a bottom popup with a three-column grid of wallpaper-making options. Tapping one asks for
 * permission through PermissionHelper2, then openMakeEditor asks PictureHelper to pick media for
 * the editor activity that matches the option. PictureHelper hands the pick back through
 * MediaResultCallback, and startMediaActivity wraps each chosen item in MakeWallpaperParameters,
 * starts the editor class carried in the result, then dismisses the popup. The option list, the
 * lazily built adapter and the host activity are shared by all of these steps.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.Callback2
import unnamed.MimeType
import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.StringDecoder

class MakeWallpaperDialog(var activity: Activity) : BaseBottomPopupView(activity) {

    /**
     * Each entry pairs a decoded display label with an icon. The label is also the key
     * openMakeEditor matches on, so each label here must decode to the same text as a branch
     * there.
     */
    var dataList: MutableList<Adapter.MakeOption> = arrayListOf(
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_dongtai
        ),
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_qq
        ),
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_jingtai
        ),
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_gravity
        ),
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_finger
        ),
        Adapter.MakeOption(
            StringDecoder.decrypt(""),
            R.mipmap.ic_make_battery
        )
    )
    /**
     * Built on first access, which happens in onCreate, and filled with dataList at that point.
     */
    val adapter: Adapter by lazy {
        Adapter().apply {
            setNewData(dataList)
        }
    }

    class Adapter : BaseQuickAdapter<Adapter.MakeOption, BaseViewHolder>(
        R.layout.item_make_wallpaper_dialog_list
    ) {

        /**
         * Binds one grid cell, setting the icon from resId and the text from name.
         */
        override fun convert(helper: BaseViewHolder, item: MakeOption) {
            helper.itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(item.resId)
            helper.itemView.findViewById<TextView>(R.id.tvDes).text = item.name
        }

        data class MakeOption(var name: String, var resId: Int)
    }

    /**
     * 检查权限后再打开
     */
    private fun checkPermissionThenOpen(dataSet: Adapter.MakeOption) {
        // Only onGranted moves on to the editor. On denial nothing happens and the dialog stays
        // open.
        PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                openMakeEditor(dataSet)
            }

            override fun onDenied() {
            }

        })
    }

    /**
     * 跳转制作界面
     */
    private fun openMakeEditor(dataSet: Adapter.MakeOption) {
        // The editor is picked by comparing the tapped label with decoded strings. The first three
        // branches call requestSingleMedia and the last three call requestMedia. Each passes its
        // editor class so the selection result can carry it back. A label that matches no branch
        // does nothing, and the dialog stays open.
        when (dataSet.name) {
            StringDecoder.decrypt("") -> {
                PictureHelper.requestSingleMedia(StringDecoder.decrypt(""), activity, MakePictureActivity::class.java, MediaResultCallback())
            }
            StringDecoder.decrypt("") -> {
                PictureHelper.requestSingleMedia(StringDecoder.decrypt(""), activity, MakeLandingActivity::class.java, MediaResultCallback())
            }
            StringDecoder.decrypt("") -> {
                PictureHelper.requestSingleMedia(StringDecoder.decrypt(""), activity, MakeMagicActivity::class.java, MediaResultCallback())
            }
            StringDecoder.decrypt("") -> {
                PictureHelper.requestMedia(StringDecoder.decrypt(""), activity, MakeChargeoActivity::class.java, MediaResultCallback())
            }
            StringDecoder.decrypt("") -> {
                PictureHelper.requestMedia(StringDecoder.decrypt(""), activity, MakeVideoActivity::class.java, MediaResultCallback())
            }
            StringDecoder.decrypt("") -> {
                PictureHelper.requestMedia(StringDecoder.decrypt(""), activity, MakeWeChatActivity::class.java, MediaResultCallback())
            }
        }
    }

    /**
     * 媒体选择结果回调
     */
    inner class MediaResultCallback : Callback2<PictureHelper.SelectionResult> {

        /**
         * Only forwards the result: type chooses the branch, clazz the activity to start and items
         * the media.
         */
        override fun call(result: PictureHelper.SelectionResult) {
            startMediaActivity(result.type, result.clazz, result.items)
        }
    }

    /**
     * 根据文件类型跳转到对应页面
     */
    private fun startMediaActivity(
        type: Int,
        clazz: Class<*>,
        items: ArrayList<LocalMedia>
    ) {
        // A type that is neither image nor video matches no branch, so no activity starts, but the
        // dialog is still dismissed below.
        when (type) {
            MimeType.getImageType() -> {
                // 图片类型
                for (item in items) {
                    val wallpaperParameters = MakeWallpaperParameters()
                    wallpaperParameters.id = item.id.toString()
                    wallpaperParameters.path = item.path
                    wallpaperParameters.name = buildFileName(item.id, item.mimeType)
                    wallpaperParameters.size = item.size
                    wallpaperParameters.mimeType = item.mimeType
                    // 跳转
                    val intent = Intent(activity, clazz)
                    // The editor activity has to read this extra under the same decoded key.
                    intent.putExtra(StringDecoder.decrypt(""), wallpaperParameters)
                    activity.startActivity(intent)
                }
            }
            MimeType.getVideoType() -> {
                // 视频类型
                for (item in items) {
                    val wallpaperParameters = MakeWallpaperParameters()
                    wallpaperParameters.id = item.id.toString()
                    wallpaperParameters.path = item.path
                    wallpaperParameters.name = buildFileName(item.id, item.mimeType)
                    wallpaperParameters.size = item.size
                    wallpaperParameters.mimeType = item.mimeType
                    // 跳转
                    val intent = Intent(activity, clazz)
                    intent.putExtra(StringDecoder.decrypt(""), wallpaperParameters)
                    activity.startActivity(intent)
                }
            }
        }
        // Runs after the launches for every type, so the popup closes once the result comes back.
        dismiss()
    }

    /**
     * 由媒体id、设备id、时间戳和文件后缀拼出文件名
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        // 文件后缀
        var suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // Builds the media id, an underscore, the device id, a decoded separator, the current
        // millis, another decoded piece and the extension. For example, id 42 starts the name with
        // "42_". If the MIME type is unknown to MimeTypeMap, suffix is null and StringBuffer
        // appends the text "null".
        var sb = StringBuffer()
        sb.append("${id}_")
        sb.append(DeviceInformation.getDeviceId())
        sb.append(StringDecoder.decrypt(""))
        // The timestamp makes names for the same item differ from one call to the next.
        sb.append("${System.currentTimeMillis()}")
        sb.append(StringDecoder.decrypt(""))
        sb.append(suffix)
        return sb.toString()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcvList).run {
            // Three options per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@MakeWallpaperDialog.adapter
        }
        // Any exception from the position lookup or the permission request is caught and dropped.
        // The tap then has no effect.
        adapter.setOnItemClickListener { _, _, position ->
            try {
                val dataSet = adapter.data.get(position)
                checkPermissionThenOpen(dataSet)
            } catch (e: Exception) {

            }
        }
    }
}
