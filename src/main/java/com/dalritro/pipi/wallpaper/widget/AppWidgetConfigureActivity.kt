/*
 * A widget configuration activity that answers RESULT_CANCELED unless the click listener runs,
 * which returns RESULT_OK with widgetId in the result Intent and closes.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.databinding.AppWidget1ConfigureBinding
import unnamed.StringDecoder

class AppWidgetConfigureActivity : Activity() {
    private var binding: AppWidget1ConfigureBinding? = null
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var editText: EditText

    private var clickListener = View.OnClickListener {
        val text = editText.text.toString()

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val result = Intent()
        result.putExtra(StringDecoder.decrypt("")
            , widgetId)
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Set first so that leaving with Back reports a cancelled setup, and the host then does
        // not keep the widget.
        setResult(RESULT_CANCELED)
    }
}
