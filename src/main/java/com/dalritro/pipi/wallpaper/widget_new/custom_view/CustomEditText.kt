/*
 * A debounced EditText: every edit cancels and re-posts one shared Runnable 300 ms later on the
 * view's queue. As a result, the listener hears the text only once typing pauses. setText(String)
 * raises a flag around super.setText so that text set from code schedules no callback.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 编辑组件的自定义 EditText
 * 主要是为了处理输入框的文本变化监听，做一个延时处理
 * 避免频繁的更新数据
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    private var onTextChangeListener: OnTextChangeListener? = null
    /**
     * True only while setText(String) runs. The watcher fires synchronously inside super.setText
     * and reads it there.
     */
    private var suppressCallback = false

    /**
     * 延迟通知文本变化的任务，复用同一个实例以便 removeCallbacks 能移除它
     */
    private val textChangeTask = Runnable {
        // Reads the text when the task runs, not when it was scheduled, so the listener always
        // gets the latest content.
        val newText = text?.toString() ?: return@Runnable
        onTextChangeListener?.onTextChanged(newText)
    }

    init {
        // 输入变化监听（添加延迟 300ms）
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (suppressCallback) return
                // 每次输入时移除旧的延迟任务，添加新的任务
                removeCallbacks(textChangeTask)
                // Removing the task first keeps at most one pending. Typing "a", "ab" and "abc"
                // less than 300 ms apart yields a single callback with "abc".
                postDelayed(textChangeTask, 300)
            }
        })
    }

    /**
     * 文本变化监听器接口
     */
    interface OnTextChangeListener {
        fun onTextChanged(text: String)
    }

    /**
     * 设置文本变化监听器
     * @param listener 文本变化监听器
     */
    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        this.onTextChangeListener = listener
    }

    /**
     * 设置文本，避免触发监听
     * @param text 要设置的文本
     */
    fun setText(text: String) {
        // 设置文本时暂时屏蔽回调
        suppressCallback = true
        super.setText(text)
        suppressCallback = false
    }
}
