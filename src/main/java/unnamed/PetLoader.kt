/*
 * Makes sure every Lottie animation of a pet is on disk before it reports success. load maps each
 * animation kind to its file. If all the files exist, the callback fires at once on the calling
 * thread. Otherwise one IO task downloads every animation in turn, overwriting files already
 * there, and reports one success or one failure.
 */
package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches a pet's Lottie animations (its downloadUrl followed by each animation's name) into [PetManager.getAnimFile],
 *  unless they are there already. */
class PetLoader(private val bean: PetBean, private val callback: PayCallback2<PetBean, PetBean>) {

    fun load() {
        val files = PetAnimLottie.values().associateWith { PetManager.getAnimFile(bean, it) }
        // True only when every file is present; a single missing file makes all the animations
        // download again.
        if (files.values.all { it.isFile }) {
            callback.onSuccess(bean)
            return
        }
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                for ((anim, file) in files) {
                    val url = bean.downloadUrl.orEmpty() + PetManager.getAnimName(anim)
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                        // A non-success response or a file that can't be recreated ends the whole
                        // task with false, and files written before it stay.
                        if (!it.isSuccessful || !FileUtils.createFileByDeleteOldFile(file)) return false
                        try {
                            file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                        } catch (e: Exception) {
                            // Removes the partly written file, so a later load finds it missing
                            // and tries again; the rethrow reaches onFail.
                            file.delete()
                            throw e
                        }
                    }
                }
                return true
            }

            override fun onSuccess(result: Boolean) {
                // False comes from a failed response or a failed file creation, and both are
                // reported as failure.
                if (result) callback.onSuccess(bean) else callback.onFailure(bean)
            }

            override fun onFail(t: Throwable) {
                callback.onFailure(bean)
            }
        })
    }
}
