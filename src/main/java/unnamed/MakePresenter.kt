package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import java.io.File
import java.io.IOException
import org.json.JSONObject

/** Saves a made wallpaper of a [type]: copies the picked media to its file under [dir] and records it in the make history. */
class MakePresenter(private val type: Int, private val dir: String, private val view: MakeView) {

    fun save(file: String, parameters: MakeWallpaperParameters?) {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean = parameters?.path != null && FileUtils.copy(parameters.path, file)

            override fun onSuccess(copied: Boolean) {
                if (!copied) return view.showLoadError()
                val params = JSONObject().put("type", type).put("dir", dir).put("id", parameters?.id).put("path", file)
                    .put("userMakeWallpaperId", File(file).name) // the made file's name in the files folder, where the app reads it back
                ApiRequestSender().post("make/save", params, object : NetRequest.NetRequestListener {
                    override fun onSuccess(jsonObject: JSONObject?) = try {
                        view.onLoaded()
                    } catch (e: IOException) {
                        view.showLoadError()
                    }

                    override fun onFailure2(jsonObject: JSONObject?) = view.showLoadError()
                })
            }
        })
    }
}
