/*
 * Runs a bound service whose binder manages the floating pet views shown over other apps and the
 * pet dialog. Pets are added through PetLoader. On success, a PetView4Float is attached to the
 * window and appended to a synchronized list, the list is saved through PetManager.savePets, and
 * EventBus events are posted. Removing or replacing a pet detaches the matching views from the
 * window, re-saves the list and posts PetChangedEvent, and onDestroy calls release on the binder.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PayCallback2
import unnamed.PetChangedEvent
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.Strings
import unnamed.TagHolder2
import java.util.Collections

class PetService : Service() {
    private var binder: PetBinder? = null

    /**
     * Each bind builds a new PetBinder and overwrites the field, so its dialog and view list start
     * empty and onDestroy reaches only the latest binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder = PetBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class PetBinder : Binder() {
        private var petDialog: PetDialog? = null
        /**
         * Views in insertion order; this is the list handed to PetManager.savePets after every add
         * or remove.
         */
        private val petViews = Collections.synchronizedList(ArrayList<PetView4Float>())
        /**
         * Lazy, so the system service is looked up on first use rather than while the binder is
         * constructed.
         */
        private val winManager by lazy {
            getSystemService(Strings.decrypt("")) as WindowManager
        }


        fun release() {
        }

        fun showPet(petBean: PetBean) {
            // The dialog is created once and reused for later pets.
            if (petDialog == null) {
                petDialog = PetDialog(this@PetService)
            }
            petDialog?.show(petBean)

        }

        /**
         * 隐藏宠物操作界面
         */
        fun hidePetDialog() {
            petDialog?.dismiss()
        }

        fun addPet(petBean: PetBean) {
            // Attaches the already tracked views before the new pet finishes loading.
            startAllPets()
            PetLoader(petBean, object : PayCallback2<PetBean, PetBean> {
                override fun onFailure(petBean2: PetBean) {
                    ToastUtils.showShort(Strings.decrypt(""))
                }

                override fun onSuccess(petBean2: PetBean) {
                    // The view is attached before it is tracked, and the list is saved before
                    // either event is posted.
                    val petView4Float = PetView4Float(this@PetService, petBean).addToWindow()
                    petViews.add(petView4Float)
                    PetManager.savePets(petViews)
                    EventBus.getDefault().post(TagHolder2())
                    EventBus.getDefault().post(PetChangedEvent())
                }

            }).load()
        }

        /**
         * Replaces the list with views that are created but not attached; startAllPets must be
         * called to show them.
         */
        fun setPets(pets: ArrayList<PetBean>) {
            petViews.clear()
            pets.forEach {
                val addToWindow = PetView4Float(this@PetService, it)
                petViews.add(addToWindow)
            }
        }

        fun getPetDialog(): PetDialog? {
            return petDialog
        }

        /**
         * 已创建等待添加到windows的宠物
         */
        fun getPetViews(): MutableList<PetView4Float> {
            return petViews
        }

        fun stopAllPets() {
            petViews.forEach {
                it.removeFromWindow()
            }
        }

        fun startAllPets() {
            petViews.forEach { it.addToWindow() }
        }

        fun setPetDialog(petDialog: PetDialog?) {
            this.petDialog = petDialog
        }

        fun replacePet(oldPet: PetBean, newPet: PetBean) {
            removePet(oldPet)
            startAllPets()
            addPet(newPet)
        }

        fun removePet(oldPet: PetBean) {
            var findView: PetView4Float? = null
            petViews.forEach {
                if (it.petBean.id == oldPet.id) {
                    it.removeFromWindow()
                    findView = it
                }
            }
            // Even when no id matches, the list is still saved and the event still posted.
            if (findView != null) petViews.remove(findView)
            PetManager.savePets(petViews)
            EventBus.getDefault().post(PetChangedEvent())
        }
    }
}
