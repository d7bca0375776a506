/*
 * Shows a bottom sheet that confirms a single purchase of the item held by eventHelper. initData
 * picks the pay type from whether ALI is installed, picks the product from the item's bean type
 * (static and dynamic wallpapers take the single product, THEME the VIP product) and tracks the
 * showing. onStart draws the pay icon, pay text and price, and onResume wires the close, agreement
 * and pay clicks. A paid order records a local unlock for the item, reports 0 to commonCallBack
 * and closes the dialog; only the close button runs the optional callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.ExecInfo
import unnamed.IntentExtras
import unnamed.LifecycleListener
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.Strings

/**
 * 单笔购买确认弹窗
 */
class SinglePayDialog constructor(
    var mActivity: Activity,
    var scene: Scene,
    var eventHelper: EventHelper,
    var commonCallBack: PayCallback2<Int, Int>
) : BaseBottomPopupView(mActivity), LifecycleListener {

    /** Where the single purchase is offered. */
    enum class Scene { WALLPAPER }

    /**
     * Built afresh on each read from eventHelper's current bean: an extra is made only for a
     * BaseBean with a non-empty execId and a type other than NONE; every other case gives an empty
     * string.
     */
    private val extra: String
        get() {
            val bean = eventHelper.bean
            if (bean == null) {
                return ""
            }
            if (bean is BaseBean) {
                val execId: String = bean.execId
                val beanType: BeanType = bean.beanType
                return if (TextUtils.isEmpty(execId) || beanType === BeanType.NONE) {
                    ""
                } else {
                    PayArg.buildExtra(
                        beanType,
                        execId
                    )
                }
            }
            return ""
        }

    /**
     * Starts as ALI and is set again by initData; onStart, the tracking label and the pay order
     * all read it.
     */
    private var payType: PayType = PayType.ALI

    /**
     * Maps the pay type to its tracking label; any type other than WX and ALI gives an empty
     * string.
     */
    val payTypeStr: String
        get() = when (payType) {
            PayType.WX -> Strings.decrypt("")
            PayType.ALI -> Strings.decrypt("")
            else -> ""
        }

    /**
     * Stays null when the bean is not a BaseBean or its type is none of the handled ones; the pay
     * button then only shows a toast.
     */
    private var vipProduct: VipProductBean? = null

    /** Run when the dialog is closed without paying. */
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_pay_confirm
    }

    /**
     * Called only after a paid order; it does nothing when the bean is missing or is not a
     * BaseBean.
     */
    private fun reportFreeVip() {
        val bean: ExecInfo? = eventHelper.bean
        if (bean != null && bean is BaseBean) {
            val baseBean: BaseBean = bean
            FreeVipHelper.addLocalUnlock(baseBean.execId, baseBean.beanType)
        }
    }

    /**
     * Both wallpaper kinds share one label and THEME has another; every other type, and any bean
     * that is not a BaseBean, gives an empty string, which is still passed on to tracking.
     */
    fun getBeanTypeStr(bean: ExecInfo): String {
        var s: String = ""
        if (bean is BaseBean) {
            when (bean.beanType) {
                BeanType.WALLPAPER_DYNAMIC,
                BeanType.WALLPAPER_STATIC -> {
                    s = Strings.decrypt("")
                }

                BeanType.THEME -> {
                    s = Strings.decrypt("")
                }

                else -> {
                }
            }

        }
        return s
    }

    override fun onShowPopup() {
        super.onShowPopup()
        execute()
    }

    override fun onStart() {
        // Only ALI gets the first icon and text; WX and any other type fall to the second branch.
        if (payType === PayType.ALI) {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_ali_pay)
            findViewById<TextView>(R.id.tvPayInfo).setText(
                Strings.decrypt(
                    ""
                )
            )
        } else {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_wechat_pay)
            findViewById<TextView>(R.id.tvPayInfo).setText(
                Strings.decrypt(
                    ""
                )
            )
        }
        val vipProductBean: VipProductBean? = vipProduct
        // With no product, no price is written and the layout's own text stays.
        if (vipProductBean != null) {
            findViewById<TextView>(R.id.tvPrice).setText(Strings.decrypt("") + vipProductBean.showAmount)
        }
    }

    override fun initData() {
        val bean: ExecInfo? = eventHelper.bean

        // Chosen again on every initData, overriding the starting ALI value.
        payType = if (PayManager.isAliInstalled()) {
            PayType.ALI
        } else {
            PayType.WX
        }

        if (bean is BaseBean) {
            val beanType: BeanType = bean.beanType
            // Any other bean type leaves vipProduct null, and so does a bean that is not a
            // BaseBean.
            vipProduct = when (beanType) {
                BeanType.WALLPAPER_DYNAMIC,
                BeanType.WALLPAPER_STATIC -> {
                    PayManager.getSingleProduct()
                }

                BeanType.THEME -> {
                    PayManager.getVipProduct()
                }

                else -> null
            }
        }

        // The showing is tracked only when a bean is present; the type label may still be empty.
        val currentBean: ExecInfo? = eventHelper.bean
        if (currentBean != null) {
            val beanType = getBeanTypeStr(currentBean)
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    null,
                    Strings.decrypt(""),
                    beanType,
                    currentBean.execId,
                    0,
                    payTypeStr
                )
            )
        }
    }

    override fun onPause() {

    }

    override fun onResume() {
        // Tracks the close, then dismisses and runs the callback; the callback runs only on this
        // path, never after a paid order.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val bean: ExecInfo? = eventHelper.bean
            if (bean != null) {
                val beanType = getBeanTypeStr(bean)
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.createEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        beanType,
                        bean.execId,
                        0,
                        payTypeStr
                    )
                )
            }
            dismiss()
            callback?.invoke()
        }
        // Builds the page target from decrypted pieces around the platform name and opens it from
        // mActivity.
        findViewById<TextView>(R.id.tvAgreementInfo).setOnClickListener {
            val extraValue = Strings.decrypt("")
            val platformName = AppUserManager.getPlatformName()
            val target = Strings.decrypt("") + platformName + Strings.decrypt("") + extraValue + Strings.decrypt("")
            IntentExtras.launch(mActivity, target)
        }
        // With no product only a toast shows, and neither tracking nor an order starts.
        findViewById<LinearLayout>(R.id.llPay).setOnClickListener {
            vipProduct?.let { product ->
                val bean: ExecInfo? = eventHelper.bean
                if (bean != null) {
                    val beanType = getBeanTypeStr(bean)
                    EventTracker3.track(
                        Strings.decrypt(""),
                        EventTracker3.createEvent(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            beanType,
                            bean.execId,
                            0,
                            payTypeStr
                        )
                    )
                }
                PayManager.startPay(
                    PayArg(
                        mActivity,
                        product
                    ).apply {
                        // onSuccess records the unlock before it notifies commonCallBack and
                        // dismisses.
                        setCallback(object : PayCallback2<Int, Int> {
                            override fun onSuccess(result: Int) {
                                reportFreeVip()
                                commonCallBack.onSuccess(0)
                                dismiss()
                            }

                            override fun onFailure(result: Int) {

                            }
                        })
                        // The pay type is read when the button is pressed, so it is the one
                        // initData chose.
                        setPayType(this@SinglePayDialog.payType)
                        // The shared eventHelper is changed in place: payMode comes from this
                        // PayArg and payScene becomes SINGLE_PAY before it is handed over, so
                        // later readers of the same helper see these values.
                        val helper = this@SinglePayDialog.eventHelper
                        helper.payMode = getPayMode()
                        helper.payScene = PayScene.SINGLE_PAY
                        setEventHelper(helper)

                        // The extra is computed at this moment from the current bean.
                        setExtra(this@SinglePayDialog.extra)
                    })
            } ?: run {
                ToastUtils.showShort(Strings.decrypt(""))
            }
        }
    }

}
