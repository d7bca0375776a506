/*
 * Shows an editable text field for one EditConfig.CustomText, with its title and a
 * "(length/maximum)" counter. Call bindText first: it stores the item, caps input at the item's
 * maximum and fills the views. After that, each edit writes straight back into that same object,
 * refreshes the counter and passes the object to listener. findViewCached and clearViews keep a
 * separate id-to-view cache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomTextInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Id-to-view cache, filled only by findViewCached and emptied only by clearViews.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var customText: EditConfig.CustomText? = null

    private val tvTitle by lazy { findViewById<TextView>(com.wallpaper.tactile.R.id.tvTitle) }
    private val tvCount by lazy { findViewById<TextView>(R.id.tvCount) }
    private val etInput by lazy { findViewById<CustomEditText>(R.id.etInput) }

    var listener : OnTextChangedListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_custom_text, this)
        etInput.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged(text: String) {
                // Skips a change whose text is already stored, such as one equal to the bound
                // value. Before bindText, customText is null: nothing is stored or reported, and
                // the counter shows a maximum of 0.
                if (customText?.text == text) return
                customText?.text = text
                // Example: 5 characters with maximum 20 shows "(5/20)".
                tvCount.text = "(${text.length}/${customText?.maximum ?: 0})"
                customText?.let { listener?.onTextChanged(it) }
            }
        })
    }

    fun interface OnTextChangedListener {
        fun onTextChanged(text: EditConfig.CustomText)
    }

    fun bindText(customText: EditConfig.CustomText) {
        this.customText = customText
        // Set before setText, so the bound text also passes through the length cap.
        etInput.filters = arrayOf(InputFilter.LengthFilter(customText.maximum))
        tvTitle.text = customText.title
        etInput.setText(customText.text)
        tvCount.text = "(${customText.text.length}/${this.customText?.maximum ?: 0})"
    }

    fun clearViews() {
        viewCache.clear()
    }

    // Looks the view up once and keeps it for later calls
    fun findViewCached(id: Int): View? {
        val view = viewCache[id]
        return if (view == null) {
            findViewById<View?>(id)?.also { viewCache[id] = it }
        } else view
    }

}
