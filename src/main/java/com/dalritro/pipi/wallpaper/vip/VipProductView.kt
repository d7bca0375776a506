/*
 * Builds the product part from the view_vip_product layout: a horizontal list of products, the pay
 * type options and the open button. setScene asks PayManager for the products and hands them to
 * the adapter with a hook that narrows the pay options to a product. A tap on a product marks it
 * selected, redraws the list and narrows the options again. The open button passes the selected
 * product to the callback set by setOpenVipCallback; release puts the default callback back so the
 * page's callback is no longer held.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * The product part of a VIP page: the server's VIP products to pick from, the pay type, the agreement box and the
 * open-VIP button, which hands the picked product to the page's open callback.
 */
class VipProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class Scene { LAUNCH_VIP }

    private val productAdapter = VipProductAdapter()
    private val payTypeHelper: PayTypeViewHelper
    private var openVipCallback: (VipProductBean) -> Unit = VipProductViewOpenCallBack1
    private var scene: Scene? = null

    /**
     * Read from the helper on each access, so it follows the user's latest choice.
     */
    val payType: PayType get() = payTypeHelper.getPayType()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vip_product, this, true)
        // execute runs before any product is bound, so every pay type is shown until setBean
        // narrows them.
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply { execute() }
        findViewById<RecyclerView>(R.id.listVip).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = productAdapter
        }
        // The options are narrowed to the tapped product's own pay channels, so a product that
        // lacks the current channel moves the choice to one it lists.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedIndex = position
            productAdapter.notifyDataSetChanged()
            payTypeHelper.setBean(productAdapter.data[position])
        }
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener {
            // getOrNull makes a press before the list has loaded, or with an index past its end,
            // do nothing.
            productAdapter.data.getOrNull(productAdapter.selectedIndex)?.let { openVipCallback(it) }
        }
    }

    /** Shows the products for [scene]. */
    fun setScene(scene: Scene) {
        this.scene = scene
        PayManager.loadVipProducts { products ->
            productAdapter.setProducts(products, payType) { payTypeHelper.setBean(it) }
        }
    }

    fun setOpenVipCallback(callback: (VipProductBean) -> Unit) {
        openVipCallback = callback
    }

    fun release() {
        openVipCallback = VipProductViewOpenCallBack1
    }
}
