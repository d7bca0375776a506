/*
 * Fetches the desktop audio list over the network and hands it to a single listener. Before
 * handing it over, it fills in local voice and icon paths for entries whose files already exist on
 * disk. The loading flag blocks a second request while one is outstanding. cancel() sets cancelled
 * and drops the listener, so later callbacks deliver nothing. Call setListener before
 * loadAudioList.
 */
package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioListDto

import org.json.JSONObject

class DesktopAudioLoader {

    private var listener: DesktopAudioListener? = null
    private var loading = false
    private var cancelled = false

    fun setListener(listener: DesktopAudioListener) {
        this.listener = listener
    }

    fun loadAudioList() {
        // Returns early while a request is in flight; the flag is set after the request is issued
        // and is cleared in both callbacks.
        if (loading) return
        val requestSender = ApiRequestSender()
        val jsonObject = JSONObject()
        requestSender.requestDesktopAudio(jsonObject, object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                loading = false
                // After cancel() has run, the failure is swallowed, but loading is still cleared
                // first.
                if (cancelled) return
                listener?.onAudioListLoadFailed()
            }

            override fun onSuccess(json: JSONObject?) {
                loading = false
                if (cancelled) return
                // A null response gives a null dto, which becomes an empty list below instead of
                // failing.
                val dto = json?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decrypt("")),
                        DesktopAudioListDto::class.java
                    )
                }
                // The beans go into a new mutable list, so a missing voiceList yields an empty
                // list rather than null.
                val list = mutableListOf<DesktopAudioBean>().apply {
                    addAll(dto?.voiceList ?: mutableListOf())
                }
                val context = MainApplication.getAppInstance().getApplicationContext()
                for (bean in list) {
                    // Entries without a voiceId skip the local-file check but stay in the list.
                    val voiceId = bean.voiceId ?: continue
                    val voicePath = FileStorage.voicePath(context, voiceId)
                    val iconPath = FileStorage.iconPath(context, voiceId)
                    // Each local path is set only when its file exists and is left untouched
                    // otherwise.
                    if (FileUtils.isFileExists(voicePath)) {
                        bean.localVoicePath = voicePath
                    }
                    if (FileUtils.isFileExists(iconPath)) {
                        bean.localIconPath = iconPath
                    }
                }
                listener?.onAudioListLoaded(list)
            }
        })
        loading = true
    }

    fun cancel() {
        // Nothing in the loader clears cancelled, so every later callback returns early; a new
        // loader is needed to load again.
        cancelled = true
        listener = null
    }
}
