/*
 * Shows the pet screen: the pets currently in use play as Lottie animations at the top, and a
 * paged three-column grid lists pets to choose from. Pages come from the presenter through
 * requestPets and return in onPetListLoaded, which fills the adapter and advances page only after
 * a full page. updatePetViews rebuilds the top area from PetManager; it runs in initView and again
 * on each PetChangedEvent from EventBus, which is registered in loadData and unregistered in
 * onDestroy. The switch, the open or manage button and grid taps each record a tracking event
 * before acting.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import java.io.FileInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.PetChangedEvent
import unnamed.PetListCallback
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.Strings

/**
 * Acts as the PetListCallback for its own presenter, so loaded pages come back into this activity.
 */
class PetAct : BaseActivity(), PetListCallback {

    /**
     * One-based number of the next page to request; onPetListLoaded moves it forward only after a
     * page arrives full.
     */
    var page: Int = 1

    var pageSize: Int = 10

    /**
     * Builds the presenter and attaches this activity as its view the first time getPresenter is
     * called.
     */
    private val presenterLazy = lazy { PetPresenter().attachView(this) }

    private val adapter: PetListAdapter = PetListAdapter()

    /**
     * Mirrors the state shown by the switch; only updateSwitchView writes it.
     */
    var petSwitchOn = false

    private fun getPresenter(): PetPresenter {
        return presenterLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The safe calls cancel each top animation view's animation only if the view is found.
        findViewById<LottieAnimationView>(R.id.imgSinglePet)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.imgDoublePet1)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.imgDoublePet2)?.cancelAnimation()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetChangedEvent) {
        // Redraws the top pet area whenever the set of pets in use changes.
        updatePetViews()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt("")
            )
        )
    }

    override fun loadData() {
        super.loadData()
        EventBus.getDefault().register(this)
        // Each load-more request from the adapter fetches whatever page the counter points at.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestPets()
        }
    }

    override fun initView() {
        super.initView()
        // Lays the pet list out as a grid three items wide.
        findViewById<RecyclerView>(R.id.petList).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.petList).adapter = adapter
        updatePetViews()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.imgOpenPet).setOnClickListener {
            // With at least one pet in use, the button opens MyPetAct; with none it opens the
            // detail of the first listed pet, and does nothing if the list is still empty.
            if (PetManager.getPets().size > 0) {
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.buildEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt("")
                    )
                )

                startActivity(Intent(this@PetAct, MyPetAct::class.java))
            } else {
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.buildEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt("")
                    )
                )

                val data = adapter.data
                if (data.size > 0) {
                    PetDetailAct.start(this@PetAct, data[0])
                }
            }
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val clickBean = adapter.data[position]
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    clickBean.wallpaperName.toString()
                )
            )

            PetDetailAct.start(this@PetAct, clickBean)
        }
        findViewById<TextView>(R.id.cbPetSwitch).setOnClickListener {
            // Flips the switch state and redraws it before acting: turning it on removes every pet
            // through PetManager, while turning it off calls resetDirty.
            val newPetSwitchOn = !petSwitchOn
            updateSwitchView(newPetSwitchOn)
            if (newPetSwitchOn) {
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.buildEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt("")
                    )
                )

                PetManager.removeAllPets()
            } else {
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.buildEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt("")
                    )
                )

                PetManager.resetDirty()
            }
        }
    }

    override fun requestPets() {
        super.requestPets()
        // Asks for the current page, so a call after a full page fetches the next one.
        getPresenter().loadPets(page, pageSize)
    }

    override fun onPetListLoaded(list: ArrayList<PetBean>) {
        // Page 1 replaces the list contents, and an empty first page also gets an empty view with
        // its own text; later pages are appended.
        if (page == 1) {
            adapter.setList(list)
            if (list.size == 0) {
                val layoutInflater = LayoutInflater.from(this@PetAct)
                val emptyView = layoutInflater.inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val view: TextView = emptyView.findViewById(R.id.tvEmptyForWallpaperList)
                view.setText(Strings.decrypt(""))
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // A page of pageSize items or more means more may follow. With pageSize 10, a page of 10
        // completes the load and moves page from 1 to 2, while a page of 7 ends loading and leaves
        // page as it was.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    /**
     * All three animation views are hidden first, so no stale pet stays visible when the count
     * drops.
     */
    private fun updatePetViews() {
        findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.GONE
        val pets = PetManager.getPets()
        val petSize = pets.size
        // One pet uses the single view and two pets use the pair of views; any other count leaves
        // every animation view hidden.
        when (petSize) {
            1 -> {
                findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.VISIBLE
                val pairPet = pets[0]
                loadPetAnimation(findViewById(R.id.imgSinglePet), pairPet.petBean)
            }
            2 -> {
                findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.VISIBLE
                val pairPet1 = pets[0]
                loadPetAnimation(findViewById(R.id.imgDoublePet1), pairPet1.petBean)
                val pairPet2 = pets[1]
                loadPetAnimation(findViewById(R.id.imgDoublePet2), pairPet2.petBean)
            }
        }

        // The no-pet hint and the open-pet image show only when the list is empty; any pet hides
        // the hint and switches the button to its manage image.
        if (pets.size == 0) {
            findViewById<ConstraintLayout>(R.id.clNoPetHint).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.img_open_pet);
        } else {
            findViewById<ConstraintLayout>(R.id.clNoPetHint).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.button_manage_pet);
        }
        // The switch reflects PetManager.isDirty each time the pet area is redrawn.
        updateSwitchView(PetManager.isDirty)
    }

    private fun loadPetAnimation(lotAnimationView: LottieAnimationView, petBean: PetBean) {
        // Only the left-facing animation file is used for the top views.
        val realJsonFile = PetManager.getAnimFile(petBean, PetAnimLottie.LEFT_ANIM)
        if (realJsonFile.exists()) {
            // The running animation is cancelled before the new file is loaded into the same view,
            // and the file's absolute path is given as the animation's cache key.
            lotAnimationView.cancelAnimation()
            lotAnimationView.setAnimation(FileInputStream(realJsonFile), realJsonFile.absolutePath)
            lotAnimationView.playAnimation()
        } else {
            // no local animation file yet, show the preview image instead
            ImageLoader.with(this)
                .load(petBean.previewImage)
                .into(lotAnimationView)
        }
    }

    private fun updateSwitchView(switchOn: Boolean) {
        petSwitchOn = switchOn
        // The switch is a TextView whose background image alone shows whether it is on or off.
        val background = if (switchOn) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        findViewById<TextView>(R.id.cbPetSwitch).setBackgroundResource(background)
    }

    override fun accept(level: Int) {

    }

}
