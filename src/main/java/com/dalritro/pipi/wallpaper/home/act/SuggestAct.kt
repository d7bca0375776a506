/*
 * Collects a free-text suggestion of at most 50 characters and sends it through HomePresenter. A
 * text watcher trims longer input, updates a character counter and switches the submit button's
 * background depending on whether there is text. Submit refuses empty text with a toast. When the
 * presenter calls refreshSuggest, the screen shows a toast and closes.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import unnamed.Strings
import unnamed.SuggestView

class SuggestAct : BaseActivity(), SuggestView {
    /**
     * Set in onCreate with this activity passed in as its view.
     */
    lateinit var presenter: HomePresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_suggest
    }

    override fun onCreate() {
        super.onCreate()
        presenter = HomePresenter(this)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<EditText>(R.id.edtSuggestInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Text over 50 characters is cut to the first 50 and the cursor is moved to the end.
            // The setText call fires this callback again with the 50-character text, and that
            // nested call updates the counter; e.g. pasting 60 characters leaves 50, and the
            // counter starts with 50.
            override fun afterTextChanged(s: Editable?) {
                val result = s.toString()
                if (result.length > 50) {
                    val newStr: CharSequence = result.subSequence(0, 50)
                    findViewById<EditText>(R.id.edtSuggestInput).setText(newStr.toString())
                    findViewById<EditText>(R.id.edtSuggestInput).setSelection(newStr.toString().length)
                } else {
                    findViewById<TextView>(R.id.tvSuggestNum).text = result.length.toString() + Strings.decrypt("")
                }
                // Reads the field again so the button reflects the trimmed text, not the original
                // input.
                updateSubmitButton(findViewById<EditText>(R.id.edtSuggestInput).text.toString())
            }

        })
        findViewById<TextView>(R.id.tvSuggestSubmit).setOnClickListener {
            //提交建议
            val suggestContent = findViewById<EditText>(R.id.edtSuggestInput).text.toString()
            // Only empty text is refused here; anything else is passed to the presenter.
            if (TextUtils.isEmpty(suggestContent)) {
                ToastUtils.showShort(Strings.decrypt(""));
                return@setOnClickListener
            }
            presenter.submitSuggestion(suggestContent)
        }

    }

    private fun updateSubmitButton(result: String) {
        if (result.isNotEmpty()) {
            findViewById<TextView>(R.id.tvSuggestSubmit).setBackgroundResource(R.drawable.bg_common_button_c24)
        } else {
            findViewById<TextView>(R.id.tvSuggestSubmit).setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    /**
     * Called back by the presenter; shows a toast and closes this screen.
     */
    override fun refreshSuggest() {
        Toast.makeText(this, Strings.decrypt(""), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun accept(loadingState: Int) {
    }
}
