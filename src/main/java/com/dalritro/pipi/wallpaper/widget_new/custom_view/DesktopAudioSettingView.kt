/*
 * Builds a vertical editor for a desktop audio setting out of a voice label and two text fields. A
 * tap on the label asks the loader for the audio list; when the list arrives, a hot audio dialog
 * shows it with this view as its callback, so listening (onPlay), downloading (onDownload) and
 * applying (onStop) come back here. Text edits and an applied voice are written into the bound
 * setting and reported through UpdateListener. At most one MediaPlayer is kept; it is released
 * when the dialog detaches, when a voice is applied and when this view leaves the window. Play
 * state and download progress go out as EventBus events keyed by voice id.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.core.widget.doAfterTextChanged
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.DesktopHotAudioDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import org.greenrobot.eventbus.EventBus
import unnamed.AudioDownloadEvent
import unnamed.AudioPlayStateEvent
import unnamed.DesktopAudioListener
import unnamed.DesktopAudioLoader
import unnamed.DialogHelper
import unnamed.FileStorage
import unnamed.StateListener

/**
 * Edits a desktop audio widget's setting: its voice, picked (after listening and downloading) from the hot audio
 * list that a tap on the voice name opens, and its two texts.
 */
class DesktopAudioSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), DesktopAudioListener, DesktopAudioPlayView.AudioCallback {

    interface UpdateListener {
        /** The setting changed: the preview is to show it. */
        fun onUpdate()
        /** A voice was applied; [s] names it. */
        fun onAudioSelected(s: String)
    }

    private var listener: UpdateListener? = null
    private var setting: EditConfig.DesktopAudioSetting? = null
    private val tvVoice = TextView(context)
    private val etComponent = EditText(context)
    private val etMessage = EditText(context)
    private val loader = DesktopAudioLoader().apply { setListener(this@DesktopAudioSettingView) }
    private var dialog: DesktopHotAudioDialog? = null
    private var player: MediaPlayer? = null

    init {
        orientation = VERTICAL
        addView(tvVoice)
        addView(etComponent)
        addView(etMessage)
        tvVoice.setOnClickListener { loader.loadAudioList() }
        // Edits are written only while a setting is bound; with no setting the text is dropped and
        // onUpdate is not called.
        etComponent.doAfterTextChanged { text -> setting?.let { it.componentText = text.toString(); listener?.onUpdate() } }
        etMessage.doAfterTextChanged { text -> setting?.let { it.messageText = text.toString(); listener?.onUpdate() } }
    }

    fun setUpdateListener(listener: UpdateListener) {
        this.listener = listener
    }

    fun bindSetting(setting: EditConfig.DesktopAudioSetting) {
        // setting is cleared while the fields are filled, so their text watchers neither write the
        // old texts back nor fire onUpdate for the binding itself; it is set again only at the
        // end.
        this.setting = null
        tvVoice.text = setting.voice.voiceName
        etComponent.setText(setting.componentText)
        etMessage.setText(setting.messageText)
        this.setting = setting
    }

    override fun onAudioListLoaded(list: List<DesktopAudioBean>) {
        val popup = DesktopHotAudioDialog(context, this)
        dialog = popup
        DialogHelper.Builder(context).asCustom(popup).show()
        // Once the dialog is attached, its detach releases the player, so closing the list stops
        // any preview.
        popup.doOnAttach { it.doOnDetach { player?.release(); player = null } }
        // The dialog gets a new ArrayList with the loader's items.
        popup.setAudioList(ArrayList(list))
    }

    override fun onAudioListLoadFailed() {}

    /** The list's apply button: stops playing and takes the voice. */
    override fun onStop(bean: DesktopAudioBean) {
        // Playing stops and state 4 is posted before the setting check, so with no bound setting
        // the preview still stops but no voice is applied.
        player?.release()
        player = null
        EventBus.getDefault().post(AudioPlayStateEvent(bean.voiceId, 4))
        val setting = setting ?: return
        setting.voice = bean
        tvVoice.text = bean.voiceName
        dialog?.dismiss()
        // A null voice name is passed on as an empty string.
        listener?.onAudioSelected(bean.voiceName ?: "")
        listener?.onUpdate()
    }

    override fun onPlay(bean: DesktopAudioBean) {
        // An earlier player is released first, so only one voice plays. prepare runs on the
        // calling thread, state 3 is posted after start, and completion posts 4.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(bean.localVoicePath)
            setOnCompletionListener { EventBus.getDefault().post(AudioPlayStateEvent(bean.voiceId, 4)) }
            prepare()
            start()
        }
        EventBus.getDefault().post(AudioPlayStateEvent(bean.voiceId, 3))
    }

    override fun onDetachedFromWindow() {
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }

    /** Downloads the voice, then its picture, to where [DesktopAudioLoader] finds them. */
    override fun onDownload(bean: DesktopAudioBean) {
        // Without a voiceId nothing is downloaded.
        val id = bean.voiceId ?: return
        fun fetch(url: String?, path: String, done: (String) -> Unit) =
            DownloadHelper.download(url.orEmpty(), path, object : StateListener<String> {
                override fun onRange(ordinal: Int, rv: Int) {
                    // Progress is capped at 99, so 100 is posted only once both files are in; for
                    // example ordinal 50 of rv 80 gives 62. A zero rv posts nothing.
                    if (rv > 0) EventBus.getDefault().post(AudioDownloadEvent(id, minOf(99, ordinal * 100 / rv), false))
                }
                override fun onValue(value: String) = done(value)
                // A cleared download posts 0 with the flag set to true.
                override fun onCleared() = EventBus.getDefault().post(AudioDownloadEvent(id, 0, true))
            })
        // The icon download starts only after the voice has delivered its path, and both local
        // paths are set together before 100 is posted.
        fetch(bean.voiceUrl, FileStorage.voicePath(context, id)) { voice ->
            fetch(bean.iconUrl, FileStorage.iconPath(context, id)) { icon ->
                bean.localVoicePath = voice
                bean.localIconPath = icon
                EventBus.getDefault().post(AudioDownloadEvent(id, 100, false))
            }
        }
    }
}
