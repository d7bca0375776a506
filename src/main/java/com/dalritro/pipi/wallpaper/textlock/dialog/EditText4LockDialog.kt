/*
 * Bottom popup that collects one line of text: tapping the tvLockDialog view and pressing the
 * keyboard's done action both run submit. submit passes the trimmed entry to callBack and closes
 * the popup, or, when the entry is blank, shows a toast and leaves the popup open.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class EditText4LockDialog(
    context: Context,
    callBack: (String) -> Unit
) : BottomPopupView(context) {
    /**
     * Kept as a var so the receiver of submitted text can be replaced after construction.
     */
    var callBack = callBack

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvLockDialog).setOnClickListener {
            submit()
        }
        findViewById<EditText>(R.id.edtLockDialog).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the done action is consumed; returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    return true
                }
                return false
            }
        })
    }

    private fun submit() {
        val text = findViewById<EditText>(R.id.edtLockDialog).text.toString().trim()
        if (!TextUtils.isEmpty(text)) {
            callBack(text)
            dismiss()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edittext_for_lock
    }
}
