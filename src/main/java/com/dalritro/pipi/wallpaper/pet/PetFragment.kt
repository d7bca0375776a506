/*
 * Shows the user's active pets and a paged grid of available pets, with a master switch. A
 * presenter loads pages through loadData and returns them to onPetListLoaded, which fills the
 * adapter and advances page. The adapter's load-more listener then calls loadData again. EventBus
 * events, registered in registerAndInitLoadMore and unregistered in onDestroy, trigger
 * refreshPets, which redraws up to two pet animations from PetManager and sets the switch from its
 * isDirty flag. Taps on grid items, the manage button and the switch log events, then open a
 * detail or management screen or change PetManager state.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import java.io.FileInputStream
import kotlinx.android.synthetic.main.fragment_pet.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.PetChangedEvent
import unnamed.PetListCallback
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetRefreshEvent
import unnamed.StringDecoder

class PetFragment : BaseFragment(), PetListCallback {

    /**
     * Next page to request. It starts at 1 and grows only after a full page arrives, so page 1
     * means the list is replaced rather than appended.
     */
    var page = 1
    /**
     * A response with fewer items than this is taken as the last page.
     */
    var pageSize = 10

    /**
     * Created on first use, which happens in loadData; attachView ties the presenter's callbacks
     * back to this fragment.
     */
    private val petPresenter by lazy { PetPresenter().attachView(this) }
    private var petAdapter = PetListAdapter()

    /**
     * 宠物开关状态
     */
    var petSwitchOn = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_pet
    }

    /**
     * Plays the pet's left-facing Lottie file when it exists on disk; otherwise loads the static
     * preview image into the same view.
     */
    private fun loadPetAnimation(view: LottieAnimationView, bean: PetBean) {
        val animFile = PetManager.getAnimFile(bean, PetAnimLottie.LEFT_ANIM)
        if (animFile.exists()) {
            // Stops any running animation before its source is swapped, since the same view is
            // reused on every refresh.
            view.cancelAnimation()
            // The absolute path is passed as the cache key, so different pet files never share a
            // cached composition.
            view.setAnimation(FileInputStream(animFile), animFile.absolutePath)
            view.playAnimation()
        } else {
            ImageLoader.with(this).load(bean.previewImage).into(view)
        }
    }

    /**
     * 更新开关按钮背景
     */
    private fun updateSwitchState(on: Boolean) {
        // The field is updated together with the background so the click handler's toggle reads
        // the state that is on screen.
        petSwitchOn = on
        val bgRes = if (on) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        cbPetSwitch.setBackgroundResource(bgRes)
    }

    private fun refreshPets() {
        // All three views are hidden first, so any count other than 1 or 2 leaves none of them
        // visible; with 3 pets, for example, nothing shows here.
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE

        val petManager = PetManager
        val peList = petManager.getPets()

        when (peList.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                loadPetAnimation(imgSinglePet, peList[0].petBean)
            }
            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                loadPetAnimation(imgDoublePet1, peList[0].petBean)
                loadPetAnimation(imgDoublePet2, peList[1].petBean)
            }
        }

        // With no pets, the hint shows and the manage button uses the open-pet image; any pet
        // switches it to the manage image.
        if (peList.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        // 同步开关状态
        updateSwitchState(petManager.isDirty)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here because registration happens in registerAndInitLoadMore. The null-safe
        // calls cover views that are already gone.
        EventBus.getDefault().unregister(this)
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }

    /**
     * Sticky, so a refresh posted before registration is still delivered once registered. Removing
     * it after handling stops it from being redelivered on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetRefreshEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        refreshPets()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetChangedEvent) {
        refreshPets()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        petList.layoutManager = GridLayoutManager(requireContext(), 3)
        petList.adapter = petAdapter
    }

    override fun registerAndInitLoadMore() {
        super.registerAndInitLoadMore()
        // Registration sits here, so events reach the fragment only once this method has run.
        EventBus.getDefault().register(this)
        // Each load-more request fetches whatever page currently holds.
        petAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onPetListLoaded(petList: ArrayList<PetBean>) {
        // The first page replaces the data. An empty first page also installs an empty view with a
        // decoded message.
        if (page == 1) {
            petAdapter.setNewInstance(petList)
            if (petList.size == 0) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = StringDecoder.decrypt("")
                petAdapter.setEmptyView(emptyView)
            }
        } else {
            petAdapter.addData(petList)
        }

        // With pageSize 10, a response of 10 items completes loading and moves page to 2. A
        // response of 7 items ends load-more and leaves page unchanged.
        if (petList.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            petAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initItemClickListener() {
        super.initItemClickListener()
        // position indexes the adapter's current data, which includes every appended page.
        petAdapter.setOnItemClickListener { _, _, position ->
            val petBean = petAdapter.data[position]
            // Logs a tap event carrying the pet's name before opening its detail screen.
            EventTracker3.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker3.newEvent(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    petBean.wallpaperName.toString()
                ))
            PetDetailAct.start(requireContext(), petBean)
        }
    }

    override fun initClickListeners() {
        super.initClickListeners()

        // 管理按钮
        imgOpenPet.setOnClickListener {
            // With active pets, the button opens the pet manager. With none, it opens the detail
            // screen for the first listed pet, and does nothing if the grid is still empty.
            if (PetManager.getPets().size > 0) {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.newEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    ))
                startActivity(Intent(requireContext(), MyPetAct::class.java))
            } else {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.newEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    ))
                val petList = petAdapter.data
                if (petList.size > 0) {
                    val bean = petList[0]
                    PetDetailAct.start(requireContext(), bean)
                }
            }
        }

        // 宠物总开关：点击切换开/关
        cbPetSwitch.setOnClickListener {
            // Toggles from the stored field, not the view, and updates the background before
            // acting on the new state.
            val newState = !petSwitchOn
            updateSwitchState(newState)

            // Turning the switch on calls PetManager.removeAllPets, and turning it off calls
            // PetManager.resetDirty; each path logs its own event first.
            if (newState) {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.newEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    ))
                PetManager.removeAllPets()
            } else {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.newEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    ))
                PetManager.resetDirty()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Requests the current page; page advances only inside onPetListLoaded.
        petPresenter.loadPets(page, pageSize)
    }

    override fun accept(level: Int) {}
}
