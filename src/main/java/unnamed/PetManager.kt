/*
 * Manages floating pet views through a bound PetService. attachApplication binds the service, and
 * once it connects, the saved pet list is read through SPUtils and handed to the binder. Adding a
 * pet goes from addPet (overlay permission check) to addPetWithDialog (duplicate check and a
 * dialog chosen by how many pets exist) to showPet. Every pet operation goes through a weakly held
 * binder, so before the service connects these calls do nothing and getPets returns an empty list.
 * isDirty is raised by each call that starts or changes pets and is cleared by resetDirty.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetService
import com.dalritro.pipi.wallpaper.pet.PetView4Float
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

object PetManager {
    /**
     * Set to true by startAllPets, replacePet and showPet; only resetDirty sets it back to false.
     */
    var isDirty = false
    var contextRef: WeakReference<Context>? = null
    /**
     * Held weakly and filled in onServiceConnected; the code reads it through the binder property
     * below.
     */
    var binderRef: WeakReference<PetService.PetBinder>? = null

    /**
     * SPUtils key under which savePets stores the pet list as JSON and from which restorePets
     * reads it back.
     */
    val petListKey = Strings.decrypt("")

    fun attachApplication(application: Application) {
        contextRef = WeakReference<Context>(application)
        bindPetService(application)
    }
    private fun bindPetService(application: Application) {
        val serviceIntent = Intent(application, PetService::class.java)
        application.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(Strings.decrypt(""))
            val myBinder = service as PetService.PetBinder
            binderRef = WeakReference(myBinder)
            // Restoring happens here rather than in attachApplication because the binder only
            // exists once the service has connected.
            restorePets()
        }
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(Strings.decrypt(""))
        }
    }

    /**
     * Null until the service connects, or once the weak reference is cleared; in either case each
     * binder call is skipped.
     */
    private val binder: PetService.PetBinder?
        get() = binderRef?.get()

    /** 尺寸 */
    val sizes = PetSizes()

    /**
     * On API 23 and above without overlay permission, this shows a request dialog and returns. The
     * pet is then added only if the user grants permission; otherwise a toast is shown. Below API
     * 23, or with permission already granted, it goes straight to addPetWithDialog.
     */
    fun addPet(context: Context, bean: PetBean, r: Callback2<Int>? = null) {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查权限
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                DialogHelper.Builder(context).setDialog(
                    RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                        override fun onOpen() {
                            AdLifecycleObserver.markAdShowPending()
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    // 授权上报
                                    EventTracker3.track(
                                        Strings.decrypt(""),
                                        EventTracker3.buildParams(
                                            Strings.decrypt(""),
                                            Strings.decrypt(""),
                                            Strings.decrypt(""),
                                            Strings.decrypt("")
                                        )
                                    )

                                    addPetWithDialog(context, bean, r)
                                }

                                override fun onDenied() {
                                    ToastUtils.showShort(Strings.decrypt(""))
                                }
                            })
                        }
                    }, 0)
                ).show()
                return
            }
        }

        addPetWithDialog(context, bean, r)
    }

    /** 处理添加宠物后的逻辑 */
    fun addPetWithDialog(context: Context, bean: PetBean, r: Callback2<Int>? = null) {
        // A pet with the same id as one already shown is rejected with a toast.
        if (containsPet(bean)) {
            ToastUtils.showShort(Strings.decrypt(""))
            return
        }

        // With no pets, the bean is shown at once and r receives 1. With one or two pets, a dialog
        // takes over the choice and receives r. Any other count does nothing.
        when (getPets().size) {
            0 -> {
                showPet(bean)
                r?.call(1)
            }

            1 -> {
                DialogHelper.Builder(context).setDialog(AddPet4SingleDialog(context, bean, r)).show()
            }

            2 -> {
                DialogHelper.Builder(context).setDialog(AddPet4DoubleDialog(context, bean, r)).show()
            }
        }
    }

    fun removePet(bean: PetBean) {
        binder?.removePet(bean)
    }

    fun removeAllPets() {
        // toList iterates a copy, so the loop does not walk the binder's own list while removals
        // go through it.
        getPets().toList().forEach { removePet(it.petBean) }
    }

    fun startAllPets() {
        isDirty = true
        binder?.startAllPets()
    }

    fun replacePet(bean: PetBean, destBean: PetBean) {
        isDirty = true
        binder?.replacePet(bean, destBean)
    }

    /**
     * Matches on PetBean id only; the loop keeps scanning after a match, but the result is the
     * same.
     */
    fun containsPet(bean: PetBean): Boolean {
        var ret = false
        for (eff in getPets()) {
            if (eff.petBean.id == bean.id) {
                ret = true
            }
        }
        return ret
    }

    fun showPet(bean: PetBean) {
        isDirty = true
        binder?.addPet(bean)
    }

    /**
     * Does nothing when nothing is stored or the stored list is empty. Any parse or binder
     * exception is ignored, which leaves the current pets as they are.
     */
    fun restorePets() {
        try {
            val json = SPUtils.getInstance().getString(petListKey)
            if (TextUtils.isEmpty(json)) {
                return
            }
            val petBeans = GsonUtils.fromJson<ArrayList<PetBean>>(json, GsonUtils.getListType(PetBean::class.java))
            if (petBeans != null && petBeans.size > 0) {
                binder?.setPets(petBeans)

                // The event is sticky, so a subscriber that registers after the restore still
                // receives the refresh.
                EventBus.getDefault().postSticky(PetRefreshEvent())
            }
        } catch (e: Exception) {
        }
    }

    fun getPets(): List<PetView4Float> {
        return binder?.getPetViews() ?: ArrayList()
    }

    /**
     * Persists only each view's PetBean; for example, two views become a JSON array of two beans.
     * An empty list stores an empty string, which restorePets treats as nothing saved.
     */
    fun savePets(list: List<PetView4Float>) {
        if (list.size <= 0) {
            SPUtils.getInstance().put(petListKey, "")
            return
        }
        val result = ArrayList<PetBean>()
        for (eachPet in list) {
            result.add(eachPet.petBean)
        }
        val json = GsonUtils.toJson(result)
        SPUtils.getInstance().put(petListKey, json)
    }

    /**
     * Builds the externalCacheDir path, then a fixed folder, then the bean id plus a suffix as a
     * folder. The trailing separator lets getAnimFile append a file name directly.
     */
    fun getPetDir(bean: PetBean): String {
        return (MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath + File.separator
                + Strings.decrypt("")) + File.separator +
                bean.id + Strings.decrypt("") + File.separator
    }

    fun getAnimFile(bean: PetBean, anim: PetAnimLottie): File {
        return File(getPetDir(bean) + getAnimName(anim))
    }

    fun getAnimName(anim: PetAnimLottie): String {
        return when (anim) {
            PetAnimLottie.UP_ANIM -> Strings.decrypt("")
            PetAnimLottie.DOWN_ANIM -> Strings.decrypt("")
            PetAnimLottie.LEFT_ANIM -> Strings.decrypt("")
            PetAnimLottie.RIGHT_ANIM -> Strings.decrypt("")
        }
    }

    /**
     * Clears the dirty flag and, if the service is connected, stops every pet through the binder.
     */
    fun resetDirty() {
        isDirty = false
        binder?.stopAllPets()
    }

    /**
     * Sizes are in pixels. The dp values and the nav bar height are computed once at construction,
     * while topMargin reads the status bar height on each call. Pets are square, 80dp on each
     * side.
     */
    class PetSizes {
        val petWidth = ConvertUtils.dp2px(80f)
        val navBarHeight = BarUtils.getNavBarHeight()
        val dialogWidth = ConvertUtils.dp2px(130f)
        val dialogHeight = ConvertUtils.dp2px(130f)
        val dialogMargin = ConvertUtils.dp2px(50f)
        fun width() = petWidth
        fun height() = petWidth
        fun topMargin() = BarUtils.getStatusBarHeight()
        fun bottomMargin() = navBarHeight
    }
}
