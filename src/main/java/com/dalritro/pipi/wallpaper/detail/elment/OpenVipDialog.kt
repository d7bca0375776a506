/*
 * A bottom pop-up offers VIP products in a horizontal list, lets the user pick one and a pay type,
 * and starts payment through PayManager, optionally after a login dialog. onCreate wires the
 * views, loads products and hooks the buttons. Every way out sets closeState first and then calls
 * dismiss(), so onDismiss can turn it into a success or failure call on commonTypeCallBack. The
 * companion object keeps a per-day show counter in preferences, and onDestroy lowers a stored
 * count by one.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.AppUserManager
import unnamed.CommonCallBack
import unnamed.Detain4ClickBackHelper
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.PayConfig
import unnamed.DialogHelper
import unnamed.StringDecoder
import unnamed.VipPopRecord


/**
 * commonTypeCallBack hears the outcome from onDismiss, always with the argument 0; eventHelper
 * supplies the exec id and bean type for tracking and carries the pay scene and mode into PayArg.
 */
class OpenVipDialog(
    activity: Activity,
    var commonTypeCallBack: PayCallback2<Int?, Int?>? = null,
    var eventHelper: EventHelper? = null
) : BaseBottomPopupView(activity) {

    /**
     * Close reason read by onDismiss: 0 means never set, 1 closed from the back flow, 2 paid, 3
     * payment failed.
     */
    var closeState = 0
    lateinit var payTypeViewHelper: PayTypeViewHelper
    var mContext: Activity = activity
    override fun getImplLayoutId() = R.layout.layout_dialog_open_vip

    /**
     * Decides on back press whether the dialog may close and reports the scene back;
     * onGrantVipClick closes it before paying.
     */
    var detain4ClickBackHelper = Detain4ClickBackHelper(activity)

    /**
     * Shared by purchase and the dismiss hook set in onCreate; every branch of onDismiss closes
     * it.
     */
    private val aliPayHelper = AliPayHelper(mContext)

    val adapter by lazy { DialogVipProductAdapter() }

    /**
     * If payTypeViewHelper is not yet assigned, reading the lateinit field throws, and the catch
     * falls back to PayType.ALI.
     */
    private fun getPayType() = try {
        payTypeViewHelper.getPayType()
    } catch (_: Exception) {
        PayType.ALI
    }

    private fun initProductList() {
        // Products arrive in a callback; the lambda handed to setProducts receives a product back
        // from the adapter and refreshes the info area for it.
        PayManager.queryPayPermission {
            adapter.setProducts(it, getPayType()) { selectedProduct ->
                updateProductInfo(selectedProduct)
            }
        }
    }

    private fun initPayTypeView() {
        // Must run before initProductList and updateProductInfo, which both use payTypeViewHelper.
        payTypeViewHelper = PayTypeViewHelper(findViewById<View>(R.id.rlPayRoot)).apply {
            setStyle(PayTypeViewHelper.Style.OPEN_VIP_DIALOG)
            execute()
        }
        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).adapter = adapter
        // The bounds check ignores stale positions; notifyDataSetChanged makes every row rebind so
        // the selected and unselected backgrounds swap.
        adapter.setOnItemClickListener { _, _, position ->
            val dataList = adapter.data
            if (position < dataList.size) {
                adapter.selectedIndex = position
                updateProductInfo(dataList[position])
                adapter.notifyDataSetChanged()
            }
        }
        // Posting defers the countdown until the timer view has been laid out.
        bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).post {
            startCountdown()
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { showAgreement(it) }
    }

    /** Shows the countdown timer while the pay manager reports hours and seconds. */
    private fun startCountdown() {
        PayManager.setCountDownCallback(object : PayManager.CountDownCallback {
            override fun call(hour: String, second: String) {
                runOnMain {
                    try {
                        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(second)) {
                            bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility = View.VISIBLE
                            bottomPopupContainer.findViewById<TextView>(R.id.tvHour).text = hour
                            bottomPopupContainer.findViewById<TextView>(R.id.tvSecond).text = second
                        } else {
                            bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility = View.GONE
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        })
    }

    private fun showAgreement(view: View) {
        val text = StringDecoder.decode("")
        val platformName = AppUserManager.getPlatformName()
        // The launch argument is built from decoded pieces around the platform name and the
        // decoded text.
        IntentExtras.launch(mContext, StringDecoder.decode("") + platformName + StringDecoder.decode("") + text + StringDecoder.decode(""))
    }

    private fun showUserPolicy(view: View) {
        val text = StringDecoder.decode("")
        val platformTitle = AppUserManager.getPlatformTitle()
        // Same pattern as showAgreement but built from the platform title; reached by tapping the
        // renewal label.
        IntentExtras.launch(context, StringDecoder.decode("") + platformTitle + StringDecoder.decode("") + text + StringDecoder.decode(""))
    }

    private fun startPay() {
        val dataList = adapter.data
        // Does nothing if selectedIndex points past the list, for example when the list is empty.
        if (adapter.selectedIndex < dataList.size) {
            purchase(dataList[adapter.selectedIndex])
        }
    }

    /**
     * Reports the tap, then pays; closeState and dismiss() are driven by the PayArg callback or by
     * the Ali pay helper's dismiss hook.
     */
    fun purchase(vipProductBean: VipProductBean) {
        EventTracker3.report(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                        module_name = StringDecoder.decode(""),
                        business_name = StringDecoder.decode(""),
                        button_name = StringDecoder.decode(""),
                        content_name = StringDecoder.decode(""),
                        item_content = vipProductBean.showGoodsName ?: "",
                        exec_id = eventHelper?.bean?.execId ?: "",
                        bean_type = (eventHelper?.beanType ?: "")
                ))
        // For auto-renewal products the Ali pay helper is started here, and the regular PayArg
        // flow below still runs as well.
        if (PayManager.isAutoRenewalProduct(vipProductBean)) {
            aliPayHelper.startAliPay(vipProductBean)
        }
        val payArg = PayArg(mContext, vipProductBean)
        payArg.setCallback(object : PayCallback2<Int, Int> {
            override fun onSuccess(result: Int) {
                // Setting closeState before dismiss() matters because onDismiss reads it to choose
                // onSuccess or onFailure.
                closeState = 2
                dismiss()
            }

            override fun onFailure(errorCode: Int) {
                closeState = 3
                dismiss()
            }
        })
        payArg.setPayType(getPayType())
        val helper = eventHelper
        // The shared eventHelper is updated in place, so its pay scene and mode change for every
        // holder of that object.
        helper?.payScene = PayScene.PAY_DIALOG
        helper?.payMode = payArg.payMode
        payArg.setEventHelper(helper)
        payArg.setAliPayHelper(aliPayHelper)
        PayManager.startPay(payArg)
    }

    private fun onGrantVipClick(view: View) {
        detain4ClickBackHelper.close()
        val dataList = adapter.data
        // Tracking is reported only when the selection is in range; the login and pay decision
        // below depends only on the list being non-empty.
        if (adapter.selectedIndex < dataList.size) {
            val vipProductBean = dataList[adapter.selectedIndex]
            EventTracker3.report(StringDecoder.decode(""),
                    EventTracker3.buildEvent(
                            module_name = StringDecoder.decode(""),
                            business_name = StringDecoder.decode(""),
                            button_name = StringDecoder.decode(""),
                            content_name = StringDecoder.decode(""),
                            item_content = vipProductBean.showGoodsName ?: "",
                            exec_id = eventHelper?.bean?.execId ?: "",
                            bean_type = (eventHelper?.beanType ?: "")
                    ))
        }
        if (adapter.data.size > 0) {
            // With login required and the user logged out, payment waits for a successful login; a
            // failed login leaves the dialog open.
            if (PayConfig.isLoginBeforePay() && !AppUserManager.isLogin()) {
                showLoginDialog()
            } else {
                startPay()
            }
        } else {
            // An empty product list shows a toast instead of paying.
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    private fun showLoginDialog() {
        // Touching outside does not dismiss the login dialog.
        val builder = DialogHelper.Builder(context).dismissOnTouchOutside(false)
        builder.asCustom(LoginDialog(context, object : CommonCallBack {
            override fun onSuccess(any: Any?) {
                startPay()
            }

            override fun onFailed() {
                // nothing to do when login fails
            }
        })).show()
    }

    private fun updateProductInfo(product: VipProductBean) {
        // INVISIBLE keeps the info row's space when there is no extra text, so the layout does not
        // shift between products.
        if (!TextUtils.isEmpty(product.goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = product.goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.INVISIBLE
        }
        // The renewal label, which opens the user policy, shows only for auto-renewal products.
        findViewById<TextView>(R.id.tvVipRenew).visibility = if (PayManager.isAutoRenewalProduct(product)) View.VISIBLE else View.GONE
        payTypeViewHelper.bindProduct(product)
    }

    override fun onCreate() {
        super.onCreate()
        // The Ali pay helper takes its event helper from BaseVipActivity, not from this dialog's
        // eventHelper.
        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        // When the Ali pay helper dismisses itself, the dialog closes as paid.
        aliPayHelper.setOnDismiss {
            closeState = 2
            dismiss()
        }
        initPayTypeView()
        initProductList()
        bottomPopupContainer.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener { onGrantVipClick(it) }
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener { showUserPolicy(it) }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
    }

    /**
     * Returning true always consumes the back press; the dialog closes only when the helper
     * reports one of the three scenes, and any other scene leaves it open.
     */
    override fun onBackPressed(): Boolean {
        detain4ClickBackHelper.onBackPressed(eventHelper) {
            when (it) {
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeState = 2
                    dismiss()
                }
                Detain4ClickBackScene.CLOSE -> {
                    closeState = 1
                    dismiss()
                }
                Detain4ClickBackScene.PAY_FAIL -> {
                    closeState = 3
                    dismiss()
                }
                else -> {

                }
            }
        }
        return true
    }

    override fun onDismiss() {
        super.onDismiss()
        // State 2 maps to onSuccess and 0, 1 and 3 map to onFailure, so closing without paying
        // reports failure; any other value reports nothing and only closes the Ali pay helper.
        when (closeState) {
            2 -> {
                commonTypeCallBack?.onSuccess(0)
                aliPayHelper.close()
            }
            0, 1, 3 -> {
                commonTypeCallBack?.onFailure(0)
                aliPayHelper.close()
            }
            else -> {
                aliPayHelper.close()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A tracking event is sent each time the dialog is destroyed.
        EventTracker3.report(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                        module_name = StringDecoder.decode(""),
                        business_name = StringDecoder.decode(""),
                        content_name = StringDecoder.decode(""),
                        exec_id = eventHelper?.bean?.execId ?: "",
                        bean_type = (eventHelper?.beanType ?: "")
                ))

        /** Decrements the remaining pop-up count stored in preferences, never below zero. */
        SPUtils.getInstance().getString(vipInfoSpKey)?.let {
            if (it.isNotEmpty()) {
                // Example: a stored count of 2 is saved back as 1; a count of 0 would become -1
                // and is kept at 0.
                GsonUtils.fromJson(it, VipPopRecord::class.java).let { infoBean ->
                    val countStr = (infoBean.count - 1).let { count ->
                        if (count < 0) {
                            0
                        } else {
                            count
                        }
                    }
                    infoBean.count = countStr
                    // The log line joins decoded text with the new count and the firstDay flag.
                    Tag.log(StringDecoder.decode("") + countStr + StringDecoder.decode("") + infoBean.firstDay)
                    SPUtils.getInstance().put(vipInfoSpKey, GsonUtils.toJson(infoBean))
                }
            }
        }
    }

    /**
     * The close button reports its own event and then runs the same detain flow as the back key.
     */
    private fun onCloseClick(view: View) {
        EventTracker3.report(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                        module_name = StringDecoder.decode(""),
                        business_name = StringDecoder.decode(""),
                        button_name = StringDecoder.decode(""),
                        content_name = StringDecoder.decode("")
                ))

        onBackPressed()
    }

    /**
     * Binds one product card; selectedIndex comes from BaseVipProductAdapter and is set on item
     * click.
     */
    class DialogVipProductAdapter(
    ) : BaseVipProductAdapter(R.layout.item_dialog_vip_product_list_type1) {

        override fun convert(holder: BaseViewHolder, item: VipProductBean) {
            item.type

            holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = "${item.showGoodsName}"
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = "${item.showAmount}"
            // Assigning flags replaces all of the paint's existing flags with strike-through
            // alone.
            holder.itemView.findViewById<TextView>(R.id.tvRealPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            try {
                // The struck-through price is the shown amount plus the discount amount, with null
                // counting as 0: 18 plus 12 shows 30.0 after the decoded prefix. A value that does
                // not parse as a float skips setting the text.
                val showAmount = (item.showAmount?.toFloat() ?: 0F) + (item.discountAmount?.amount?.toFloat() ?: 0F)
                holder.itemView.findViewById<TextView>(R.id.tvRealPrice).text = StringDecoder.decode("") + showAmount
            } catch (_: Exception) {
            }

            // Hint and doc views start hidden on every bind so a recycled row does not keep them
            // from an earlier selected item.
            holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE

            holder.itemView.apply {
                // Comparing with layoutPosition marks only the row at selectedIndex as selected.
                if (selectedIndex == holder.layoutPosition) {
                    item.showDoc.let {
                        // A selected product with a doc shows the hint and doc on one background;
                        // without a doc it uses a plainer selected background.
                        if (!TextUtils.isEmpty(it)) {
                            holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.tvDoc).text = it
                            findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected_type1)
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE
                            findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected)
                        }
                    }
                } else {
                    findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_no_selected)
                }
            }
        }

    }

    /**
     * Decides whether the VIP pop-up should appear by keeping a JSON record of count, date and
     * new-user flag in SPUtils.
     */
    companion object VipPopCounter {

        /**
         * Preferences key read and written by onDestroy.
         */
        private val vipInfoSpKey = StringDecoder.decode("")

        /**
         * Today's date as a formatted string; records are compared by string equality with it, so
         * the format decides what counts as the same day.
         */
        private fun formatToday() = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(Date())

        /**
         * Starts a fresh record for today with the configured allowance, 3 for new users and 1 for
         * others when the ad config is null or lacks the value; a configured 0 is saved but makes
         * this return false.
         */
        private fun saveVipPopRecord(isNewUser: Boolean): Boolean {
            val adConfig = AdManager.innerAdConfig
            val count = if (isNewUser) {
                adConfig?.newUserVipPopCount ?: 3
            } else {
                adConfig?.oldUserVipPopCount ?: 1
            }
            val vipPopRecord = VipPopRecord(
                    count = count,
                    date = formatToday(),
                    firstDay = isNewUser
            )
            SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(vipPopRecord))
            // Returning count > 0 lets callers use the saved allowance as the show decision
            // straight away.
            return count > 0
        }

        fun shouldShowVipPop(): Boolean {
            // Without user info the pop-up always shows and nothing is stored.
            val userInfo = AppUserManager.getUserInfo() ?: return true
            val vipInfoJson = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(vipInfoJson)) {
                Tag.log(StringDecoder.decode(""))
                // No stored record yet: one is created from the user's firstDay flag.
                return saveVipPopRecord(userInfo.firstDay)
            }
            val vipPopRecord = GsonUtils.fromJson(vipInfoJson, VipPopRecord::class.java)
            val today = formatToday()
            // The record is reused only if it was made today for the same new-user flag; a new day
            // or a changed flag resets the allowance. Example: a record from today with count 2
            // gives true, count 0 gives false.
            return if (vipPopRecord.firstDay == userInfo.firstDay && vipPopRecord.date == today) {
                Tag.log(StringDecoder.decode("") + vipPopRecord.count)
                // Only checks the count; shouldShowVipPop never lowers it.
                vipPopRecord.count > 0
            } else {
                Tag.log(StringDecoder.decode(""))
                saveVipPopRecord(userInfo.firstDay)
            }

        }

    }

}
