/*
 * Inflates the same unlock layout as the service overlay into a RelativeLayout. Setup is posted to
 * run later, then switches the TextLockerView to UNLOCK mode and installs a click listener that
 * only logs.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.Strings

/**
 * 程序锁 解锁视图(覆盖层)
 */
class UnLockView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

	init {
		// A clickable root consumes taps, so they stop at this view.
		isClickable = true
		LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)
		post { initView() }
	}

	private fun initView() {
		onLayoutReady()
		initLockViewMode()
		bindClickListener()
	}

	private fun initLockViewMode() {
		findViewById<TextLockerView>(R.id.textLockView).changeMode(LockViewMode.UNLOCK)
	}

	private fun onViewClick(view: View) {
		Tag.log(Strings.decrypt(""))
	}

	private fun bindClickListener() {
		setOnClickListener(::onViewClick)
	}

	private fun onLayoutReady() {

	}
}
