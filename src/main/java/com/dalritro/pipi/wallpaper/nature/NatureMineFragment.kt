/*
 * Runs the "mine" screen: it shows the signed-in user's name, avatar and VIP status, and opens the
 * collect, download, settings, app-switch, VIP and customer-service screens. On start it restores
 * a user record saved as JSON, then registers on the default EventBus. LoginEvent and UserVipState
 * messages then update the same views. A login writes the record back to SPUtils and a logout
 * removes it, so the next start restores whatever the last event left there.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogHelper
import unnamed.DocumentRecord
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.AppUserManager
import unnamed.LinkHelper
import unnamed.LoginEvent
import unnamed.MineContract
import unnamed.Strings
import unnamed.UserVipState

/**
 * Implements MineContract; the empty onPageSelected and unused viewPagerAdapter are its only
 * members not tied to the views.
 */
class NatureMineFragment : BaseFragment(), MineContract {

    override fun getLayoutId() = R.layout.layout_fragment_mine_nature

    override fun initEvent() {
        super.initEvent()
        // The login dialog opens, and the tap is tracked, only while AppUserManager reports no
        // cached config; otherwise tapping the login group does nothing.
        requireView().findViewById<Group>(R.id.gpMineLogin).setGroupClickListener {
            if (!AppUserManager.hasCachedConfig()) {
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
                )
                DialogHelper.Builder(requireContext())
                    .setCustomView(LoginDialog(requireContext()))
                    .show()
            }
        }
        // Each handler receives this fragment and the tapped view; none of them reads the view.
        requireView().findViewById<ConstraintLayout>(R.id.clCollect).setOnClickListener { v -> openCollect(this, v) }
        requireView().findViewById<ConstraintLayout>(R.id.clDownload).setOnClickListener { v -> openDownload(this, v) }
        requireView().findViewById<ImageView>(R.id.clSet).setOnClickListener { v -> openSettings(this, v) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineVip).setOnClickListener { v -> openVip(this, v) }
        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener { v -> openAppSwitch(this, v) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener { v -> contactQQService(this, v) }
    }

    override fun initData() {
        super.initData()
        // Saved user info is restored before registering, so the first view contents come from
        // storage and later events overwrite them.
        loadUserInfo()
        EventBus.getDefault().register(this)
    }

    override fun postData() {
        super.postData()
        AppUserManager.syncUserInfo()
    }

    override fun initView() {
        super.initView()
        // The VIP card is hidden whenever AppUserManager.isAdEnabled() is true and shown
        // otherwise.
        requireView().findViewById<ConstraintLayout>(R.id.clMineVip).visibility =
            if (AppUserManager.isAdEnabled()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber added in initData; registration spans from initData until
        // onDestroy.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 登录或退出登录时回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // On login the event's record is shown first, then serialized and persisted so
        // loadUserInfo can rebuild it on a later start.
        if (event.isLoggedIn) {
            val record = event.record
            showUserInfo(record)

            val data = GsonUtils.toJson(record)
            Tag.log(Strings.decode("") + data)
            SPUtils.getInstance().put(Strings.decode(""), data)
        } else {
            // 退出登录了，清除数据并显示缺省头像
            AppUserManager.setCachedConfig(null)
            // With the stored JSON removed, the next loadUserInfo reads an empty value and
            // restores nothing.
            SPUtils.getInstance().remove(Strings.decode(""))
            showDefaultHead()
            ToastUtils.showShort(Strings.decode(""))
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the UI thread, which the TextView updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserVipState) {
        val userInfo = event.userInfo
        // A state without userInfo leaves both VIP texts as they were.
        if (userInfo != null) {
            // 处理没有VIP的情况
            if (userInfo.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = Strings.decode("")
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = Strings.decode("")
            } else {
                // Any non-zero vip value shows the server-supplied vipDoc text; only 0 selects the
                // fixed texts.
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = userInfo.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = Strings.decode("")
            }
        }
    }

    /**
     * 尝试加载用户信息，从登录成功后保存的信息来
     */
    private fun loadUserInfo() {
        val userInfo = SPUtils.getInstance().getString(Strings.decode(""))
        // A missing or empty entry skips restoring, leaving the layout's default name and avatar.
        if (!TextUtils.isEmpty(userInfo)) {
            val record = GsonUtils.fromJson(userInfo, DocumentRecord::class.java)
            Tag.log(Strings.decode("") + record)
            // The parsed record becomes AppUserManager's cached config before it is displayed.
            AppUserManager.setCachedConfig(record)
            showUserInfo(record)
        }
    }

    private fun showUserInfo(record: DocumentRecord?) {
        // The avatar URL comes from attributes.group and the name from attributes.path; a null
        // record or attributes yields a blank name and no image load.
        val headUrl = record?.attributes?.group
        val name = record?.attributes?.path
        requireView().findViewById<TextView>(R.id.tvMineName).text = name ?: ""
        // When no URL is present the current avatar is left unchanged rather than reset to the
        // default.
        if (headUrl != null) {
            ImageLoader.with(requireContext())
                .load(headUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    private fun showDefaultHead() {
        // Loads the bundled default avatar resource, replacing any previously loaded user image.
        ImageLoader.with(this)
            .load(R.mipmap.ic_mine_default_head_pic_nature)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text = Strings.decode("")
    }

    var viewPagerAdapter: ViewPagerFragmentAdapter? = null
    override fun onPageSelected(position: Int) {

    }


    /**
     * Builds a WallPaperListActivity intent whose extra selects the list tab: indices 0 to 3 each
     * pick their own value and any other index falls to the else branch; openCollect passes 1 and
     * openDownload passes 3.
     */
    private fun createListIntent(index: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        var tabType: String? =
            when (index) {
                0 -> Strings.decode("")
                1 -> Strings.decode("")
                2 -> Strings.decode("")
                3 -> Strings.decode("")
                else -> Strings.decode("")
            }
        intent.putExtra(Strings.decode(""), tabType)
        return intent
    }

    private fun openCollect(fragment: NatureMineFragment, v: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        // Index 1 opens the list on the tab used for collected items.
        fragment.startActivity(fragment.createListIntent(1))
    }

    private fun openVip(fragment: NatureMineFragment, v: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        // Instead of starting an activity directly, the VIP tap hands an EventHelper tagged with
        // its source page to EventDispatcher2.
        EventDispatcher2.dispatch(
            fragment.requireContext(),
            EventHelper().apply { fromPage = Strings.decode("") }
        )
    }

    private fun openDownload(fragment: NatureMineFragment, v: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        // Index 3 opens the list on the tab used for downloads.
        fragment.startActivity(fragment.createListIntent(3))
    }

    private fun openSettings(fragment: NatureMineFragment, v: View) {
        fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
    }

    private fun openAppSwitch(fragment: NatureMineFragment, v: View) {
        fragment.startActivity(Intent(fragment.requireContext(), AppSwitchActivity::class.java))
    }

    private fun contactQQService(fragment: NatureMineFragment, v: View) {
        // Uses requireActivity() for the link helper, so it needs the fragment to be attached.
        LinkHelper.openLink(fragment.requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }
}
