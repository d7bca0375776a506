/*
 * An activity that shows the user's pets in a three-column grid. Loading goes through
 * PetPresenter, which reports back through the PetListView callbacks onLoadSuccess and onError.
 * EventBus registration and presenter attachment happen in onAttachView, and EventBus is
 * unregistered in onDestroy. A failed load shows a no-network panel, and tapping that panel
 * retries the load. Tapping a pet records an event and hands the pet to
 * PetManager.addPetWithDialog. A TagHolder2 event redraws every cell so the in-use markers match
 * PetManager's current pets.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.PetListView
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.Strings
import unnamed.TagHolder2

class MyPetAct : BaseActivity(), PetListView {

    /**
     * Used both by the grid and by onItemClick, which looks up the tapped pet in this adapter's
     * data by position.
     */
    var adapter = MyPetAdapter()
    var presenter = PetPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pet
    }

    override fun onAttachView() {
        super.onAttachView()
        // EventBus throws on register if the class has no @Subscribe method; onMessageEvent
        // satisfies that. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        presenter.attachView(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        findViewById<RecyclerView>(R.id.rcvMyPetList).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rcvMyPetList).adapter = adapter
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(::onBackClick)
        // onItemClick ignores the adapter argument passed to this lambda and reads the pet from
        // the activity's own adapter instead.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)

        }

        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener(::onNoNetClick)
    }

    private fun onNoNetClick(view: View) {
        // isValid returns false for a tap on the same view within 1000 ms of the last accepted
        // tap, so rapid repeated taps start only one reload.
        if (!DebouncingUtils.isValid(findViewById<ConstraintLayout>(R.id.clNoNetRoot), 1000L)) {
            return
        }
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // This progress indicator is dismissed by both onError and onLoadSuccess, so every load
        // path hides it again.
        AppUserManager.showProgress()
        presenter.loadPets()
    }

    private fun onItemClick(
        act: MyPetAct,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val petBean = act.adapter.data[position]
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt(""),
                strParam2 = petBean.wallpaperName.toString()
            )
        )
        // The in-use markers are not updated here; they change only when the grid is rebound, for
        // example by onMessageEvent.
        PetManager.addPetWithDialog(act, petBean)
    }

    override fun clearViewCache() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(o: TagHolder2) {
        // Rebinding every item makes MyPetAdapter.convert check PetManager again for each pet's
        // in-use state.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt("")
            )
        )
    }

    override fun onError(errorCode: Int) {
        AppUserManager.dismissProgress()
        // The grid keeps its previous contents; only the retry panel is shown over it.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
    }

    override fun onLoadSuccess(wallpapers: ArrayList<PetBean>) {
        AppUserManager.dismissProgress()
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
        // Replaces the adapter's data with the loaded list and refreshes the grid.
        adapter.setNewInstance(wallpapers)
    }
}
