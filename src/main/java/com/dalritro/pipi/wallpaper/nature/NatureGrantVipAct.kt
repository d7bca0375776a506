/*
 * Shows the VIP products in a horizontal list, lets the user choose one and starts a purchase for
 * it. loadData fetches the products and passes them to productAdapter. Picking an item refreshes
 * the info text, the protocol spans and the pay-type helper. The grant button reports an event,
 * checks the network and the login state, then hands a PayArg to PayManager. The same aliPayHelper
 * instance is used for payment and is released in onDestroy, and getEffectivePayType falls back to
 * ALI if payTypeHelper fails or is not yet assigned.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.AppUserManager
import unnamed.ConfigManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.Strings

/**
 * nature 风格会员购买页。商品列表 + 支付方式 + 开通按钮。
 */
class NatureGrantVipAct : BaseVipActivity() {

    /**
     * Starts the page with a plain intent that carries no extras.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NatureGrantVipAct::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_grant_vip_nature
    }

    /**
     * Built when the activity is constructed. The same instance is handed to each PayArg and
     * released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Assigned in initView. Reading it earlier throws, which getEffectivePayType catches, but
     * updateProductInfo does not.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    val vipBannerAdapter: VipBannerAdapter by lazy {
        VipBannerAdapter(this, ArrayList())
    }

    // ---- 初始化 ----

    override fun initView() {
        super.initView()
        // Sets the NATURE style on the rlPayRoot container, then calls execute.
        payTypeHelper = PayTypeViewHelper(findViewById<RelativeLayout>(R.id.rlPayRoot)).apply {
            setStyle(PayTypeViewHelper.Style.NATURE)
            execute()
        }
        // Gives the helper the base class's shared eventHelper and makes it close this page when
        // it finishes.
        aliPayHelper.apply {
            eventHelper = BaseVipActivity.eventHelper
            onFinish = { onBackPressed() }
        }
    }

    override fun initAdapter() {
        super.initAdapter()
        findViewById<RecyclerView>(R.id.listVip).apply {
            layoutManager = LinearLayoutManager(this@NatureGrantVipAct, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }

        // selectedIndex is set before the bounds check. The info views only change when position
        // falls inside data, and the full refresh rebinds every item.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedIndex = position
            val items = productAdapter.data
            if (position < items.size) {
                updateProductInfo(items[position])
            }
            productAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener {
            // A second tap on the same view within 1000 ms is ignored.
            if (!DebouncingUtils.isValid(it, 1000)) return@setOnClickListener

            val items = productAdapter.data
            // bean is null while selectedIndex is outside data, for example index 0 before any
            // products load. The click event is still reported, with an empty goods name.
            val bean = if (productAdapter.selectedIndex < items.size) items[productAdapter.selectedIndex] else null
            EventTracker3.report(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                    bean?.showGoodsName ?: "",
                    BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
                )
            )

            if (bean == null) return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(Strings.decode(""))
                return@setOnClickListener
            }
            // If the config is enabled and no cached config exists, a dialog that cannot be
            // cancelled asks the user to log in. The purchase only continues from its success
            // callback.
            if (ConfigManager.isEnabled() && !AppUserManager.hasCachedConfig()) {
                DialogHelper.Builder(this@NatureGrantVipAct)
                    .setCancelable(false)
                    .setDialog(LoginDialog(this@NatureGrantVipAct).withLoginSuccessCallBack(object :
                        LoginDialog.LoginSuccessCallBack {
                        override fun onLoginSuccess() {
                            startPurchase(bean)
                        }
                    })).show()
            } else {
                startPurchase(bean)
            }
        }
    }

    // ---- 数据加载 ----

    override fun loadData() {
        super.loadData()
        // The callback receives the loaded product list and passes it on for display.
        PayManager.loadVipProducts { products ->
            performProductInfo(products)
        }
    }

    fun performProductInfo(products: ArrayList<VipProductBean>) {
        // An empty result is dropped, so the adapter keeps whatever it already shows. Otherwise
        // the products are set with the current pay type, and updateProductInfo runs on the
        // product the adapter passes back.
        if (products.size == 0) return
        productAdapter.setProducts(products, getEffectivePayType()) { updateProductInfo(it) }
    }

    // ---- 商品列表 ----

    val productAdapter: NatureVipProductAdapter by lazy {
        NatureVipProductAdapter()
    }

    // ---- 支付方式 & 支付流程 ----

    private fun getEffectivePayType(): PayType = try {
        payTypeHelper.getPayType()
    } catch (e: Exception) {
        com.dalritro.pipi.wallpaper.base.enum_class.PayType.ALI
    }

    private fun startPurchase(bean: VipProductBean) {
        EventTracker3.report(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                bean.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )

        // Auto-renewal products go through aliPayHelper.pay first. There is no return afterwards,
        // so the PayArg flow below also runs for them.
        if (PayManager.isAutoRenewalProduct(bean)) {
            aliPayHelper.pay(bean)
        }
        with(PayArg(this, bean)) {
            setCallback(object : PayCallback2<Int, Int> {
                // On success the result is forwarded to onResult with 0. Failure codes are
                // discarded.
                override fun onSuccess(result: Int) = this@NatureGrantVipAct.onResult(0)
                override fun onFailure(code: Int) {}
            })
            // The pay type is read again at purchase time, so any change the user made after
            // loading is used.
            this.payType = this@NatureGrantVipAct.getEffectivePayType()
            // Sets payMode on the shared eventHelper and attaches it to the PayArg. This stays
            // null when the base class has no eventHelper.
            eventHelper = BaseVipActivity.eventHelper?.also { it.payMode = payMode }
            aliPayHelper = this@NatureGrantVipAct.aliPayHelper
            PayManager.startPay(this)
        }
    }

    // ---- 商品信息展示 ----

    private fun updateProductInfo(bean: VipProductBean) {
        // The extra text is shown only when it is non-empty. Otherwise the view is GONE and takes
        // no space.
        val extraDoc = bean.goodsExtDoc
        if (!TextUtils.isEmpty(extraDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).apply {
                visibility = View.VISIBLE
                text = extraDoc
            }
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        // Both the protocol spans and the pay-type helper are rebuilt for each newly shown
        // product.
        setupProtocolText(bean)
        payTypeHelper.bindProduct(bean)
    }

    // ---- 协议文本 ----

    private fun setupProtocolText(bean: VipProductBean) {
        // Builds the protocol line as plain text followed by a clickable span that reports an
        // event and opens a page. The page address is joined from decoded pieces around the
        // platform name.
        SpanUtils.with(findViewById<TextView>(R.id.tvProtocol)).apply {
            append(Strings.decode(""))
            setForegroundColor(Color.parseColor(Strings.decode("")))
            append(Strings.decode(""))
            setClickSpan(Color.parseColor(Strings.decode("")), false) {
                EventTracker3.report(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""), Strings.decode(""),
                        Strings.decode(""), Strings.decode("")
                    )
                )
                val part = Strings.decode("")
                val platformName = AppUserManager.getPlatformName()
                IntentExtras.launch(
                    this@NatureGrantVipAct,
                    Strings.decode("") + platformName + Strings.decode("") + part + Strings.decode("")
                )
            }
            // Auto-renewal products get a second clickable span, whose address is built around the
            // platform title instead.
            if (PayManager.isAutoRenewalProduct(bean)) {
                append(Strings.decode(""))
                setForegroundColor(Color.parseColor(Strings.decode("")))
                append(Strings.decode(""))
                setClickSpan(Color.parseColor(Strings.decode("")), false) {
                    val part = Strings.decode("")
                    val platformTitle = AppUserManager.getPlatformTitle()
                    IntentExtras.launch(
                        this@NatureGrantVipAct,
                        Strings.decode("") + platformTitle + Strings.decode("") + part + Strings.decode("")
                    )
                }
            }
        }.create()
    }

    // ---- 生命周期 ----

    override fun onDestroy() {
        super.onDestroy()
        // Releases the payment helper after the base class has finished its own teardown.
        aliPayHelper.release()
    }
}
