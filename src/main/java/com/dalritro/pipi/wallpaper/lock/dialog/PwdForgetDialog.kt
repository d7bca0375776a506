/*
 * Full-screen popup that hosts a TextLockSecretProtectionView and turns the view's listener events
 * into actions. A close event dismisses the dialog, and a success event passes 1 to setCallback
 * and then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdForgetDialog constructor(
    mContext: Context,
    var setCallback: (Int) -> Unit
) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.dialog_pwd_forget

    /**
     * Outside touches are ignored, so only the protection view's close or success can dismiss the
     * dialog.
     */
    override fun isDismissOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate() {
        super.onCreate()
        initProtectListener()
    }

    private fun initProtectListener() {
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
            .setSecretProtectionListener(object :TextLockSecretProtectionView.SecretProtectionListener{
                override fun onClose() {
                    dismiss()
                }

                override fun onSuccess() {
                    // The callback runs before dismiss, so the caller handles success while the
                    // popup is still shown.
                    setCallback.invoke(1)
                    dismiss()
                }

            })
    }
}
