/*
 * Shows a full-screen popup around a secret-protection view and hooks its close and success
 * events. A success calls setCallback with 1 and then dismisses the popup, while a close only
 * dismisses it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdProtectDialog(mContext: Context, var setCallback: (Int) -> Unit) :
    BaseFullScreenPopupView(mContext) {

    private fun initListeners() {
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
            .setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    dismiss()
                }

                override fun onSuccess() {
                    // The callback runs before dismiss, so the caller gets 1 while the popup is
                    // still showing.
                    setCallback(1)
                    dismiss()
                }
            })
    }

    override fun onCreate() {
        super.onCreate()
        initListeners()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pwd_protect

    /**
     * Outside taps are ignored, so only the view's close or success events end the popup.
     */
    override fun isDismissOnTouchOutside(): Boolean = false
}
