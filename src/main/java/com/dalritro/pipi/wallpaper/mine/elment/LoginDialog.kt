/*
 * Shows a centered login popup whose login only proceeds once the agreement checkbox is ticked,
 * either directly or after a ConfirmAgreementDialog callback. onCreate wires every clickable view
 * to a private handler, and both login paths end in doLogin followed by dismiss. doLogin hands
 * binding to AppFacade, and its callback reports the result through the cached config, a toast, an
 * EventBus LoginEvent, loginSuccessCallBack and commonCallBack. Callbacks should be attached
 * before the user taps login, because the result is delivered later.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag

import org.greenrobot.eventbus.EventBus

import unnamed.AdLifecycleObserver
import unnamed.AppFacade
import unnamed.AppUserManager
import unnamed.CommonCallBack
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.DocumentRecord
import unnamed.EventTracker3
import unnamed.LoginCallback
import unnamed.LoginEvent
import unnamed.StatsReporter2
import unnamed.Strings

/**
 * 描述：登录弹窗
 */
class LoginDialog(context: Context, var commonCallBack: CommonCallBack? = null) : BaseCenterPopupView(context) {
    /**
     * Kept so that the login callback and the reporters can reach the context after the popup is
     * dismissed.
     */
    var mContext: Context = context


    override fun getMaxWidth(): Int {
        // Leaves a 24dp margin on each side; for example, a 1080px-wide screen at density 3 gives
        // 1080 - 144 = 936px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }


    override fun getPopupWidth(): Int {
        // Uses the same formula as getMaxWidth, so the popup always fills its maximum width.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker3.track(
            Strings.decode(""), EventTracker3.copy(Strings.decode(""), Strings.decode(""), page = Strings.decode(""))
        )

        // Each handler receives this dialog explicitly and reads its views and context through it.
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener { onSwitchClick(this, it) }
        findViewById<View>(R.id.vLogin).setOnClickListener { onLoginClick(this, it) }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            onAgreementClick(
                this, it
            )
        }
        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener { openAgreement2(this, it) }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }


    /**
     * 协议2
     */
    private fun openAgreement2(dialog: LoginDialog, it: View) {
        // Forwards only the dialog's context to the reporter.
        StatsReporter2.reportWithOverrideKey(dialog.mContext)
    }

    private fun doLogin() {
        // Marked before binding starts, so the ad observer knows about it while the login flow
        // runs.
        AdLifecycleObserver.markAdShowPending()
        AppFacade.bindUser(mContext, object : LoginCallback {
            override fun onLoginResult(ii: DocumentRecord?) {
                ii?.let {
                    // A level of 0 is handled as success; any other level shows the record's
                    // summary and calls onFailed. A null record triggers neither branch, so no
                    // callback fires.
                    if (it.level == 0) {
                        Tag.log(Strings.decode("") + it)
                        AppUserManager.setCachedConfig(it)
                        Toast.makeText(mContext, Strings.decode(""), Toast.LENGTH_SHORT).show()
                        // Posted before the two callbacks, with true as the second LoginEvent
                        // argument.
                        EventBus.getDefault().post(LoginEvent(it, true))
                        loginSuccessCallBack?.onLoginSuccess()

                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
                        )
                        // Called with null, so success listeners get no payload from this dialog.
                        commonCallBack?.onSuccess(null)
                    } else {
                        ToastUtils.showShort(it.summary)
                        commonCallBack?.onFailed()
                    }
                }
            }

            override fun onUserInfo(info: UserInfo?) {
                // The user-info result is only logged and not stored.
                Tag.log(Strings.decode("") + info?.toString())
            }

        })
    }


    // region Click 点击事件
    /**
     * 切换同意协议的勾选状态
     */
    private fun onSwitchClick(dialog: LoginDialog, v: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        // Tapping the whole rlSwitch row inverts the checkbox.
        dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked =
            !(dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked)
    }

    /**
     * 登录
     */
    private fun onLoginClick(dialog: LoginDialog, v: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        if (dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            // doLogin runs before dismiss, and its callback uses mContext rather than views, so
            // closing the popup does not cut off the result handling.
            dialog.doLogin()
            dialog.dismiss()
        } else {
            EventTracker3.track(Strings.decode(""), EventTracker3.copy(Strings.decode(""), Strings.decode(""), page = Strings.decode("")))

            DialogHelper.Builder(dialog.mContext).setCustomView(
                ConfirmAgreementDialog(
                    dialog.mContext, object : Callback2<Int> {
                        // The position value is ignored, so any call from the confirm dialog logs
                        // in and closes this popup.
                        override fun call(position: Int) {
                            dialog.doLogin()
                            dialog.dismiss()
                        }

                    })).show()
        }
    }

    /**
     * 关闭
     */
    private fun onCloseClick(dialog: LoginDialog, v: View) {
        // Closing invokes neither callback.
        dialog.dismiss()
    }

    /**
     * 协议
     */
    private fun onAgreementClick(dialog: LoginDialog, v: View) {
        StatsReporter2.reportWithDeviceOverride(dialog.mContext)
    }
    // endregion

    var loginSuccessCallBack: LoginSuccessCallBack? = null

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface LoginSuccessCallBack {
        /**
         * 登录成功的回调
         */
        fun onLoginSuccess()
    }

    /**
     * 添加登录成功回调
     */
    fun withLoginSuccessCallBack(loginSuccessCallBack: LoginSuccessCallBack): LoginDialog {
        this.loginSuccessCallBack = loginSuccessCallBack
        // Returns the dialog so the setter can be chained after construction.
        return this
    }
}
