/*
 * Builds a compound view where the user picks a security question from a pop-up list and types an
 * answer. Depending on a styled boolean, it either stores the pair or checks it against what
 * TextLockManager returns. The attribute must be read and the layout inflated before any listener
 * is bound, since binding uses both the flag and the inflated children. The chosen question lives
 * in the issues TextView's tag, which both confirm handlers read back. Results reach the host only
 * through SecretProtectionListener, and each step is also logged through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 密保设置&验证视图
 *
 */
class TextLockSecretProtectionView : RelativeLayout {

    /**
     * Null until setSecretProtectionListener is called; until then, success and close are still
     * logged but no one is notified.
     */
    private var listener: SecretProtectionListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.context = context
        // Called in this order because initIssuesPopLayout needs both settingMode and the inflated
        // child views.
        initAttributes(attrs)
        inflateLayout()
        initIssuesPopLayout()
    }

    private var settingMode: Boolean = false
    private var context: Context? = null

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.context = context
        initAttributes(attrs)
        inflateLayout()
        initIssuesPopLayout()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val ta = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.SecretProtectionView
        )
        // Index 0 is the first attribute of the SecretProtectionView styleable; if the attribute
        // is absent, the view falls back to false.
        settingMode = ta.getBoolean(0, false)
    }

    fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_lock_secret_protection, this, true)
    }

    private fun initIssuesPopLayout() {
        val issuesPopLayout = findViewById<IssuesPopLayout>(R.id.issuesPopLayout)
        issuesPopLayout.setListener(object : IssuesPopLayout.Listener {
            override fun onClose() {
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }

            override fun onItemSelected(issues: IssuesEnum) {
                // The label shows the enum's key, while the tag keeps the enum itself so the
                // confirm handlers can read it back without parsing text.
                findViewById<TextView>(R.id.issues).text = issues.key
                findViewById<TextView>(R.id.issues).tag = issues
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }
        })
        // Preselects issues_1 so the tag already holds an IssuesEnum when a confirm handler casts
        // it, even if the user never opens the list.
        findViewById<TextView>(R.id.issues).text = IssuesEnum.issues_1.key
        findViewById<TextView>(R.id.issues).tag = IssuesEnum.issues_1

        findViewById<TextView>(R.id.issues).setOnClickListener {
            findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = VISIBLE
        }
        // When the attribute is set, the view checks the answer; otherwise it stores a new one
        if (settingMode) {
            bindVerifyListeners()
        } else {
            bindSettingModeListeners()
        }
        // A view that starts visible never goes through the setVisibility override, so the show
        // event is logged here instead.
        if (visibility == VISIBLE) {
            showTip("", Strings.decrypt(""))
        }
    }

    private fun bindVerifyListeners() {
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val issuesEnum = findViewById<TextView>(R.id.issues).tag as IssuesEnum
            // All spaces are removed, so "my pet" is checked as "mypet", and an answer made only
            // of spaces counts as empty.
            val answer = findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
            if (TextUtils.isEmpty(answer)) {
                showTip(Strings.decrypt(""), extra = Strings.decrypt(""))
                ToastUtils.showLong(Strings.decrypt(""))
            } else {
                showTip(Strings.decrypt(""), extra = Strings.decrypt(""))
                // Both the selected question's key and the stripped answer must match; only then
                // does onSuccess run, otherwise a toast is shown and the view stays open.
                if (issuesEnum.key == TextLockManager.getLastPackage() && answer == TextLockManager.getLastScene()) {
                    listener?.onSuccess()
                } else {
                    ToastUtils.showLong(Strings.decrypt(""))
                }
            }
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            listener?.onClose()
        }
    }

    private fun bindSettingModeListeners() {
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val answer = findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
            val issuesEnum = findViewById<TextView>(R.id.issues).tag as IssuesEnum
            if (TextUtils.isEmpty(answer)) {
                showTip(Strings.decrypt(""), extra = Strings.decrypt(""))
                ToastUtils.showLong(Strings.decrypt(""))
            } else {
                // Stores the question key and the stripped answer, then reports success with no
                // confirmation step.
                TextLockManager.saveLastInfo(issuesEnum.key, answer)
                showTip(Strings.decrypt(""), extra = Strings.decrypt(""))
                listener?.onSuccess()
            }
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // Hides the keyboard first. The dialog ignores back presses and outside touches, so
            // only its callback leads to dismiss, which logs and then calls onClose.
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.answer))
            DialogHelper.Builder(getContext())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialog(
                     TextLockSecretProtectionHintDialog(
                         ActivityUtils.getTopActivity(),
                         {
                             dismiss()
                         })
                ).show()
        }
    }

    private fun dismiss() {
        showTip(Strings.decrypt(""))
        listener?.onClose()
    }

    /**
     * Each call logs exactly one event, and enterType and extra use their defaults when the caller
     * omits them.
     */
    private fun showTip(
        errorMsg: String,
        enterType: String = Strings.decrypt(""),
        extra: String = ""
    ) {
        EventTracker3.logEvent(
            Strings.decrypt(""), EventTracker3.buildEvent(
                action = Strings.decrypt(""), safeStyle = Strings.decrypt(""),
                enterType = enterType,
                errorMsg = errorMsg,
                extra = extra
            )
        )
    }

    fun setSecretProtectionListener(listener: SecretProtectionListener) {
        this.listener = listener
    }

    interface SecretProtectionListener {
        fun onClose()

        fun onSuccess()
    }

    /**
     * Logs a show event on every call with VISIBLE, including repeat calls while the view is
     * already visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            showTip("", Strings.decrypt(""))
        }
    }

}
