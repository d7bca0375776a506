/*
 * Keeps a multi-wallpaper set in the default SPUtils store and applies it through
 * VideoWallpaperService. setMulticlassWallpaper drives the main path: execDownload fetches every
 * wallpaper, saveAndThen runs only on status 200, and saveBeans writes the set as JSON only if
 * every local file exists. Only then does applyWallpaper either refresh the active video wallpaper
 * or open the system preview. addWallpaperToSet appends to the saved set before entering that
 * path. The same store also holds an auto-switch mode, kept as an int code from 0 to 3, and an
 * on/off switch.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AdLifecycleObserver
import unnamed.MultiWallpaperBean
import unnamed.Strings
import unnamed.WallpaperDownloader

/**
 *description: 多选壁纸设置助手,（单例）
 */
object MulticlassWallpaperSetHelper {

    /**
     * saveBeans writes the whole set here as JSON, including currentIndex, and
     * getMultiWallpaperBean reads it back.
     */
    private val jsonKey = Strings.decrypt("")
    /**
     * isSwitchOn and setSwitchOn share this boolean key.
     */
    private val switchKey = Strings.decrypt("")
    /**
     * setAutoMode writes the int mode code under this key and getAutoMode reads it.
     */
    private val modeKey = Strings.decrypt("")



    /**
     * 执行下载操作
     * @param curActivity 当前Activity，用于下载图片的上下文环境。
     * @param multiWallpaperBean 多选壁纸Bean，包含待下载的壁纸信息列表。
     * @param callBack 下载成功（状态码200）后的回调函数；状态码500表示失败，此时只弹出提示。
     */
    private fun execDownload(
        curActivity: Activity,
        multiWallpaperBean: MultiWallpaperBean,
        callBack: () -> Unit
    ) {
        // 初始化壁纸下载器，传入当前Activity、待下载的壁纸信息、以及下载结果的回调函数
        WallpaperDownloader(
            curActivity,
            multiWallpaperBean.wallPapers
        ) { downState ->
            // 根据下载结果的状态码执行相应的操作
            when (downState) {
                // Only status 200 continues to saving and applying; any code other than 200 or 500
                // does nothing at all.
                200 -> { // 下载成功
                    callBack.invoke()
                }

                // On failure the callback is not run, so the saved set and the current wallpaper
                // stay unchanged.
                500 -> { // 下载失败
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            }

        }.start() // 启动壁纸下载器
    }
    /**
     * 应用壁纸到当前设备
     *
     * @param curActivity 当前活动上下文
     */
    private fun applyWallpaper(curActivity: Activity) {
        // 准备视频壁纸
        VideoWallpaperService.setMulticlassMode()

        // 检查设备是否支持视频壁纸功能
        if (WallPaperModuleHelper.isVideoWallpaperActive(curActivity)) {
            // 设备支持，直接应用视频壁纸
            VideoWallpaperService.requestRefresh(curActivity)
        } else {
            // 设备不支持，使用意图启动系统预览壁纸功能
            val preview = Intent(Strings.decrypt(""))
            // The preview is pointed at this app's VideoWallpaperService, which setMulticlassMode
            // has already prepared.
            preview.putExtra(
                Strings.decrypt(""),
                ComponentName(curActivity, VideoWallpaperService::class.java)
            )
            try {
                // This is called before the launch, so it has already run even when
                // startActivityForResult throws and the catch handles it.
                AdLifecycleObserver.markAdShowPending()
                
                // 尝试启动系统预览壁纸功能
                curActivity.startActivityForResult(preview, 50005)
            } catch (e: Exception) {
                // When the preview cannot start, the activity's result is set to RESULT_OK rather
                // than the exception being passed on.
                e.printStackTrace()
                // 若启动失败，直接返回结果
                curActivity.setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * 保存并执行后续操作
     *
     * @param multiWallpaperBean 包含多张壁纸信息的对象
     * @param callBack 保存成功后需要执行的回调方法
     */
    private fun saveAndThen(multiWallpaperBean: MultiWallpaperBean, callBack: () -> Unit) {
        // When any wallpaper file is missing, nothing is saved and the callback, which applies the
        // wallpaper, is skipped without any message.
        if (saveBeans(multiWallpaperBean)) {
            Tag.fallbackTag(Strings.decrypt(""))
            callBack.invoke()
        }
    }

    /**
     * 将给定的多张壁纸信息保存到SP中
     * 如果所有壁纸的本地路径都有效且文件存在，则返回true，否则返回false
     */
    private fun saveBeans(multiWallpaperBean: MultiWallpaperBean): Boolean {
        // The flag only goes from true to false, and the loop never breaks. For example, with
        // three wallpapers where the second file is missing, the first and third still get their
        // localPathBean, but the method returns false and writes nothing.
        var find = true
        // 遍历所有壁纸，获取并验证它们的本地路径
        multiWallpaperBean.wallPapers.iterator().forEach {
            val path = WallPaperModuleHelper.getBeanPath(
                MainApplication.getAppInstance(),
                it
            )
            val tempLocalPathBean = LocalPathBean(path)
            if (!File(tempLocalPathBean.path).exists()) {
                // 如果文件不存在，则设置标志位为false
                find = false
            } else {
                // 如果文件存在，则将本地路径bean赋值给wallpaper的属性
                it.localPathBean = tempLocalPathBean
            }
        }
        // 如果有任何文件不存在，则直接返回false
        if (!find) {
            return false
        }
        // 将多张壁纸信息转换为JSON字符串，并保存到SP中
        GsonUtils.toJson(multiWallpaperBean).apply {
            // Because the loop above set localPathBean on every wallpaper, the stored JSON carries
            // the verified local paths.
            SPUtils.getInstance().put(jsonKey, this)
        }
        return true
    }


    /**
     * 获取自动切换模式
     * 此方法用于从SharedPreferences中获取保存的自动切换壁纸的模式，并将模式转换为对应的枚举类型
     *
     * @return 返回自动切换模式的枚举值，默认为[双击切换]模式
     */
    fun getAutoMode(): AutoMode {
        // 从SharedPreferences中获取保存的自动切换模式，默认为0
        return when (SPUtils.getInstance().getInt(modeKey, 0)) {
            // These codes must match setAutoMode. Any code it never writes, such as 7, falls to
            // the else branch as DOUBLE_CLICK, as does an unset key.
            0 -> {
                // 双击切换
                AutoMode.DOUBLE_CLICK
            }

            1 -> {
                // 1小时切换
                AutoMode.ONE_HOUR
            }

            2 -> {
                // 6小时切换
                AutoMode.SIX_HOUR
            }

            3 -> {
                // 10小时切换
                AutoMode.TEN_HOUR
            }

            else -> {
                // 默认为双击切换
                AutoMode.DOUBLE_CLICK
            }
        }
    }

    /**
     * 获取多壁纸Bean对象
     * 此方法从SharedPreferences中获取存储的多壁纸数据，并将其转换为MultiWallpaperBean对象
     *
     * @return 返回多壁纸Bean对象，如果数据为空或解析失败，则返回null
     */
    fun getMultiWallpaperBean(): MultiWallpaperBean? {
        // 从SharedPreferences中获取jsonKey对应的JSON字符串
        val json = SPUtils.getInstance().getString(jsonKey)
        // 检查JSON字符串是否为空，如果为空则直接返回null
        if (TextUtils.isEmpty(json)) {
            // This covers the case where nothing has been saved yet.
            return null
        }
        // Corrupt or incompatible JSON gives null instead of throwing, so callers treat it like an
        // empty set.
        return try {
            // 尝试将JSON字符串解析为MultiWallpaperBean对象
            GsonUtils.fromJson(
                json,
                MultiWallpaperBean::class.java
            )
        } catch (e: Exception) {
            // 捕获可能的解析异常，并打印堆栈跟踪信息
            e.printStackTrace()
            // 返回null表示解析失败
            null
        }
    }

    /**
     * Appends a wallpaper to the saved set and makes it the current one. When the set already
     * holds 10 or more, it opens MulticlassWallpaperAct with the new wallpaper instead.
     */
    fun addWallpaperToSet(activity: Activity, newPaper: WallPaperBean) {
        val multiWallpaperBean = getMultiWallpaperBean()
        // A missing or unreadable set starts from an empty list, so the first add gives a one-item
        // set with currentIndex 0.
        val arrayList = multiWallpaperBean?.wallPapers ?: arrayListOf()
        if (arrayList.size >= 10) {
            // 多选壁纸已经有10张，无法再添加
            MulticlassWallpaperAct.startWithBean(
                activity,
                newPaper
            )
        } else {
            // 往当前数据中添加wallPaperBean并且直接设置为当前在使用的壁纸
            arrayList.add(newPaper)
            // A fresh bean gets only the list and the index. For example, 4 saved wallpapers
            // become 5, and currentIndex becomes 4, pointing at the new one.
            MultiWallpaperBean()
                .apply {
                currentIndex = arrayList.size - 1
                wallPapers = arrayList
            }.apply {
                // Nothing is saved here directly; the set is stored only after the download and
                // file checks in setMulticlassWallpaper succeed.
                setMulticlassWallpaper(activity, this)
            }
        }
    }

    /**
     * 设置多选壁纸
     * 该函数接收一个当前活动和一个多选壁纸Bean对象，先执行下载操作，下载成功后保存并应用壁纸。
     * 如果壁纸列表为空，则函数直接返回，不执行任何操作。
     *
     * @param curActivity 当前活动，用于下载图片时的上下文环境。
     * @param multiWallpaperBean 包含多张壁纸信息的Bean对象。
     */
    fun setMulticlassWallpaper(
        curActivity: Activity,
        multiWallpaperBean: MultiWallpaperBean
    ) {
        // 检查壁纸列表是否为空，如果为空，则直接返回
        if (multiWallpaperBean.wallPapers.size == 0) {
            // An empty list returns before any tag call or download.
            return
        }
        // fallbackTag is called at three points: before the download, after a successful download,
        // and after a successful save.
        Tag.fallbackTag(Strings.decrypt(""))
        // 执行下载操作，并在下载完成后执行回调函数
        execDownload(curActivity, multiWallpaperBean) {
            Tag.fallbackTag(Strings.decrypt(""))

            // 执行保存操作，并在保存成功后设置壁纸
            saveAndThen(multiWallpaperBean) {
                Tag.fallbackTag(Strings.decrypt(""))

                // 应用壁纸
                applyWallpaper(curActivity)

            }

        }

    }


    /**
     * This when has no else branch, so a new AutoMode value must get a code here, and getAutoMode
     * must map that code back.
     */
    fun setAutoMode(autoMode: AutoMode) {
        val intMode = when (autoMode) {
            AutoMode.DOUBLE_CLICK -> {
                0
            }

            AutoMode.ONE_HOUR -> {
                1
            }

            AutoMode.SIX_HOUR -> {
                2
            }

            AutoMode.TEN_HOUR -> {
                3
            }

        }
        // The next getAutoMode call reads this code back.
        SPUtils.getInstance().put(modeKey, intMode)
    }

    /**
     * 获取开关状态。
     * 该函数用于从SharedPreferences中获取一个布尔值，这个布尔值代表了某个功能的开启或关闭状态。
     * 默认情况下，开关是开启的。
     *
     * @return Boolean 返回开关的状态，true表示开启，false表示关闭。
     */
    fun isSwitchOn(): Boolean {
        // The switch counts as on until setSwitchOn stores false.
        return SPUtils.getInstance()
            .getBoolean(switchKey, true)
    }

    fun setSwitchOn(isOn:Boolean) {
        SPUtils.getInstance().put(switchKey, isOn)
    }

}
