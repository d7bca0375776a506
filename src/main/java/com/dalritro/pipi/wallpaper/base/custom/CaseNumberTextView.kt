/*
 * Clickable text view whose click starts an Intent built from two Strings.decrypt results, an
 * action and a parsed URI. The init block calls setOnClickListener(null) so the override installs
 * that handler at construction, before any caller sets a listener.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.Strings

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setOnClickListener(null)
    }

    private fun openUrl() {
        val uri = Uri.parse(Strings.decrypt(""))
        val intent = Intent(
            Strings.decrypt(""), uri
        )
        context.startActivity(intent)
    }

    // Any supplied listener is ignored; a click always opens the fixed link.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            openUrl()
        }
    }
}
