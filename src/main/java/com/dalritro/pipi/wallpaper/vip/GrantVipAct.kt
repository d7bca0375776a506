/*
 * Sells VIP products on one screen: it shows the cached user, a horizontal product list, a
 * pay-type selector and a server-loaded banner, and starts payment for the chosen product.
 * initViews sets up the views, initData builds payTypeHelper, wires aliPayHelper and requests the
 * banner, and loadData fetches products and registers a user-info callback. Picking a product goes
 * through bindProduct, which updates the product text, agreement checkbox and renew link and
 * passes the bean to payTypeHelper. The buy button may require login first, then startPurchase
 * hands a PayArg to PayManager.startPay. Success reaches onResult, and back presses pass through
 * detainHelper.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AnalyticsHelper
import unnamed.ApiRequestSender
import unnamed.AppUserManager
import unnamed.Detain4ClickBackHelper
import unnamed.DialogHelper
import unnamed.DocumentRecord
import unnamed.EventTracker3
import unnamed.FinishEvent
import unnamed.ImageLoader
import unnamed.IntentFactory
import unnamed.NetRequest
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.StickyEvent
import unnamed.StringDecoder

class GrantVipAct : BaseVipActivity() {

    /**
     * Decides what a back press does. The buy click closes it, and the callback in onBackPressed
     * maps its scene to closing the screen or to onResult.
     */
    var detainHelper: Detain4ClickBackHelper = Detain4ClickBackHelper(this)

    /**
     * Starts with no items. loadBannerData adds items and only then calls setupBanner, so the
     * banner is made visible and started only once data exists.
     */
    val bannerAdapter by lazy {
        VipBannerAdapter(
            this,
            arrayListOf(),
        )
    }

    /**
     * Holds both the product list and selectedIndex. The buy click reads selectedIndex and checks
     * it against data.size.
     */
    val productAdapter by lazy { VipProductAdapter() }

    /**
     * Assigned in initData. getPayType catches the exception thrown by early access and falls back
     * to ALI.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * One instance is shared with every PayArg this screen builds. initData gives it the event
     * helper and close callback, and onDestroy releases it.
     */
    private val aliPayHelper = AliPayHelper(this)

    companion object {

        // Lives in the companion, so one value is shared by every instance for as long as the
        // class stays loaded. It is only written through setKeyField and read through isKeyField.
        private var keyField: Boolean = false

        fun setKeyField(value: Boolean) {
            keyField = value
        }

        // Starts the screen with an intent that carries no extras.
        fun launch(context: Context) {
            val intent = Intent(context, GrantVipAct::class.java)
            context.startActivity(intent)
        }

        fun isKeyField(): Boolean = keyField


    }

    override fun getLayoutId(): Int = R.layout.activity_grant_vip

    /**
     * The buy button's label comes from PayManager.getVipProductName. The user is bound from the
     * cached config, and products scroll horizontally.
     */
    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvVipGrant).text = PayManager.getVipProductName()
        bindUser(AppUserManager.loadCachedConfig())
        findViewById<RecyclerView>(R.id.listVip).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.listVip).adapter = productAdapter
    }

    private fun setupBanner() {
        findViewById<Banner<*, *>>(R.id.openVipBanner).visibility = View.VISIBLE
        findViewById<Banner<*, *>>(R.id.openVipBanner)
            .addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setIndicator(CircleIndicator(this), false)
        findViewById<Banner<*, *>>(R.id.openVipBanner).start()
    }

    /**
     * If the record or its attributes are null, only the name view gets the fallback text and the
     * avatar is left as it is. Otherwise a null path shows an empty name, and the avatar loads
     * only when group is non-null.
     */
    private fun bindUser(di: DocumentRecord?) {
        // The fallback name is also shown when there is no avatar to load
        di?.attributes?.let { attr ->
            val headUrl = attr.group
            val name = attr.path
            findViewById<TextView>(R.id.tvName).text = name ?: ""
            headUrl?.let { url -> ImageLoader.with(this).load(url).into(findViewById<CircleImageView>(R.id.imgPhoto)) }
        } ?: kotlin.run {
            findViewById<TextView>(R.id.tvName).text = StringDecoder.decode("")
        }
    }

    override fun initData() {
        super.initData()
        // payTypeHelper is created and executed here, before loadBannerData and before any product
        // can be bound with setBean.
        payTypeHelper =
            PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply {
                this.execute()
            }
        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        // Closing from the pay helper goes through onBackPressed, so tracking and the detain check
        // still run.
        aliPayHelper.setCloseCallback {
            onBackPressed()
        }
        loadBannerData()
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }
        // bindProduct runs before selectedIndex changes. The full redraw that follows clears the
        // old selection's look.
        productAdapter.setOnItemClickListener { _, _, position ->
            bindProduct(productAdapter.data[position])
            productAdapter.selectedIndex = position
            productAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener {
            // This runs before the debounce check, so even a tap that is rejected as a repeat
            // still closes the detain helper.
            detainHelper.close()
            // A second tap on the button within 1000 ms is ignored.
            if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvVipGrant), 1000L)) {
                return@setOnClickListener
            }
            val ds = productAdapter.data
            val bean =
                if (productAdapter.selectedIndex < ds.size) ds[productAdapter.selectedIndex] else null

            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    belongTab = StringDecoder.decode(""),
                    pageId = StringDecoder.decode(""),
                    eventType = StringDecoder.decode(""),
                    zoneId = StringDecoder.decode(""),
                    content = bean?.showGoodsName.orEmpty(),
                    execId = BaseVipActivity.eventHelper?.bean?.execId.orEmpty(),
                    payMode = payTypeHelper.getPayType().code,
                    fromPage = BaseVipActivity.eventHelper?.fromPage.orEmpty(),
                ),
            )

            bean ?: return@setOnClickListener
            if(!NetworkUtils.isConnected()){
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }

            // When the config is enabled and the skin AB flag is off, purchase starts only from
            // the login-success callback. The dialog can't be cancelled, so dismissing it leaves
            // no purchase running.
            if (AppUserManager.isConfigEnabled() && !AppUserManager.ifHasSkinAB()) {
                val loginDialog = LoginDialog(
                    this
                ).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                    override fun onLoginSuccess() {
                        startPurchase(bean)
                    }
                })
                DialogHelper.Builder(this)
                    .setCancelable(false)
                    .setDialog(loginDialog).show()
            } else {
                startPurchase(bean)
            }
        }
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    belongTab = StringDecoder.decode(""),
                    pageId = StringDecoder.decode(""),
                    eventType = StringDecoder.decode(""),
                    zoneId = StringDecoder.decode(""),
                    content = StringDecoder.decode(""),
                ),
            )

            // The prompt text is built by joining fixed pieces around the platform name.
            val suffix = StringDecoder.decode("")
            val platformName = AppUserManager.getPlatformName()
            DialogHelper.showPrompt(
                this,
                StringDecoder.decode("") + platformName + StringDecoder.decode("") + suffix + StringDecoder.decode("")
            )
        }
        // Works like the agreement prompt, but joins the pieces around the renew parameter.
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener {
            val suffix = StringDecoder.decode("")
            val renewParam = AppUserManager.getRenewParam()
            DialogHelper.showPrompt(
                this,
                StringDecoder.decode("") + renewParam + StringDecoder.decode("") + suffix + StringDecoder.decode("")
            )
        }

        // A change of the checkbox is only tracked here. Its state reaches payment because
        // startPurchase passes the box itself in the PayArg.
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { _, b ->
            val state = StringDecoder.decode(if (b) "" else "")
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    belongTab = StringDecoder.decode(""),
                    pageId = StringDecoder.decode(""),
                    eventType = StringDecoder.decode(""),
                    zoneId = StringDecoder.decode(""),
                    content = state
                ),
            )
        }

    }

    /**
     * Any exception from the helper, including the helper not yet being set, falls back to
     * PayType.ALI.
     */
    private fun getPayType(): PayType {
        return try {
            payTypeHelper.getPayType()
        } catch (exception: Exception) {
            PayType.ALI
        }
    }

    private fun startPurchase(productBean: VipProductBean) {
        val payType = getPayType()

        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                belongTab = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                zoneId = StringDecoder.decode(""),
                content = productBean.showGoodsName.orEmpty(),
                execId = BaseVipActivity.eventHelper?.bean?.execId.orEmpty(),
                payMode = payType.code,
                fromPage = BaseVipActivity.eventHelper?.fromPage.orEmpty(),
            ),
        )

        // This is not an either/or branch. For auto-renewal products, payWithAli runs, and then
        // the PayArg below is also built and started, just as for every product.
        val aliSignEnabled = PayManager.isAutoRenewalProduct(productBean)
        if (aliSignEnabled) {
            aliPayHelper.payWithAli(productBean)
        }
        PayArg(this, productBean).apply {
            setPayCallback(object : PayCallback2<Int, Int> {
                // The result value is ignored, and success always goes to onResult(0). onFailure
                // does nothing, so the screen stays open.
                override fun onSuccess(result: Int) {
                    this@GrantVipAct.onResult(0)
                }

                override fun onFailure(error: Int) {
                }
            })
            this.payType = payType
            // The shared event helper is given the chosen pay mode before it is attached, so later
            // tracking through it sees this pay type.
            val helper = BaseVipActivity.eventHelper
            helper?.payMode = payType
            this.eventHelper = helper
            this.aliPayHelper = this@GrantVipAct.aliPayHelper
            // The checkbox is passed itself rather than its checked state, so whatever reads it
            // sees the state at that moment.
            agreeBox = findViewById<CheckBox>(R.id.cbAgree)
            PayManager.startPay(this)
        }
    }

    /**
     * The callback ignores its argument and asks AppUserManager again. For VIP type 1, tvDes gets
     * the vipDate of each entry with vipType 1, so the last match wins, and a null list leaves the
     * text unchanged. Otherwise tvDes gets fixed text.
     */
    private fun initPayInfo() {
        AppUserManager.setUserInfoCallback(object : AppUserManager.UserInfoCallback {
            override fun onResult(vipType: Int) {
                if (AppUserManager.isVipType1()) {
                    (AppUserManager.getUserInfo()?.wallpaperVipDto?.wallpaperVipList)?.let {
                        it.forEach { model ->
                            if (model.vipType == 1) {

                                findViewById<TextView>(R.id.tvDes)?.text = model.vipDate ?: ""
                            }
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvDes)?.text = StringDecoder.decode("")
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // Products arrive through a callback and are bound by bindProducts. The user-info callback
        // is registered right after the request is made.
        PayManager.loadSingleProducts {
            bindProducts(it)
        }
        initPayInfo()
    }

    private fun loadBannerData() {
        // The banner group is parsed from one string field of the response. A null response, a
        // null parse result or null lamps leave the banner hidden, and failures are ignored.
        ApiRequestSender().requestBanner(object : ApiRequestSender.ResponseListener {
            override fun onSuccess(`object`: JSONObject?) {
                `object`?.let {
                    val bannerInfo = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        OpenVipBannerItemBeanGroup::class.java
                    )
                    bannerInfo?.lamps?.let { list ->
                        bannerAdapter.addData(list)
                        setupBanner()
                    }
                }
            }

            override fun onFailure2(`object`: JSONObject?) {
            }
        })
    }

    /**
     * An empty list returns early, so the adapter keeps whatever it showed before. Otherwise the
     * list is set with the current pay type, and the bean the adapter passes back is bound through
     * bindProduct.
     */
    fun bindProducts(productBeans: ArrayList<VipProductBean>) {
        if (productBeans.size == 0) {
            return
        }
        productAdapter.setProducts(productBeans, getPayType()) {
            bindProduct(it)
        }

    }

    /**
     * Clears flags, dismisses any popup still held through the weak reference, and posts
     * StickyEvent. FinishEvent is posted only for one specific fromPage. It then leaves through
     * handleBackPress, which skips the detain check in onBackPressed.
     */
    override fun onResult(resultCode: Int) {
        AnalyticsHelper.clearFlags()
        WallPaperModuleHelper.popupViewReference?.get()?.dismiss()
        EventBus.getDefault().post(StickyEvent())
        if (BaseVipActivity.eventHelper?.fromPage == StringDecoder.decode("")) {
            EventBus.getDefault().post(FinishEvent())
        }
        handleBackPress()
    }

    /**
     * Lets the lambdas and callbacks here call the base onBackPressed directly, skipping this
     * class's override with its tracking and detain logic.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * For intents recognized by IntentFactory, a progress dialog shows for 1000 ms before the
     * screen closes. Otherwise it closes at once.
     */
    private fun handleBackPress() {
        if (IntentFactory.isFromIntent(intent)) {
            AppUserManager.showProgress(StringDecoder.decode(""), activity = this)
            Handler(Looper.getMainLooper()).postDelayed({
                AppUserManager.dismissProgress(this)
                superOnBackPressed()
            }, 1000L)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every press is tracked, even when the screen then stays open. CLOSE finishes the screen,
     * PAY_SUCCESSFUL goes through onResult, and any other scene leaves the screen as it is.
     */
    override fun onBackPressed() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                belongTab = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                zoneId = StringDecoder.decode(""),
                fromPage = BaseVipActivity.eventHelper?.fromPage.orEmpty(),
            ),
        )
        detainHelper.onBackPressed(BaseVipActivity.eventHelper) { scene: Detain4ClickBackScene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> {
                    superOnBackPressed()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    onResult(0)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null or empty goodsExtDoc hides the product info. The checkbox shows only for auto-renewal
     * products whose AB flag CHECK_IS_AGREE_PROXY is marked 1, while the renew link follows
     * auto-renewal alone. For example, an auto-renewal product with the flag unmarked shows the
     * renew link but no checkbox.
     */
    private fun bindProduct(bean: VipProductBean) {
        val goodsExtDoc = bean.goodsExtDoc
        val empty = TextUtils.isEmpty(goodsExtDoc)
        if (!empty) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        val aliSignEnabled = PayManager.isAutoRenewalProduct(bean)
        if (!aliSignEnabled) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
        } else {
            if (AbTestManager.isMarked(ABType.CHECK_IS_AGREE_PROXY, 1)) {
                findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
            } else {
                findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
            }

        }
        findViewById<TextView>(R.id.tvVipRenew).visibility = if (aliSignEnabled) View.VISIBLE else View.GONE
        // The pay-type helper gets the bean last, after the visibility changes.
        payTypeHelper.setBean(bean)
    }

    /**
     * Tracks an exposure event each time the screen becomes visible, including when returning from
     * another screen.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                belongTab = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                zoneId = StringDecoder.decode(""),
                execId = BaseVipActivity.eventHelper?.bean?.execId.orEmpty(),
                fromPage = BaseVipActivity.eventHelper?.fromPage.orEmpty(),
            ),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pay helper is released after the base teardown, once the activity is being
        // destroyed.
        aliPayHelper.release()
    }
}
