/*
 * Shows one pet handed over through a static companion slot, loads it into the on-screen pet view,
 * and lets the user add it. start stores the bean and launches the activity with a page tag on the
 * intent. loadData reads the stored bean, starts PetLoader and enables or disables the open button
 * depending on whether PetManager already holds the pet. A tap on open either runs a rewarded-ad
 * unlock behind a dialog or goes straight to postUnlockUpdate, which stores a per-pet flag,
 * reports, adds the pet and disables the button. onDestroy clears the slot.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ActionCallback2
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppPrefs
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.ClickSource
import unnamed.EventTracker3
import unnamed.ItemSource
import unnamed.PageInfoProvider
import unnamed.PayCallback2
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.Strings

class PetDetailAct : BaseActivity() {

    companion object {
        /**
         * The pet lives in the companion rather than in the intent, so every instance shares it; a
         * second start overwrites it and any instance's onDestroy sets it to null.
         */
        private var currentPet: PetBean? = null

        /**
         * setBean runs before startActivity so the bean is already in place when the new
         * activity's loadData reads it.
         */
        fun start(context: Context, bean: PetBean, fromSource: PageTag = PageTag.UNKNOWN) {
            setBean(bean)
            Intent(context, PetDetailAct::class.java).also {
                PageInfoProvider.attachPageTag(it, fromSource)
                context.startActivity(it)
            }
        }

        fun getBean(): PetBean? = currentPet

        fun setBean(bean: PetBean?) {
            currentPet = bean
        }
    }

    /**
     * Read from the activity's intent on each access, not cached.
     */
    private val pageInfo get() = PageInfoProvider.getPageTag(this)

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tvOpenPet).setOnClickListener { onOpenClick(it) }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
    }

    private fun onOpenClick(view: View) {
        // Both flags must be set: isReady comes from enableOpenButton when the pet is not yet in
        // PetManager, and opened only from a successful PetLoader load, so taps on an added or
        // still-loading pet are ignored.
        if (!isReady) return
        if (!opened) return
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                currentPet?.wallpaperName.orEmpty(), pageSource = pageInfo.info
            )
        )
        // Go through the ad unlock flow unless it was already done for this pet
        if (AdManager.isAdAvailable() && !AppUserManager.isVipType1() && !isMarkedOpened()) {
            requestUnlock()
        } else {
            // Reached when ads are unavailable, the user passes isVipType1, or this pet's flag is
            // already stored; for example a returning user who unlocked before skips the dialog.
            postUnlockUpdate()
        }
    }

    private fun requestUnlock() {
        val eventHelper = EventHelper().apply {
            bean = PetDetailAct.getBean()
            actionType = 10
            fromPage = Strings.decode("")
        }
        // The ad is loaded only after the dialog reports onAction; the progress shown there is
        // dismissed when the ad loads or closes.
        WallPaperModuleHelper.showAdUnlockDialog(this, eventHelper, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.showProgress(Strings.decode(""), 1)
                AdController2.Builder(AdTag.AD_44020)
                    .withAutoShow()
                    .withContainer(AdContainer())
                    .withListener(object : AdListener() {
                        override fun onAdLoaded(ad: AdController2) {
                            AppUserManager.dismissProgress()
                        }

                        override fun onAdShown(ad: AdController2) {
                            EventTracker3.track(
                                Strings.decode(""),
                                EventTracker3.buildParams(
                                    Strings.decode(""), Strings.decode(""),
                                    contentType = Strings.decode(""), content = Strings.decode("")
                                )
                            )
                        }

                        override fun onAdClosed(ad: AdController2) {
                            AppUserManager.dismissProgress()
                        }

                        override fun onAdFailed(ad: AdController2) {
                            // A failed ad still completes the unlock, so ad errors do not block
                            // adding the pet; a close without reward only dismisses progress.
                            postUnlockUpdate()
                        }

                        override fun onAdRewarded(ad: AdController2) {
                            EventTracker3.track(
                                Strings.decode(""),
                                EventTracker3.buildParams(
                                    Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                    Strings.decode(""), Strings.decode("")
                                )
                            )
                            postUnlockUpdate()
                        }
                    })
                    .build()
                    .loadAd(this@PetDetailAct)
            }
        })
    }

    private fun isMarkedOpened(): Boolean {
        // The key is a prefix followed by the pet id; with no current pet the template inserts the
        // text "null" in place of the id.
        return AppPrefs.getPrefs().getBoolean("${Strings.decode("")}${currentPet?.id}", false)
    }

    private fun markOpened() {
        AppPrefs.getPrefs().put("${Strings.decode("")}${currentPet?.id}", true)
    }

    /**
     * Set only in PetLoader's onSuccess and never cleared for the life of this instance.
     */
    private var opened = false

    private var isReady = false
    /**
     * Flag and background change together so the button's look matches whether taps are accepted.
     */
    private fun enableOpenButton() {
        isReady = true
        this.findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun disableOpenButton() {
        isReady = false
        this.findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    /**
     * Loads and auto-shows a follow-up ad after a successful add; its listener reacts to no event.
     */
    private fun triggerUnlockAd() {
        AdController2.Builder(AdTag.AD_22012)
            .withAutoShow()
            .withContainer(AdContainer())
            .withListener(object : AdListener() {
                override fun onAdLoaded(ad: AdController2) {}
                override fun onAdFailed(ad: AdController2) {}
                override fun onAdClosed(ad: AdController2) {}
                override fun onAdRewarded(ad: AdController2) {}
            })
            .build()
            .loadAd(this)
    }

    private fun postUnlockUpdate() {
        // Wraps the work in runOnUiThread so the flag write and later view changes run on the main
        // thread whichever callback calls this; markOpened comes first, so the next tap skips the
        // ad even if the add does not finish.
        runOnUiThread {
            markOpened()
            trackUnlockEvent()
        }
    }

    private fun trackUnlockEvent() {
        // SET is reported at once; SET_SUCCESS follows only from PetManager's callback. With no
        // current pet, only this report is sent, with an empty id.
        ReportManager.report(
            ResourceEntry(
                currentPet?.id?.toString() ?: "",
                ClickSource.DYNAMIC,
                ItemSource.SET
            ).apply {
                subtitle = AppUserManager.getFirstDayFlag().toString()
                description = AppUserManager.getSex().toString()
            }
        )

        currentPet?.let { pet ->
            PetManager.addPet(this, pet, object : Callback2<Int> {
                // The Int result is not checked, so any callback counts as success and leads to
                // disabling the button, marking the pet shown and showing the follow-up ad.
                override fun call(result: Int) {
                    EventTracker3.track(
                        Strings.decode(""),
                        EventTracker3.buildParams(
                            Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                            getBean()?.wallpaperName.orEmpty(), pageSource = pageInfo.info
                        )
                    )
                    ReportManager.report(
                        ResourceEntry(
                            getBean()?.id?.toString() ?: "",
                            ClickSource.DYNAMIC,
                            ItemSource.SET_SUCCESS
                        ).apply {
                            subtitle = AppUserManager.getFirstDayFlag().toString()
                            description = AppUserManager.getSex().toString()
                        }
                    )

                    disableOpenButton()
                    PetPresenter.markShown(pet)
                    triggerUnlockAd()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, including after an ad closes, so VIEW is
        // reported again each time.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""), Strings.decode(""),
                contentType = Strings.decode(""), content = currentPet?.wallpaperName.orEmpty(),
                pageSource = pageInfo.info
            )
        )
        ReportManager.report(
            ResourceEntry(
                currentPet?.id?.toString() ?: "",
                ClickSource.DYNAMIC,
                ItemSource.VIEW
            ).apply {
                subtitle = AppUserManager.getFirstDayFlag().toString()
                description = AppUserManager.getSex().toString()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static slot affects any other instance still open.
        PetDetailAct.setBean(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_detail
    }

    override fun initData() {
        super.initData()
    }

    override fun loadData() {
        super.loadData()
        val pet = PetDetailAct.getBean()
        // With no stored bean nothing loads, isReady stays false and the open button ignores taps.
        if (pet != null) {
            AppUserManager.showProgress(Strings.decode(""))
            val loader = PetLoader(pet, object : PayCallback2<PetBean, PetBean> {
                override fun onSuccess(data: PetBean) {
                    AppUserManager.dismissProgress()
                    opened = true
                    findViewById<PetView4Act>(R.id.petView).apply {
                        // post queues the bind on the view's message queue instead of binding
                        // inside the callback.
                        post {
                            this@PetDetailAct.findViewById<PetView4Act>(R.id.petView).visibility = View.VISIBLE
                            this@PetDetailAct.findViewById<PetView4Act>(R.id.petView).bindPet(data)
                        }
                    }
                }

                // Failure leaves opened false, so even an enabled open button does nothing.
                override fun onFailure(code: PetBean) {
                    AppUserManager.dismissProgress()
                    ToastUtils.showShort(Strings.decode(""))
                }
            })

            loader.load()
            // Button state is set as soon as load() starts, independent of the loader's outcome.
            if (PetManager.containsPet(pet)) {
                disableOpenButton()
            } else {
                enableOpenButton()
            }
        }
    }
}
