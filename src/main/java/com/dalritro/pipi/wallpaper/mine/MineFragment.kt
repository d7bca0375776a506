/*
 * Runs the profile page: on data init it shows any cached user and subscribes to EventBus, then
 * bindClickListeners wires the page's entries to activities, a login dialog or external links,
 * several of them after an EventTracker3 event. User data reaches the name and avatar views
 * through showUserInfo, either from AppUserManager's cache or from a LoginEvent. A successful
 * login is also written to SPUtils as JSON. VIP state arrives as a separate event and updates the
 * VIP text views. The EventBus registration made in onInitData is released in onDestroy, and all
 * handlers run on the main thread so they can touch views.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DocumentRecord
import unnamed.DialogHelper
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.LinkHelper
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.MineContract
import unnamed.AppUserManager
import unnamed.StringDecoder
import unnamed.UserVipState

/**
 * Views are looked up with requireView on every use instead of being kept in fields, so each
 * method that touches a view needs the fragment view to exist when it runs.
 */
class MineFragment : BaseFragment(), MineContract {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    override fun onInitData() {
        super.onInitData()
        // Showing the cached user before subscribing fills the page without waiting for a
        // LoginEvent; a null cache leaves the layout's defaults.
        AppUserManager.loadCachedConfig()?.let { showUserInfo(it) }
        // EventBus throws if the same subscriber registers twice, so this must be balanced by the
        // unregister in onDestroy and not run again in between.
        EventBus.getDefault().register(this)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        val gpMineLogin = requireView().findViewById<Group>(R.id.gpMineLogin)
        gpMineLogin.setGroupClickListener {
            // Login is only offered while no user is cached
            if (!AppUserManager.hasCachedConfig()) {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                // When a user is cached the tap does nothing at all: no tracking event and no
                // dialog.
                DialogHelper.Builder(requireContext())
                    .asCustom(LoginDialog(requireContext()))
                    .show()
            }
        }
        val tvMineCollect = requireView().findViewById<TextView>(R.id.tvMineCollect)
        tvMineCollect.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Position 1 picks one of createWallPaperIntent's values; the download entry below
            // passes 3 to get a different list.
            startActivity(createWallPaperIntent(1))
        }
        val tvMineDownload = requireView().findViewById<TextView>(R.id.tvMineDownload)
        tvMineDownload.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            startActivity(createWallPaperIntent(3))
        }
        val tvMineAttention = requireView().findViewById<TextView>(R.id.tvMineAttention)
        tvMineAttention.setOnClickListener {
            // context?.let means a tap after detach starts nothing, whereas the listeners using
            // requireContext throw IllegalStateException in that state.
            context?.let {
                startActivity(Intent(it, MyAttentionSubjectAct::class.java))
            }
        }
        val imgMineSet = requireView().findViewById<ImageView>(R.id.imgMineSet)
        imgMineSet.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        val imgVip = requireView().findViewById<ImageView>(R.id.imgVip)
        imgVip.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // No activity is started here; the request goes to EventDispatcher2.dispatch with an
            // EventHelper whose fromPage is set just below.
            EventDispatcher2.dispatch(requireContext(), EventHelper().apply {
                fromPage = StringDecoder.decode("")
            })
        }
        val clMineHistory = requireView().findViewById<ConstraintLayout>(R.id.clMineHistory)
        clMineHistory.setOnClickListener {

            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java))
        }

        val clSwitch = requireView().findViewById<ConstraintLayout>(R.id.clSwitch)
        clSwitch.setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }

        val clMineMake = requireView().findViewById<ConstraintLayout>(R.id.clMineMake)
        clMineMake.setOnClickListener {
            startActivity(Intent(requireContext(), MakeHistoryListActivity::class.java))
        }

        val clMineQQ = requireView().findViewById<ConstraintLayout>(R.id.clMineQQ)
        clMineQQ.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // openLink needs the activity rather than a plain context, and the LinkType picks the
            // target; the three link entries differ only in their LinkType, and the first two also
            // track a click.
            LinkHelper.openLink(requireActivity(), LinkType.QQ_GROUP)
        }

        val clMineDouYin = requireView().findViewById<ConstraintLayout>(R.id.clMineDouYin)
        clMineDouYin.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            LinkHelper.openLink(requireActivity(), LinkType.DOU_YIN)
        }

        val clMineKuaiShou = requireView().findViewById<ConstraintLayout>(R.id.clMineKuaiShou)
        clMineKuaiShou.setOnClickListener {
            LinkHelper.openLink(requireActivity(), LinkType.KUAI_SHOU)
        }
        val imgMineDesk = requireView().findViewById<ImageView>(R.id.imgMineDesk)
        imgMineDesk.setOnClickListener {
            // Whether this button is visible at all is decided by updateDeskEntry.
            DeskAct.start(requireContext())
        }
    }


    /**
     * Tracks a page-show event every time the page is shown, passing the named action argument to
     * buildParams instead of the four positional values the click events use.
     */
    override fun onPageShow() {
        super.onPageShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageStop() {
        super.onPageStop()
        AppUserManager.loseInterest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription lasts until onDestroy, and the handlers call requireView, so they
        // depend on the view still existing whenever an event is delivered.
        EventBus.getDefault().unregister(this)
    }

    override fun updateDeskEntry() {
        super.updateDeskEntry()
        requireView().findViewById<ImageView>(R.id.imgMineDesk).apply {
            // customerSwitch 1 gives VISIBLE; 0, any other value, or a null innerAdConfig (the
            // null result compares unequal to 1) gives GONE.
            visibility = if (AdManager.innerAdConfig?.customerSwitch == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Accepts null: a null user or attributes sets the name to an empty string. The picture is
     * loaded only when non-null, so a missing picture keeps the current avatar instead of
     * resetting it; resetting is showDefaultUser's job.
     */
    private fun showUserInfo(user: DocumentRecord?) {
        val userPic = user?.attributes?.group
        val userName = user?.attributes?.path ?: ""

        requireView().findViewById<TextView>(R.id.tvMineName).apply {
            text = userName
        }
        if (null != userPic) {
            ImageLoader.with(requireContext())
                .load(userPic)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    private fun createWallPaperIntent(pos: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        // Maps positions 0 to 3 to their own decoded values, and any other int, such as 5, to the
        // fallback branch; the result becomes the intent extra on the next line.
        val value: String = when(pos){
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        intent.putExtra(StringDecoder.decode(""), value)
        return intent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // On success the user is shown, serialized with GsonUtils, logged and stored in SPUtils,
        // so it stays after the process ends; event.user may be null because showUserInfo handles
        // null.
        if(event.isSuccess){
            val user = event.user
            showUserInfo(user)
            val userString = GsonUtils.toJson(user)
            Tag.log(StringDecoder.decode("") + userString)
            SPUtils.getInstance().put(StringDecoder.decode(""), userString)
        }else{
            // On failure the AppUserManager cache is cleared with null and the stored preference
            // entry is removed before the views are reset and a short toast is shown.
            AppUserManager.cacheUserDoc(null)
            SPUtils.getInstance().remove(StringDecoder.decode(""))
            showDefaultUser()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogoutEvent) {
    }

    private fun showDefaultUser() {
        // Loads the bundled default head picture with the fragment itself as ImageLoader's owner,
        // where showUserInfo passes requireContext.
        ImageLoader.with(this)
            .load(R.mipmap.ic_mine_default_head_pic)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text = StringDecoder.decode("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vipState: UserVipState) {

        // A null userInfo leaves both VIP texts unchanged. A vip value of 0 sets two fixed
        // strings; any other value, such as 1, shows vipDoc in tvVipInfo and a fixed string in
        // tvVipGuide.
        vipState.userInfo?.run {
            if (vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = StringDecoder.decode("")
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = StringDecoder.decode("")
            } else {

                requireView().findViewById<TextView>(R.id.tvVipInfo).text = vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = StringDecoder.decode("")
            }
        }


    }


}
