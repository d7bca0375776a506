/*
 * Maps each app a quick-start widget can launch to its package name, the name shown for it and an
 * icon resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Apps that the quick-start widgets can launch: package, shown name and icon. */
enum class AppEnum(val appPackage: String, val appName: String, val resId: Int) {
    WEI_XIN("com.tencent.mm", "微信", R.mipmap.img_widget_quick_start_wechat_icon),
    ZHI_FU_BAO("com.eg.android.AlipayGphone", "支付宝", R.mipmap.img_widget_quick_start_alipay_icon),
    QQ("com.tencent.mobileqq", "QQ", R.mipmap.ic_make_qq),
    DOU_YIN("com.ss.android.ugc.aweme", "抖音", R.mipmap.ic_app_dou_yin),
    KUAI_SHOU("com.smile.gifmaker", "快手", R.mipmap.ic_app_kuai_shou),
    TAO_BAO("com.taobao.taobao", "淘宝", R.mipmap.ic_app_tao_bao),
    MEI_TUAN("com.sankuai.meituan", "美团", R.mipmap.ic_app_mei_tuan),
    E_LE_ME("me.ele", "饿了么", R.mipmap.ic_app_e_le_me),
    WEI_BO("com.sina.weibo", "微博", R.mipmap.ic_app_wei_bo),
    QQ_YIN_YUE("com.tencent.qqmusic", "QQ音乐", R.mipmap.ic_app_qq_yin_yue),
    WANG_YI_YUN_YIN_YUE("com.netease.cloudmusic", "网易云音乐", R.mipmap.ic_app_wang_yi_yun);

    /**
     * Both orientations return the same resId, so horizontal and vertical layouts show one icon.
     */
    val horizontalResId get() = resId
    val verticalResId get() = resId
}
