/*
 * Shows the user's profile screen with avatar, name, age and gender rows, and lets the user change
 * age and gender through dialogs. initData registers with EventBus and passes the activity to
 * HomePresenter as its view. requestData asks the presenter to load the profile, and the presenter
 * answers through showUserInfo or accept, which fill the age and gender rows. The name row opens
 * the login dialog only while no cached config exists. A LoginEvent then fills the name and avatar
 * and disables that row. Picks made in the dialogs only update the screen and the gender field.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.LoginEvent
import unnamed.Strings
import unnamed.UserInfoView

class UserInfoActivity : BaseActivity(), UserInfoView {

    /**
     * Gender code, 1 or 2. Set by showUserInfo and by the gender dialog, and passed to
     * GenderDialog as its starting choice.
     */
    private var gender: Int = 0
    private var presenter = HomePresenter()
    /**
     * Stays null until showUserInfo runs, so onAgeClick uses null to mean the profile has not
     * loaded.
     */
    private var ageDescList: ArrayList<String>? = null//年龄描述


    override fun getLayoutId(): Int = R.layout.layout_user_info_activity

    override fun isAutoLoadEnabled() = false

    override fun initData() {
        super.initData()
        // Without this registration, onMessageEvent never receives a LoginEvent.
        EventBus.getDefault().register(this)
        // Registers this activity as the view that receives the presenter's showUserInfo and
        // accept callbacks.
        presenter.setUserInfoViewNonNull(this)
        EventTracker3.track(Strings.decrypt(""), EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), null, Strings.decrypt("")))
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.userInfoGenderInclude).setOnClickListener { onGenderClick(it) }
        findViewById<View>(R.id.userInfoAgeInclude).setOnClickListener { onAgeClick(it) }
        findViewById<View>(R.id.userInfoNameInclude).setOnClickListener { onNameClick(it) }
        // Must run after the listeners are set, because setOnClickListener makes a view clickable
        // and this call may turn the name row off again.
        initUserInfoViews()
    }

    private fun initUserInfoViews() {
        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = Strings.decrypt("")
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.rulerId).visibility = View.GONE
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.title).text = Strings.decrypt("")


        // With a cached config, the name row shows attributes.path and the avatar loads
        // attributes.group. The row is made unclickable so the login dialog cannot open.
        if (AppUserManager.hasCachedConfig()) {
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text = AppUserManager.getCachedConfig()?.attributes?.path

            ImageLoader.with(this)
                .load(AppUserManager.getCachedConfig()?.attributes?.group)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))

        } else {
            // Without a cached config, the row shows fixed text and the default head image, and
            // stays clickable for login.
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text = Strings.decrypt("")
            findViewById<View>(R.id.userInfoNameInclude).isClickable = true

            ImageLoader.with(this)
                .load(R.mipmap.ic_head_w44)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
        }

    }


    private fun onAgeClick(view: View) {
        val ageList = ageDescList
        // Age options arrive only with showUserInfo, so the dialog cannot be built yet.
        if (ageList == null) {
            Toast.makeText(applicationContext, Strings.decrypt(""), Toast.LENGTH_SHORT).show()
            // No age options loaded yet: request the user info again
            requestData()
            return
        }
        EventTracker3.track(Strings.decrypt(""), EventTracker3.createEvent(
            Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
        DialogHelper.Builder(this).setContent(AgeDialog(this, ageList) { age ->
            if (age == null) return@AgeDialog
            findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = age
        }).show()
    }


    private fun onGenderClick(view: View) {
        EventTracker3.track(Strings.decrypt(""), EventTracker3.createEvent(
            Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
        DialogHelper.Builder(this).setContent(GenderDialog(this, gender) { gender ->
            if (gender == null) return@GenderDialog
            // A label equal to the first string sets the code to 2, and one equal to the second
            // sets it to 1. Any other label leaves the code unchanged but is still shown in the
            // row.
            if (gender == Strings.decrypt("")) this.gender = 2
            else if (gender == Strings.decrypt("")) this.gender = 1
            findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = gender
        }).show()
    }

    private fun onNameClick(view: View) {
        DialogHelper.Builder(this).setContent(LoginDialog(this)).show()
    }

    /**
     * MAIN thread mode lets the handler touch views directly, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Events with isLoggedIn false are ignored, so the rows keep whatever they showed.
        if (event.isLoggedIn) {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text = AppUserManager.getCachedConfig()?.attributes?.path
            ImageLoader.with(this)
                .load(AppUserManager.getCachedConfig()?.attributes?.group)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
        }
    }


    override fun showUserInfo(userInfoBean: UserInfoBean) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = userInfoBean.sexDesc
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = userInfoBean.ageDesc
        ageDescList = userInfoBean.ageDescList
        // Only a sexDesc equal to this string gives 2. Every other value gives 1.
        gender = if (userInfoBean.sexDesc.equals(Strings.decrypt(""))) 2 else 1
    }

    /**
     * The error code is not used. Both rows fall back to fixed text, and ageDescList keeps its
     * earlier value.
     */
    override fun accept(errorCode: Int) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = Strings.decrypt("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = Strings.decrypt("")
    }

    /**
     * Also called by onAgeClick when no age options have loaded yet, to retry the load.
     */
    override fun requestData() {
        presenter.loadUserInfo()
    }
}
