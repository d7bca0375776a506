/*
 * Shows a centered popup that offers two ways past a locked action: tapping the play-ad row, or
 * tapping the VIP row. When created, it decides whether the VIP row is shown and registers itself
 * weakly in WallPaperModuleHelper. It then logs an exposure event, loads the author photo and
 * picks its texts from eventHelper.actionType. Each button logs a click event built from the same
 * shared context fields before it acts. A red-package request runs asynchronously and may reveal
 * an amount line. The optional pulse animator lives in anim, is cancelled on dismiss, and the
 * helper reference is cleared on detach.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.ActionCallback2
import unnamed.ApiRequestSender
import unnamed.AppUserManager
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.NetRequest
import unnamed.PageInfoProvider
import unnamed.Strings

/**
 * The constructor arguments are copied into mutable fields. nf may be null, in which case tapping
 * the play-ad row only logs and dismisses.
 */
class SupportAuthorDialog(
    activity: Activity,
    nf: ActionCallback2? = null,
    helper: EventHelper
) : BaseCenterPopupView(activity) {

    var mContext: Activity = activity
    var callback: ActionCallback2? = nf
    var eventHelper: EventHelper = helper
    /**
     * Keeps the running pulse animator so that a restart or dismiss can cancel it; stays null
     * unless startPulseAnimation ran.
     */
    var anim: ValueAnimator? = null

    override fun onCreate() {
        super.onCreate()
        if (AppUserManager.isAdEnabled()) {
            findViewById<ConstraintLayout>(R.id.llVip).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.llVip).visibility = View.VISIBLE
        }
        // Held as a WeakReference so the helper does not keep the dialog alive;
        // onDetachedFromWindow sets it back to null.
        WallPaperModuleHelper.popupViewReference = WeakReference(this)
        // Every event in this dialog shares these context fields: scene from actionType, object
        // state from fromPage, the category name (or "" when DetailPresenter.category is null),
        // the page tag info and the order id.
        EventTracker3.track(
            eventName = Strings.decode(""),
            params = EventTracker3.buildEvent(
                pgName = Strings.decode(""),
                elName = Strings.decode(""),
                elTy = Strings.decode(""),
                ctName = getSceneByActionType(),
                obScene = getObjectState(),
                scName = DetailPresenter.category?.name ?: "",
                pgInf = PageInfoProvider.getPageTag(mContext).info,
                execId = getOrderId()
            )
        )
        // If bean or execAuthorPhoto is null, a null URL reaches the loader, with
        // img_dialog_author given as the placeholder.
        findViewById<CircleImageView>(R.id.imgAuthor).let { imgAuthor ->
            ImageLoader.with(context)
                .load(eventHelper.bean?.execAuthorPhoto?.headUrl)
                .placeholder(R.mipmap.img_dialog_author)
                .into(imgAuthor)
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                eventName = Strings.decode(""),
                params = EventTracker3.buildEvent(
                    pgName = Strings.decode(""),
                    elName = Strings.decode(""),
                    ckName = Strings.decode(""),
                    elTy = Strings.decode(""),
                    ctName = getSceneByActionType(),
                    obScene = getObjectState(),
                    scName = DetailPresenter.category?.name ?: "",
                    pgInf = PageInfoProvider.getPageTag(mContext).info,
                    execId = getOrderId()
                )
            )
            dismiss()
        }
        // The goods id replaces the hint only when it is non-empty and the user is not logged in.
        // Otherwise actionType 0 and 1 share one text, and 9 to 12 share one text.
        findViewById<TextView>(R.id.tvVipHint).text =
            if (!TextUtils.isEmpty(PayManager.getGoodsId()) && !AppUserManager.isLoggedIn()) {
                PayManager.getGoodsId()
            } else {
                when (eventHelper.actionType) {
                    0, 1 -> Strings.decode("")
                    2 -> Strings.decode("")
                    3 -> Strings.decode("")
                    4 -> Strings.decode("")
                    5 -> Strings.decode("")
                    9, 10, 11, 12 -> Strings.decode("")
                    else -> Strings.decode("")
                }
            }

        // Unlike the hint, the button label groups 0 and 2 to 5 together and gives 1 its own
        // label.
        findViewById<TextView>(R.id.tvBtnStr).text = when (eventHelper.actionType) {
            0, 2, 3, 4, 5 -> Strings.decode("")
            1 -> Strings.decode("")
            9, 10, 11, 12 -> Strings.decode("")
            else -> Strings.decode("")
        }
        findViewById<LinearLayout>(R.id.llPlayAd).setOnClickListener {
            EventTracker3.track(
                eventName = Strings.decode(""),
                params = EventTracker3.buildEvent(
                    pgName = Strings.decode(""),
                    elName = Strings.decode(""),
                    ckName = Strings.decode(""),
                    elTy = Strings.decode(""),
                    ctName = getSceneByActionType(),
                    obScene = getObjectState(),
                    scName = DetailPresenter.category?.name ?: "",
                    pgInf = PageInfoProvider.getPageTag(mContext).info,
                    execId = getOrderId()
                )
            )
            // Dismissing first also cancels the pulse animator before the caller's action runs.
            dismiss()
            callback?.onAction()
        }
        // This handler never dismisses, so the dialog stays open while EventDispatcher2 handles
        // eventHelper.
        findViewById<ConstraintLayout>(R.id.llVip).setOnClickListener {
            EventTracker3.track(
                eventName = Strings.decode(""),
                params = EventTracker3.buildEvent(
                    pgName = Strings.decode(""),
                    elName = Strings.decode(""),
                    ckName = Strings.decode(""),
                    elTy = Strings.decode(""),
                    ctName = getSceneByActionType(),
                    obScene = getObjectState(),
                    scName = DetailPresenter.category?.name ?: "",
                    pgInf = PageInfoProvider.getPageTag(mContext).info,
                    execId = getOrderId()
                )
            )
            EventDispatcher2.dispatch(mContext, eventHelper)
        }
        if (AppUserManager.isFromSourceAlt(227)) {
            startPulseAnimation(findViewById<LinearLayout>(R.id.llPlayAd))
        }
        loadRedPackage()
    }

    /**
     * Runs after the views are wired. The response is parsed in onSuccess, and any failure is
     * ignored, leaving tvRedInfo as the layout defines it.
     */
    private fun loadRedPackage() {
        val listener = object : NetRequest.NetRequestListener {
            override fun onSuccess(jSONObject: JSONObject?) {
                val data = jSONObject?.optString(Strings.decode(""))
                // org.json's optString returns an empty string for a missing key, so data is null
                // only when the whole response is null.
                val redPack = if (data == null) null else GsonUtils.fromJson(data, HomeRedPackageBean::class.java)
                // The amount line appears only when the package is not yet received and carries a
                // redEnvelope.
                if (redPack != null && redPack.nonReceive) {
                    redPack.redEnvelope?.let { bean ->
                        findViewById<TextView>(R.id.tvRedInfo).visibility = View.VISIBLE
                        // SpanUtils applies setForegroundColor to the most recently appended
                        // piece, so only the amount and its suffix are colored, sitting between
                        // two plain pieces.
                        SpanUtils.with(findViewById<TextView>(R.id.tvRedInfo))
                            .append(Strings.decode(""))
                            .append("${bean.amount}${Strings.decode("")}")
                            .setForegroundColor(Color.parseColor(Strings.decode("")))
                            .append(Strings.decode(""))
                            .create()
                    }
                }
            }
            override fun onFailure2(jSONObject: JSONObject?) {
            }
        }
        ApiRequestSender().requestRedPackage(listener)
    }

    /**
     * Falls back to "" when bean or its execId is null, so events always get a non-null id.
     */
    private fun getOrderId() = (eventHelper.bean?.execId ?: "")

    private fun startPulseAnimation(target: View) {
        // Cancelling first keeps a second call from leaving two animators scaling the same view.
        anim?.cancel()
        // The raw values 100, 105 and 100, divided by 100, give a scale of 1.0 rising to 1.05 and
        // back over 1500 ms, repeated without end.
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animator ->
                val scaleFactor = (animator.animatedValue as Float) / 100
                target.scaleX = scaleFactor
                target.scaleY = scaleFactor
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(); without it the infinite animator would keep updating the
        // hidden view.
        anim?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WallPaperModuleHelper.popupViewReference = null
    }

    /**
     * Compares fromPage against three PageTag descriptions; any other value, including null,
     * yields "".
     */
    private fun getObjectState(): String {
        val fromPage = eventHelper.fromPage
        return when {
            fromPage == PageTag.DYNAMIC_DETAIL.des -> Strings.decode("")
            fromPage == PageTag.STATIC_DETAIL.des -> Strings.decode("")
            fromPage == PageTag.SUPER_WIDGET.des -> Strings.decode("")
            else -> {
                ""
            }
        }
    }

    /**
     * Action types 0 to 14 each map to their own label, and any other value yields "".
     */
    private fun getSceneByActionType() : String {
        return when(eventHelper.actionType) {
            0 -> Strings.decode("")
            1 -> Strings.decode("")
            2 -> Strings.decode("")
            3 -> Strings.decode("")
            4 -> Strings.decode("")
            5 -> Strings.decode("")
            6 -> Strings.decode("")
            7 -> Strings.decode("")
            8 -> Strings.decode("")
            9 -> Strings.decode("")
            10 -> Strings.decode("")
            11 -> Strings.decode("")
            12 -> Strings.decode("")
            13 -> Strings.decode("")
            14 -> Strings.decode("")
            else -> {
                ""
            }
        }
    }
}
