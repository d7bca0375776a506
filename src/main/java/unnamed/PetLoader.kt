package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Fetches a pet's animation zip into [PetManager.getPetDir] and unpacks it, unless its files are there already. */
class PetLoader(private val bean: PetBean, private val callback: PayCallback2<PetBean, PetBean>) {

    fun load() {
        if (PetManager.getAnimFile(bean, PetAnimLottie.LEFT_ANIM).exists()) {
            callback.onSuccess(bean)
            return
        }
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                val dir = File(PetManager.getPetDir(bean))
                val zip = File(dir.parentFile, "${bean.id}.zip")
                FileUtils.createOrExistsDir(dir)
                OkHttpClient().newCall(Request.Builder().url(bean.downloadUrl.orEmpty()).build()).execute().use {
                    if (!it.isSuccessful) return false
                    zip.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                }
                ZipUtils.unzipFile(zip, dir)
                zip.delete()
                return PetManager.getAnimFile(bean, PetAnimLottie.LEFT_ANIM).exists()
            }

            override fun onSuccess(result: Boolean) {
                if (result) callback.onSuccess(bean) else callback.onFailure(bean)
            }

            override fun onFail(t: Throwable) {
                callback.onFailure(bean)
            }
        })
    }
}
