/*
 * Bottom popup that offers to close, continue or quit the secret-protection setup. It sends a
 * tracking event when it is created and when either text button is pressed. Only quitting runs the
 * listeners callback before the dialog dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.EventTracker3
import unnamed.Strings

class TextLockSecretProtectionHintDialog(
    mContext: Activity,
    val listeners: () -> Unit
) : BaseBottomPopupView(mContext) {

    override fun onCreate() {
        // The creation event passes both the click and the state explicitly instead of using the
        // default state.
        showMessage("", Strings.decrypt(""))
        initListeners()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_secret_protection_hint

    private fun initListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.goOnSetting).setOnClickListener {
            showMessage(Strings.decrypt(""))
            dismiss()
        }
        findViewById<TextView>(R.id.quitSetting).setOnClickListener {
            showMessage(Strings.decrypt(""))
            // The callback runs before dismiss, so it still sees the dialog as showing.
            listeners()
            dismiss()
        }
    }

    /**
     * A null click or state becomes the text "null", because toString is applied before building
     * the event.
     */
    private fun showMessage(click: String?, state: String? = Strings.decrypt("")) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(Strings.decrypt(""),
                Strings.decrypt(""),
                click.toString(),
                state.toString())
        )
    }
}
