/*
 * Runs in-app purchases for VIP products: loading product lists, choosing a payment flow, showing
 * result dialogs and reporting orders, all as state held in one process-wide object. startPay
 * checks the payment app and the product type, then sends auto-renewal products through an
 * A/B-selected agreement step into dispatchPay, and other products into payNoAutoRenewal. Signing
 * results are kept in pendingOrder, and checkOrder4Ali later confirms them with the server.
 * Purchase callbacks update a main-thread Handler, send fire-and-forget reports and open
 * non-cancelable dialogs whose choices can retry the purchase or end in the caller's
 * commonCallBack. A separate countdown uses a java.util.Timer together with countdownSeconds and
 * payCallback.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import unnamed.AbTestManager
import unnamed.AdLifecycleObserver
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ApiRequestSender
import unnamed.AppFacade
import unnamed.AppUserManager
import unnamed.DialogHelper as DialogBuilder
import unnamed.EventTracker3
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.PayRequest
import unnamed.PayResult
import unnamed.Strings

/**
 * 支付管理器：负责下单、支付结果回调分发及倒计时。
 */
object PayManager {

    /**
     * Set by setCountDownCallback and left null until then; it is internal so code outside this
     * object can reach the registered receiver.
     */
    internal var payCallback: CountDownCallback? = null

    // ---- 商品 ----
    private var singleProduct: VipProductBean? = null
    /**
     * The first item of the second group loaded by loadSingleProducts, unless setVipProduct
     * replaces it; getVipProductName reads its display name.
     */
    private var vipProduct: VipProductBean? = null

    // ---- 计时器 ----
    internal var countdownSeconds: Int = 0
    /**
     * Holds at most one live Timer, because startCountdown cancels the old one before it creates a
     * new one.
     */
    private var countdownTimer: Timer? = null

    // ---- 支付状态 ----
    private var payInProgress = false
    /**
     * The last signing result; checkOrder4Ali reads its orderNo and clears it only when the server
     * confirms the order.
     */
    private var pendingOrder: PayResult? = null

    /**
     * Created lazily on the main looper, so delayed messages posted after a purchase are handled
     * on the UI thread.
     */
    private val postLoginHandler by lazy { Handler(Looper.getMainLooper()) }

    private var goodsId: String = ""
    private var fromPage: String = ""

    interface CountDownCallback {
        fun call(hour: String, second: String)
    }

    /**
     * 设置回调，首次进入时启动倒计时。
     */
    fun setCountDownCallback(callback: CountDownCallback) {
        // The callback is stored even when no countdown starts, so a countdown started later can
        // still reach it.
        payCallback = callback
        // The countdown starts only while the stored flag is unset; startCountdown then saves the
        // flag, so later calls just replace the callback.
        if (isBackgroundForbidden()) {
            countdownSeconds = 1800
            startCountdown()
        }
    }

    fun releasePayHandler() {
        // Passing null removes every pending message and callback, including the delayed 4096
        // messages posted after successful purchases.
        getHandler().removeCallbacksAndMessages(null)
    }

    /**
     * 格式化为 "mm:ss" 格式。
     */
    private fun formatCountdown(value: Int): String {
        // Minutes are not capped at 59: 3600 seconds gives 60, and 725 seconds gives 12 minutes
        // and 5 seconds.
        val min = value / 60
        // Any part below 10 gets a decrypted prefix. For 125 seconds, minutes 2 and seconds 5 are
        // both prefixed.
        val minStr = if (min < 10) "${Strings.decrypt("")}$min" else min.toString()
        val sec = value % 60
        val secStr = if (sec < 10) "${Strings.decrypt("")}$sec" else sec.toString()
        return "$minStr:$secStr"
    }

    /** 秒数部分（补零）。 */
    fun formatSeconds(value: Int): String {
        // Only the remainder within the current minute is used, so 125 gives 5 and 60 gives 0, and
        // both are prefixed.
        val second = value % 60
        return if (second < 10) "${Strings.decrypt("")}$second" else second.toString()
    }

    /** 分钟部分（补零）。 */
    fun formatMinutes(value: Int): String {
        // Integer division drops the seconds: 125 gives 2 (prefixed), 600 gives 10 (not prefixed).
        val minute = value / 60
        return if (minute < 10) "${Strings.decrypt("")}$minute" else minute.toString()
    }

    private fun isBackgroundForbidden(): Boolean {
        // Returns true when the boolean stored under this decrypted key is false or missing; an
        // absent key counts as false.
        return !SPUtils.getInstance().getBoolean(Strings.decrypt(""), false)
    }

    // ---- 支付入口 ----

    /**
     * 启动支付流程，按商品类型与 AB 分组决定后续子流程。
     */
    fun startPay(payArg: PayArg) {
        payArg.activity
        val product = payArg.product
        val helper = payArg.eventHelper
        val eventName = helper?.eventName ?: ""
        // Blank event names and activity types on the helper are filled with defaults before
        // tracking reads them; a null helper is left null.
        if (TextUtils.isEmpty(eventName) && helper != null) {
            helper.eventName = Strings.decrypt("")
        }
        val activityType = helper?.activityType ?: ""
        if (TextUtils.isEmpty(activityType) && helper != null) {
            helper.activityType = Strings.decrypt("")
        }

        // The pay-info request runs without waiting and ignores its result, so it never blocks or
        // changes the payment path.
        initPayInfo()
        AdLifecycleObserver.markAdShowPending()

        Tag.logDefault("${Strings.decrypt("")}${payArg.payType.des}")
        // Alipay payments stop here with a toast when the app package is not installed, before any
        // order is created.
        if (payArg.payType == PayType.ALI && !AppUtils.isAppInstalled(Strings.decrypt(""))) {
            ToastUtils.showShort(Strings.decrypt(""))
            return
        }
        AdLifecycleObserver.markAdShowPending()

        // Auto-renewal products paid by Alipay pick a pre-step from the A/B group: 0 shows the
        // agreement dialog, 1 checks the agreement checkbox, 2 pays at once, and no mark falls
        // back to the agreement dialog.
        if (isAutoRenewalProduct(product)) {
            if (payArg.payType == PayType.ALI) {
                if (AbTestManager.isMarked(ABType.CHECK_IS_AGREE_PROXY, 0)) {
                    showAutoRenewalProxyDialog(payArg)
                } else if (AbTestManager.isMarked(ABType.CHECK_IS_AGREE_PROXY, 1)) {
                    checkIsAgreeProxy4Auto(payArg)
                } else if (AbTestManager.isMarked(ABType.CHECK_IS_AGREE_PROXY, 2)) {
                    dispatchPay(payArg)
                } else {
                    showAutoRenewalProxyDialog(payArg)
                }
            } else {
                // Auto-renewal products paid other ways skip the agreement step and go straight to
                // signing by signType.
                dispatchPay(payArg)
            }
        } else {
            // 非自动续费商品直接拉起支付
            payNoAutoRenewal(payArg)
        }
    }

    // ---- 公共 API ----

    /**
     * 获取商品列表。
     */
    fun loadVipProducts(
        isFinish: () -> Unit = {},
        value: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        // The Alipay install state is sent only when the user manager asks for it.
        val params = JSONObject()
        if (AppUserManager.needReportInstallState()) {
            params.put(Strings.decrypt(""), isAliInstalled())
        }
        ApiRequestSender().sendRequestC(params, object : ApiCallback<ArrayList<VipProductBean>> {
            // Only failure calls isFinish; success calls value alone, so a caller that needs a
            // completion signal on success must handle it inside value.
            override fun onFailure(err: ApiError) {
                isFinish()
            }

            override fun onSuccess(data: ArrayList<VipProductBean>) {
                value(data)
            }
        })
    }

    /**
     * 分别加载单次购买商品与会员商品。
     */
    fun loadSingleProducts(listener: (ArrayList<VipProductBean>) -> Unit = {}) {
        // Two requests are sent in parallel with no set order. An empty list leaves the earlier
        // product in place, and a failure is silent because isFinish defaults to a no-op.
        getProductListByGroup(Strings.decrypt(""), listener = { list ->
            if (list.size > 0) {
                setSingleProduct(list[0])
            }
        })
        getProductListByGroup(Strings.decrypt(""), listener = { list ->
            if (list.size > 0) {
                setVipProduct(list[0])
            }
            listener(list)
        })
    }

    /**
     * 根据组名获取商品列表。
     */
    fun getProductListByGroup(
        group: String,
        isFinish: () -> Unit = {},
        listener: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val obj = JSONObject()
        // The group name is sent under a decrypted key; failures reach only isFinish, and the
        // listener is called only on success.
        obj.put(Strings.decrypt(""), group)
        ApiRequestSender().sendObjectByKey(obj, object : ApiCallback<ArrayList<VipProductBean>> {
            override fun onFailure(err: ApiError) {
                isFinish()
            }

            override fun onSuccess(data: ArrayList<VipProductBean>) {
                listener(data)
            }
        })
    }

    fun initInfo4SupportAuthorDialogButtonByVipProductList() {
        // Clears the goods and page context, then loads the product list and throws the result
        // away.
        goodsId = ""
        fromPage = ""
        loadVipProducts(value = { })
    }

    fun isAliInstalled(): Boolean {
        return AppUtils.isAppInstalled(Strings.decrypt(""))
    }

    fun isPayInProgress(): Boolean = payInProgress

    fun setPayInProgress(inProgress: Boolean) {
        payInProgress = inProgress
    }

    fun getVipProduct(): VipProductBean? = vipProduct
    fun getSingleProduct(): VipProductBean? = singleProduct
    fun getGoodsId(): String = goodsId
    fun getFromPage(): String = fromPage

    fun setVipProduct(product: VipProductBean?) {
        vipProduct = product
    }

    fun setSingleProduct(product: VipProductBean?) {
        singleProduct = product
    }

    fun setFromPage(from: String) {
        fromPage = from
    }

    fun setGoodsId(goodsId: String) {
        this.goodsId = goodsId
    }

    fun getCountdownSeconds(): Int = countdownSeconds

    fun getVipProductName(): String = vipProduct?.showGoodsName ?: ""

    fun queryPayPermission(value: (ArrayList<VipProductBean>) -> Unit) = loadVipProducts(value = value)

    fun setOrderId(order: PayResult?) {
        pendingOrder = order
    }

    /**
     * These internal wrappers let code elsewhere in the module start private flows and dialogs
     * without making them public.
     */
    internal fun dispatchPayFor(payArg: PayArg) = dispatchPay(payArg)
    internal fun payByFunctionFor(payArg: PayArg) = pay(payArg)
    internal fun showOpenAutoRenewalDialogFor(payArg: PayArg) = showOpenAutoRenewalDialog(payArg)
    internal fun showAutoRenewalSuccessDialogFor(payArg: PayArg, listener: () -> Unit) = showAutoRenewalSuccessDialog(payArg, listener)
    internal fun showPaySuccessDialogFor(payArg: PayArg, listener: () -> Unit) = showPaySuccessDialog(payArg, listener)
    internal fun showPayFailedDialogFor(payArg: PayArg, listener: (Int) -> Unit) = showPayFailedDialog(payArg, listener)


    fun setCountdownSeconds(seconds: Int) {
        countdownSeconds = seconds
    }

    /** 是否为自动续费商品。 */
    fun isAutoRenewalProduct(vipProduct: VipProductBean): Boolean {
        // A product counts as auto-renewal only when commodityProperty equals this decrypted
        // constant; any other value, null included, uses the one-time payment path.
        return vipProduct.commodityProperty == Strings.decrypt("")
    }

    /** 根据 AB 标记返回自动续费文案。 */
    fun getAutoRenewalLabelPublic(): String {
        // Only A/B group 0 gets the first label; every other group, including an unmarked one,
        // gets the second.
        return if (AbTestManager.isMarked(ABType.CHECK_IS_AGREE_PROXY, 0)) {
            Strings.decrypt("")
        } else {
            Strings.decrypt("")
        }
    }

    // ---- 支付数据上报 ----

    private fun reportPayRecord(vipProduct: VipProductBean) {
        val showAmount = vipProduct.showAmount
        val discountList = vipProduct.discountList
        // Without discounts both the goods id and the discount id are sent as empty strings. This
        // differs from getActualGoodsId, which falls back to showGoodsId.
        var actualGoodsId: String? = ""
        val discountId: String
        if (discountList != null && discountList.size > 0) {
            val first = discountList[0]
            actualGoodsId = first.actualGoodsId
            discountId = first.discountId.toString()
        } else {
            discountId = ""
        }
        val json = JSONObject()
        json.put(Strings.decrypt(""), showAmount)
        json.put(Strings.decrypt(""), actualGoodsId)
        json.put(Strings.decrypt(""), discountId)
        // The report's result is ignored both ways, so a failed report never changes the purchase
        // flow.
        ApiRequestSender().sendPayRecord(json, object : ApiCallback<Any> {
            override fun onFailure(err: ApiError) {}
            override fun onSuccess(data: Any) {}
        })
    }

    private fun reportOrder(orderId: String, goodsId: String?, fromPage: String?) {
        val source = Strings.decrypt(if (fromPage == PageTag.LAUNCH.des) "" else "")
        val json = JSONObject()
        json.put(Strings.decrypt(""), orderId)
        json.put(Strings.decrypt(""), goodsId)
        json.put(Strings.decrypt(""), source)
        // Fire-and-forget: the server response is not checked, and nothing is retried.
        ApiRequestSender().sendOrderReport(json, object : ApiCallback<Any> {
            override fun onFailure(err: ApiError) {}
            override fun onSuccess(data: Any) {}
        })
    }

    // ---- 挽留 ----

    /**
     * 查询是否需要挽留用户，需要时弹出挽留弹窗。
     */
    fun detainUser(payArg: PayArg, listener: (Int) -> Unit = {}) {
        Tag.logDefault(Strings.decrypt(""))
        val obj = JSONObject()
        obj.put(Strings.decrypt(""), true)
        // The detain dialog appears only when the server returns true. On false or failure the
        // listener is never called, so callers must not wait on it.
        ApiRequestSender().sendDownload(obj, object : ApiCallback<Boolean> {
            override fun onFailure(err: ApiError) {}
            override fun onSuccess(data: Boolean) {
                if (data) {
                    popDetainUserDialog(payArg, listener)
                }
            }
        })
    }

    private fun popDetainUserDialog(payArg: PayArg, listener: (Int) -> Unit = {}) {
        Tag.logDefault(Strings.decrypt(""))
        // The dialog cannot be cancelled, so the user leaves it only through its own buttons,
        // which go to PayManager5 with the same payArg and listener.
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(PayFailedDetainDialog(payArg, PayManager5(payArg, listener)))
            .show()
    }

    // ---- 支付宝订单查询 ----

    @Throws(JSONException::class)
    fun checkOrder4Ali(
        activity: Activity,
        product: VipProductBean,
        helper: EventHelper?,
        callback: PayCallback2<Int, Int>?
    ) {
        val payArg = PayArg(activity, product)
        // The helper is tagged as Alipay before use, so success tracking inside the dialog reports
        // that payment mode.
        helper?.payMode = PayType.ALI
        payArg.eventHelper = helper
        val orderId = pendingOrder?.orderNo
        // With no stored order number the method returns at once and never calls the callback.
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val json = JSONObject()
        json.put(Strings.decrypt(""), orderId)
        ApiRequestSender().queryOrder(json, object : ApiCallback<Boolean> {
            override fun onFailure(err: ApiError) {}
            override fun onSuccess(data: Boolean) {
                if (data) {
                    // The order is cleared only on a confirmed true, so later checks do not show
                    // the success dialog twice; false or failure keeps it for another check.
                    pendingOrder = null
                    // The caller's callback gets success code 0 only when the success dialog calls
                    // its listener, not when the server answers.
                    showAutoRenewalSuccessDialog(payArg) { callback?.onSuccess(0) }
                }
            }
        })
    }

    // ---- 代理协议校验 ----

    /**
     * 未勾选自动续费协议时先弹窗确认，否则直接签约支付。
     */
    fun checkIsAgreeProxy4Auto(payArg: PayArg) {
        val activity = payArg.activity
        val box = payArg.checkBox
        // A null checkbox counts as agreement. An unchecked box first asks for confirmation, then
        // ticks it and pays, so the on-screen state matches what was agreed.
        if (box != null && !box.isChecked) {
            DialogBuilder.Builder(activity)
                .setDialog(MakeSureAgree4PayDialog(activity) {
                    box.isChecked = true
                    dispatchPay(payArg)
                })
                .show()
        } else {
            dispatchPay(payArg)
        }
    }

    // ---- 私有辅助方法 ----

    private fun startCountdown() {
        // The flag is saved before the timer starts, so setCountDownCallback will not start a
        // countdown again.
        saveAutoRenewalFlag()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        // The task runs at once and then every 1000 ms on the Timer's own thread, not on the main
        // thread.
        countdownTimer?.schedule(PayManager8(), 0L, 1000L)
    }

    fun initPayInfo() {
        val params = JSONObject()
        params.put(Strings.decrypt(""), Strings.decrypt(""))
        // Fire-and-forget request; both callbacks are empty, so startPay continues no matter how
        // this request ends.
        params.put(Strings.decrypt(""), 1)
        ApiRequestSender().requestPayInfo(params, object : ApiCallback<Any> {
            override fun onFailure(err: ApiError) {}
            override fun onSuccess(data: Any) {}
        })
    }

    private fun retryPay(payArg: PayArg) {
        pay(payArg)
    }

    /**
     * 按签约类型分发：签约支付 / 普通支付宝支付。
     */
    private fun dispatchPay(payArg: PayArg) {
        val product = payArg.product
        // signType 1 signs through the inner-buy function: a success stores the order for
        // checkOrder4Ali and marks payment in progress. signType 2 with Alipay is paid as a
        // one-time product, and any other combination only shows a toast.
        if (product.signType == 1) {
            val buy = AppFacade.getInnerBuyFunction()
            // A null inner-buy function skips the request with no toast or callback.
            buy?.requestPayOrder(buildFunctionOrder(payArg), { result ->
                Tag.logDefault("${Strings.decrypt("")}${result.orderNo}")
                pendingOrder = result
                payInProgress = true
            }, { _ ->
                Tag.logDefault(Strings.decrypt(""))
            })
        } else if (product.signType == 2 && payArg.payType == PayType.ALI) {
            payNoAutoRenewal(payArg)
        } else {
            ToastUtils.showShort(Strings.decrypt(""))
        }
    }

    /**
     * 仅签约自动续费，成功后记录待查询订单。
     */
    private fun signAutoRenewal(payArg: PayArg) {
        val buy = AppFacade.getInnerBuyFunction()
        // Same signing step as the signType 1 branch of dispatchPay, but with no check on signType
        // or pay type.
        buy?.requestPayOrder(buildFunctionOrder(payArg), { result ->
            Tag.logDefault("${Strings.decrypt("")}${result.orderNo}")
            pendingOrder = result
            payInProgress = true
        }, { _ ->
            Tag.logDefault(Strings.decrypt(""))
        })
    }

    /**
     * 自动续费商品支付。
     */
    private fun pay(payArg: PayArg) {
        val activity = payArg.activity
        val payType = payArg.payType
        val product = payArg.product
        val eventHelper = payArg.eventHelper
        val commonCallBack = payArg.commonCallBack
        // needDetain is read once here. The copy on payArg is cleared before any retry, so a
        // second purchase through the same payArg does not offer detention again.
        val needDetain = payArg.needDetain
        val buy = AppFacade.getInnerBuyFunction()
        buy?.purchase(activity, payType.code, buildFunctionOrder(payArg), { result ->
            Tag.logDefault("${Strings.decrypt("")}${result.orderNo}")
            EventTracker3.track(
                eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    activityType = eventHelper?.activityType ?: "",
                    actionName = Strings.decrypt(""),
                    elementName = Strings.decrypt(""),
                    goodsName = product.showGoodsName ?: "",
                    execId = eventHelper?.bean?.execId ?: "",
                    payType = payType.code,
                    payScene = eventHelper?.payScene?.info ?: "",
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            reportPayRecord(product)
            // Message 4096 goes to the main-thread handler one second after each successful
            // purchase; releasePayHandler can remove it before it runs.
            getHandler().sendEmptyMessageDelayed(4096, 1000L)
            // 自动续费商品且允许挽留时，先校验签约状态
            if (isAutoRenewalProduct(product) && needDetain && !AppUserManager.isRestrictedMode()) {
                // needDetain is cleared before the asynchronous check, so re-entering this flow
                // cannot repeat it.
                payArg.needDetain = false
                // A signed result shows the success dialog; an unsigned result or a failed request
                // both go on to the auto-renewal state query.
                checkSignStatus(product, {
                    Tag.logDefault(Strings.decrypt(""))
                    showPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
                }, {
                    Tag.logDefault(Strings.decrypt(""))
                    queryAutoRenewalState(payArg)
                })
            } else {
                showPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
            }
        }, { error ->
            Tag.logDefault(Strings.decrypt(""))
            if (needDetain) {
                payArg.needDetain = false
                // With Alipay installed and outside restricted mode, the detain flow replaces the
                // failure dialog. commonCallBack is not called on this path.
                if (isAliInstalled() && !AppUserManager.isRestrictedMode()) {
                    payArg.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                    detainUser(payArg)
                } else {
                    // Dialog result 0 reports failure code 4, result 1 retries the purchase, and
                    // any other result ends silently. After a retry, needDetain is false, so a
                    // second failure goes to the toast branch.
                    showPayFailedDialog(payArg) { type ->
                        if (type != 0) {
                            if (type == 1) {
                                pay(payArg)
                            }
                        } else {
                            commonCallBack?.onFailure(4)
                        }
                    }
                }
            } else {
                // Without detention, the raw error message is shown and the caller gets failure
                // code 3.
                ToastUtils.showShort("${Strings.decrypt("")}${error.message}")
                commonCallBack?.onFailure(3)
            }
        })
    }

    /**
     * 非自动续费支付。
     */
    private fun payNoAutoRenewal(payArg: PayArg) {
        val product = payArg.product
        val activity = payArg.activity
        val payType = payArg.payType
        val eventHelper = payArg.eventHelper
        val needDetain = payArg.needDetain
        val commonCallBack = payArg.commonCallBack
        // The goods id is taken before purchase so that reportOrder can send it after the success
        // dialog closes.
        val goodsId = getActualGoodsId(product)
        val buy = AppFacade.getInnerBuyFunction()
        buy?.purchase(activity, payType.code, buildFunctionOrder(payArg), { result ->
            Tag.logDefault("${Strings.decrypt("")}${result.orderNo}")
            // Unlike the auto-renewal path, this event omits payType from its properties.
            EventTracker3.track(
                eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    activityType = eventHelper?.activityType ?: "",
                    actionName = Strings.decrypt(""),
                    elementName = Strings.decrypt(""),
                    goodsName = product.showGoodsName ?: "",
                    execId = eventHelper?.bean?.execId ?: "",
                    payScene = eventHelper?.payScene?.info ?: "",
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            reportPayRecord(product)
            getHandler().sendEmptyMessageDelayed(4096, 1000L)
            showPaySuccessDialog(payArg) {
                // The order is reported only after the success dialog calls its listener, so a
                // dialog that never does so sends no report.
                reportOrder(result.orderNo, goodsId, eventHelper?.fromPage)
                commonCallBack?.onSuccess(0)
            }
        }, { error ->
            if (needDetain) {
                // needDetain stays set until the user chooses to retry; a retry clears it first,
                // so a second failure goes straight to the toast and failure code 3.
                showPayFailedDialog(payArg) { type ->
                    if (type != 0) {
                        if (type == 1) {
                            payArg.needDetain = false
                            payNoAutoRenewal(payArg)
                        }
                    } else {
                        commonCallBack?.onFailure(4)
                    }
                }
            } else {
                ToastUtils.showShort("${Strings.decrypt("")}${error.message}")
                commonCallBack?.onFailure(3)
            }
        })
    }

    private fun retryPayResult(payArg: PayArg) = Unit

    private fun handlePayResult(payArg: PayArg, success: Boolean) {
        val callback = payArg.commonCallBack
        // Both outcomes pass code 0; success and failure differ only in the toast and in which
        // callback method runs.
        val code = 0
        if (success) {
            ToastUtils.showShort(Strings.decrypt(""))
            callback?.onSuccess(code)
        } else {
            ToastUtils.showShort(Strings.decrypt(""))
            callback?.onFailure(code)
        }
    }

    private fun checkSignStatus(product: VipProductBean, onSuccess: () -> Unit, onFail: () -> Unit) {
        val params = JSONObject()
        params.put(Strings.decrypt(""), getActualGoodsId(product))
        ApiRequestSender().requestSignStatus(params, object : ApiCallback<Boolean> {
            // A network failure is handled the same way as an unsigned result, so the caller's
            // fail branch covers both.
            override fun onFailure(err: ApiError) {
                onFail()
            }

            override fun onSuccess(data: Boolean) {
                if (data) onSuccess() else onFail()
            }
        })
    }

    private fun queryAutoRenewalState(payArg: PayArg) {
        val payload = JSONObject()
        payload.put(Strings.decrypt(""), true)
        ApiRequestSender().sendNamedCommand(payload, object : ApiCallback<Boolean> {
            override fun onFailure(err: ApiError) {}
            // The open-auto-renewal dialog appears only on true; false or failure ends the flow
            // with no dialog and no callback.
            override fun onSuccess(data: Boolean) {
                if (data) {
                    showOpenAutoRenewalDialog(payArg)
                }
            }
        })
    }

    private fun getActualGoodsId(vipProduct: VipProductBean): String? {
        val discountList = vipProduct.discountList
        // The first discount's actualGoodsId takes priority, and the display goods id is used only
        // when there are no discounts; either one may be null.
        return if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            vipProduct.showGoodsId
        }
    }

    private fun buildFunctionOrder(payArg: PayArg): PayRequest {
        val request = PayRequest()
        request.productId = getActualGoodsId(payArg.product)
        // Every order is for a quantity of one, and the caller's extra payload is passed through
        // unchanged.
        request.amount = 1
        request.extra = payArg.extra
        return request
    }

    // ---- 弹窗 ----

    private fun showAutoRenewalProxyDialog(payArg: PayArg) {
        // The agreement dialog gets its choices through PayManager4, built from the same payArg,
        // so its next step keeps the product and callbacks.
        val dialog = AutoRenewalProxyDialog(payArg, PayManager4(payArg))
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(dialog)
            .show()
    }

    private fun showAutoRenewalSuccessDialog(payArg: PayArg, listener: () -> Unit) {
        // All result dialogs here are non-cancelable, so back presses and outside taps cannot skip
        // the listener path that their buttons drive.
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(PaySuccessful4AutoRenewalDialog(payArg, PayManager14(listener)))
            .show()
    }

    private fun showOpenAutoRenewalDialog(payArg: PayArg) {
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(OpenAutoRenewalDialog(payArg, PayManager13(payArg)))
            .show()
    }

    private fun showPaySuccessDialog(payArg: PayArg, listener: () -> Unit) {
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(PaySuccessfulDialog(
                payArg.activity,
                PayManager12(listener),
                payArg.product,
                payArg.eventHelper
            ))
            .show()
    }

    /**
     * The listener receives the integer choice that the pay flows branch on (0 fail, 1 retry).
     */
    private fun showPayFailedDialog(payArg: PayArg, listener: (Int) -> Unit) {
        DialogBuilder.Builder(payArg.activity)
            .setCancelable(false)
            .setDialog(PayFailedDialog(
                payArg.activity,
                PayManager15(listener),
                payArg.product,
                payArg.eventHelper
            ))
            .show()
    }

    private fun saveAutoRenewalFlag() {
        // Writes true under a decrypted key through the default SPUtils instance, so the value
        // outlives this process.
        SPUtils.getInstance().put(Strings.decrypt(""), true)
    }

    private fun getHandler(): Handler {
        return postLoginHandler
    }
}
