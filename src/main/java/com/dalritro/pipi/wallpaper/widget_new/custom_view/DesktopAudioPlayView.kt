package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

import unnamed.DesktopAudioState

class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Id-to-view cache, filled by findViewCached and emptied only by clearViews.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var callback: AudioCallback? = null
    /**
     * Null until bindAudio. While it is null, both click handlers and updateStatus return without
     * doing anything.
     */
    private var audioState: DesktopAudioState? = null

    private val ivStatusPlay: ImageView
    private val ivStatusPlayStop: ImageView
    private val ivStatusDownload: ImageView
    private val tvStatusDownloadProgress: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)

        ivStatusPlay = findViewById(R.id.ivStatusPlay)
        ivStatusPlayStop = findViewById(R.id.ivStatusPlayStop)
        ivStatusDownload = findViewById(R.id.ivStatusDownload)
        tvStatusDownloadProgress = findViewById(R.id.tvStatusDownloadProgress)

        ivStatusPlay.setOnClickListener {
            val state = audioState ?: return@setOnClickListener
            val bean = state.audio
            // Play needs only the voice path here, though updateStatus shows this button only when
            // the icon path is set as well.
            if (bean.localVoicePath.isNotEmpty()) {
                callback?.onPlay(bean)
            }
        }
        ivStatusDownload.setOnClickListener {
            val state = audioState ?: return@setOnClickListener
            val bean = state.audio
            callback?.onDownload(bean)
        }

    }

    /**
     * Playing wins over downloading, which wins over local files. For example, isPlaying and
     * isDownloading both true still shows only the stop icon. Every branch sets all four views, so
     * no control from an earlier state stays visible.
     */
    private fun updateStatus() {
        val state = audioState ?: return
        val bean = state.audio
        if (state.isPlaying) {
            ivStatusPlay.visibility = GONE
            ivStatusPlayStop.visibility = VISIBLE
            ivStatusDownload.visibility = GONE
            tvStatusDownloadProgress.visibility = GONE
            tvStatusDownloadProgress.text = ""
        } else {
            if (state.isDownloading) {
                ivStatusPlay.visibility = GONE
                ivStatusPlayStop.visibility = GONE
                ivStatusDownload.visibility = GONE
                tvStatusDownloadProgress.visibility = VISIBLE
                // Progress is shown as given, with no clamping; for example, 42 becomes "42%".
                tvStatusDownloadProgress.text = "${state.progress}%"
            } else {
                if (bean.localVoicePath.isNotEmpty() && bean.localIconPath.isNotEmpty()) {
                    ivStatusPlay.visibility = VISIBLE
                    ivStatusPlayStop.visibility = GONE
                    ivStatusDownload.visibility = GONE
                    tvStatusDownloadProgress.visibility = GONE
                    tvStatusDownloadProgress.text = ""
                } else {
                    ivStatusPlay.visibility = GONE
                    ivStatusPlayStop.visibility = GONE
                    ivStatusDownload.visibility = VISIBLE
                    tvStatusDownloadProgress.visibility = GONE
                    tvStatusDownloadProgress.text = ""
                }
            }
        }
    }

    interface AudioCallback {
        fun onStop(bean: DesktopAudioBean)
        fun onPlay(bean: DesktopAudioBean)
        fun onDownload(bean: DesktopAudioBean)
    }

    /**
     * Each call replaces the stored state and redraws at once; this is the only path by which play
     * or download changes reach the view.
     */
    fun bindAudio(callback: DesktopAudioState) {
        audioState = callback
        updateStatus()
    }

    // Looks the view up once and keeps it for later calls
    fun findViewCached(id: Int): View? {
        val view = viewCache[id]
        return if (view == null) {
            findViewById<View?>(id)?.also { viewCache[id] = it }
        } else view
    }

    /**
     * Only drops cached references; the views stay in the layout.
     */
    fun clearViews() {
        viewCache.clear()
    }

}
