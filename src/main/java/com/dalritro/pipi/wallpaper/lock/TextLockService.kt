/*
 * Keeps a lock overlay drawn over other apps while the service is bound. onBind creates a
 * TextLockBinder whose show() inflates the unlock layout, adds it to the WindowManager as an
 * overlay window, starts a ten-second clock refresh and plays the cached wallpaper video. hide()
 * pauses the player and removes the window. A state field, 1 while shown and 0 while hidden,
 * guards both calls, so a repeated call does nothing. An unlock from either lock widget calls
 * hide(), and onDestroy calls release().
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.EventTracker3
import com.google.android.exoplayer2.MediaItem
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * 程序锁后台服务，持有一个 Binder 对象，通过此 Binder 控制锁屏视图的显示/隐藏
 */
class TextLockService : Service() {

	/**
	 * Replaced on every onBind, so onDestroy releases only the most recent binder.
	 */
	private var binder: TextLockBinder? = null

	override fun onBind(intent: Intent): IBinder? {
		binder = TextLockBinder()
		return binder
	}

	override fun onCreate() {
		super.onCreate()
		MyForegroundService.start(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		binder?.release()
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		return super.onStartCommand(intent, flags, startId)
	}

	/**
	 * Binder 内部类
	 */
	inner class TextLockBinder : Binder() {
		/**
		 * Non-null only between show() and hide(); updateTime and hide reach it through safe
		 * calls.
		 */
		private var lockView: ViewGroup? = null
		/**
		 * isShowing and isUnlocked both read this value, so 1 means attached and 0 means removed.
		 */
		private var state = 0
		var timer: Timer? = null

		/** 锁屏视图是否已显示 */
		private val isShowing: Boolean get() = state == 1
		/** 锁屏视图是否已解锁 */
		val isUnlocked: Boolean get() = state == 0

		/**
		 * Resolved on first access, then shared by addView in show and removeView in hide.
		 */
		private val winManager by lazy {
			getSystemService(Strings.decrypt("")) as WindowManager
		}

		/**
		 * Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE below it; the window
		 * takes no key focus, and touches outside it reach the windows beneath.
		 */
		private val wmParams by lazy {
			WindowManager.LayoutParams(
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				else WindowManager.LayoutParams.TYPE_PHONE,
				// WIN_FLAG_NOT_TOUCH_MODAL将该层下方的UI可见也能被点击
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
			)
		}


		/** 更新锁屏视图的时间显示 */
		private fun updateTime() {
			// Does nothing when no overlay is attached, so a timer tick after hide() changes no
			// view; both strings come from one Date so time and date match.
			lockView?.let { view ->
				val data = Date()
				val time = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(data)
				val date = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(data)
				view.findViewById<TextView>(R.id.tvTime).text = time
				view.findViewById<TextView>(R.id.tvDate).text = date
			}
		}


		/** 视频播放器（懒加载） */
		private val exoPlayer: VideoPlayer by lazy {
			// Created on first use, looping and muted with play-when-ready set; playVideo supplies
			// the media item later.
			VideoPlayer.Builder(this@TextLockService).build().apply {
				setRepeatMode(1)
				setVolume(0f)
				setPlayWhenReady(true)
				prepare()
			}
		}

		/** 忘记密码点击处理 */
		private fun onForgetPwdClick(view: View) {
			EventTracker3.track(
				Strings.decrypt(""),
				EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
			)
			ToastUtils.showShort(Strings.decrypt(""))
		}

		/** 每10秒刷新一次时间 */
		private fun startTimer() {
			// Cancelling first stops repeated shows from stacking refresh tasks; the first refresh
			// fires ten seconds after scheduling.
			timer?.cancel()
			timer = Timer().apply {
				schedule(object : TimerTask() {
					override fun run() {
						// TimerTask runs on the timer's own thread, so the view update is posted
						// to the main thread.
						runOnMain { updateTime() }
					}
				}, 10 * 1000L, 10 * 1000L)
			}
		}

		/**
		 * 显示锁屏视图，已显示时不重复添加
		 */
		fun show() {
			try {
				if (isShowing) return // 已显示，不需要重复操作
				state = 1

				lockView = createLockView(this@TextLockService)
				startTimer()
				winManager.addView(lockView, wmParams)
				EventTracker3.track(
					Strings.decrypt(""),
					EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), action = Strings.decrypt(""))
				)
				// Runs after createLockView has bound the player to the layout's TextureView.
				playVideo(this@TextLockService)
			} catch (e: Exception) {
			}
		}

		/**
		 * 隐藏锁屏视图，已隐藏时直接返回
		 */
		fun hide() {
			if (isUnlocked) return // 已隐藏，不需要重复操作
			// Only pauses, so the player and its media item survive for the next show; the timer
			// keeps running until release().
			exoPlayer.pause()
			lockView?.visibility = View.GONE
			lockView?.let { winManager.removeView(it) }
			lockView = null
			state = 0
		}

		/** 播放合成视频 */
		fun playVideo(context: Context) {
			// Plays only when a bean is cached and its file exists on disk; otherwise the player
			// keeps whatever item it had.
			val wallPaperBean: WallPaperBean? = TextLockManager.cachedBean
			if (wallPaperBean != null) {
				val compositeVideoPath = WallPaperModuleHelper.getBeanPath(context, wallPaperBean)
				val file = File(compositeVideoPath)
				if (file.exists()) {
					val source = MediaItem.fromUri(Uri.fromFile(file))
					exoPlayer.setMediaItem(source)
					// Sound is on only while TextLockManager.isShown() returns true, and muted
					// otherwise.
					exoPlayer.setVolume(if (TextLockManager.isShown()) 1f else 0f)
					exoPlayer.play()
				}
			}
		}

		/** 创建锁屏视图 */
		fun createLockView(context: Context): ViewGroup {
			// Inflated without a parent because addView makes it a window root.
			val view = LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup
			view.findViewById<TextLockerView>(R.id.textLockView).apply {
				changeMode(LockViewMode.UNLOCK)
				// FINISH_UNLOCK records the check time and hides the overlay, ERROR_UNLOCK
				// rewrites the hint text and color, and other states are ignored; this lambda's
				// state parameter shadows the binder's field.
				setLockViewStateChangeListener { state ->
					when (state) {
						LockViewState.FINISH_UNLOCK -> {
							EventTracker3.track(
								Strings.decrypt(""),
								EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
							)
							TextLockManager.updateLastCheckTime()
							hide()
						}
						LockViewState.ERROR_UNLOCK -> {
							EventTracker3.track(
								Strings.decrypt(""),
								EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
							)
							view.findViewById<TextView>(R.id.tvHintInfo).apply {
								setTextColor(Color.parseColor(Strings.decrypt("")))
								text = Strings.decrypt("")
							}
						}
						else -> Unit // 其他状态暂不处理
					}
				}
			}

			// 忘记密码
			view.findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
				onForgetPwdClick(it)
			}

			// 密码保护控件
			view.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
				// Closing only hides the protection panel, while success hides the whole overlay
				// without calling updateLastCheckTime.
				override fun onClose() {
					view.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).visibility = View.GONE
				}

				override fun onSuccess() {
					this@TextLockBinder.hide()
				}

			})

			val playerView = view.findViewById<TextureView>(R.id.player)
			// Each new lock view rebinds the one shared player to its own TextureView.
			exoPlayer.setVideoTextureView(playerView)
			return view
		}

		/** 取消定时器并隐藏锁屏视图 */
		fun release() {
			timer?.cancel()
			hide()
		}
	}
}
