/*
 * Wraps one ad slot. A Builder collects the id, description, type, container, listener and flags,
 * and build() copies them into a controller. loadAd runs the canShow gate, hides the container and
 * creates an AdLoadManager2. That manager's callback updates state, toggles container visibility,
 * reports shows and closes to SdkInitializer, and forwards events to the listener. showAd does
 * nothing until loadAd has created a loader, so loadAd must be called first.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

class AdController2 private constructor(adId: String, des: String, adType: AdType) {

    /**
     * The fields are declared above the init block, so the init values from the primary
     * constructor overwrite the defaults rather than being overwritten by them.
     */
    class Builder(adId: String, des: String, adType: AdType) {

        private var adId = "";
        private var des = "";

        private var adType = AdType.FULL;

        private var container: AdContainer? = null;
        private var extra: Any? = null;

        private var listener: AdListener? = null;
        private var autoShow = false;

        private var skipChecks = false;

        fun withSkipChecks():  Builder {
            this.skipChecks = true;
            return this;
        }

        fun withAutoShow():  Builder {
            this.autoShow = true;
            return this;
        }

        fun withContainer(container: AdContainer): Builder {
            this.container = container
            return this
        }

        fun withExtra(extra: Any?): Builder {
            this.extra = extra
            return this
        }

        fun withListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Only onAdClosed is overridden here, so an AdEventListener hears about dismissal and
         * nothing else.
         */
        fun withListener(listener: AdEventListener): Builder = withListener(object : AdListener() {
            override fun onAdClosed(ad: AdController2) = listener.onAdDismiss()
        })

        /**
         * Values are copied when build() runs, so later builder calls do not change a controller
         * that was already built.
         */
        fun build(): AdController2 {
            val adController = AdController2(this.adId, this.des, adType);
            adController.extra = this.extra;
            adController.container = this.container;
            adController.listener = this.listener;
            adController.autoShow = this.autoShow;
            adController.skipChecks = this.skipChecks;
            return adController;
        }

        init {
            this.adId = adId;
            this.des = des;
            this.adType = adType;
        }

        /**
         * Builds from an AdTag by reading its code, description and type.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType) {

        }

    }

    interface AdEventListener {
        fun onAdDismiss()
    }

    private val logTag = Strings.decrypt("");

    private var container: AdContainer? = null;
    var extra: Any? = null
        private set;

    private var listener: AdListener? = null;
    private var autoShow = false;

    private var skipChecks = false;

    /**
     * Starts as INITIAL and changes only inside the loader callbacks created in loadAd.
     */
    var state = AdStateEnum.INITIAL
        private set;

    /**
     * Availability and VIP checks run before skipChecks, so skipChecks cannot bypass them. For
     * example, a VIP user with skipChecks set still gets false. The busy and popup checks apply
     * only to FULL and INSERT types.
     */
    private fun canShow(): Boolean {
        if (!AdManager.isAdAvailable()) {
            return false;
        }
        if (AppUserManager.isVipType1()) {
            return false;
        }
        if (skipChecks) {
            return true;
        }
        if (adType == AdType.FULL || adType == AdType.INSERT) {
            if (SdkInitializer.isBusy()) {
                Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                return false;
            }
            if (PopupManager.reportViews()) {
                Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                return false;
            }
        }
        return true;
    }

    fun setContainer(container: AdContainer?) {
        this.container = container
    }

    /**
     * Removes the container's child views but keeps the container reference, so a later load
     * reuses it.
     */
    fun clearContainer() {
        container?.group?.removeAllViews();
    }

    /**
     * Forwards to the loader created by loadAd. Before any loadAd call, or after a failed gate,
     * loader is null and nothing happens.
     */
    fun showAd(activity: Activity, c: AdContainer? = null) {
        loader?.loadAd(activity, c);
    }

    fun loadAd(activity: Activity) {
        if (canShow()) {
            // Stays hidden until onAdLoaded makes it visible, or stays hidden for good if loading
            // fails.
            container?.group?.visibility = View.GONE;
            // Each passing call replaces the previous loader, so showAd afterwards acts on the
            // newest one only.
            loader = AdLoadManager2(activity, AdInfo3(adId), container, object : AdLoadListener() {

                override fun onAdLoaded() {
                    state = AdStateEnum.LOADED;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    container?.group?.visibility = View.VISIBLE;
                    listener?.onAdLoaded(this@AdController2);
                    // Auto-show calls showAd without a container argument.
                    if (autoShow) {
                        this@AdController2.showAd(activity);
                    }
                }

                override fun onAdShowed() {
                    state = AdStateEnum.SHOWED;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    // Only these three types are reported as shown. onAdClosed reports a close for
                    // every type, while onAdFinished does so only for FULL.
                    if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                        SdkInitializer.recordShow(adId, this@AdController2);
                    }
                    listener?.onAdShowed(this@AdController2);
                }

                override fun onAdShowFailed(error: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    container?.group?.visibility = View.GONE;
                    listener?.onAdShowFailed(this@AdController2);
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    SdkInitializer.recordClosed(adId);
                    container?.group?.visibility = View.GONE;
                    listener?.onAdClosed(this@AdController2);
                }

                override fun onAdFailed(msg: String) {
                    state = AdStateEnum.LOAD_FAILED;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    listener?.onAdFailed(this@AdController2);
                }

                override fun onAdFinished() {
                    state = AdStateEnum.FINISH;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    if (adType == AdType.FULL) {
                        SdkInitializer.recordClosed(adId);
                    }
                    listener?.onAdFinished(this@AdController2);
                }

                // Handled the same way as onAdShowFailed, including the SHOW_FAILED state and the
                // onAdShowFailed listener call.
                override fun onAdShowError() {
                    state = AdStateEnum.SHOW_FAILED;
                    Tag.log(des + Strings.decrypt("") + adId + Strings.decrypt(""), logTag);
                    container?.group?.visibility = View.GONE;
                    listener?.onAdShowFailed(this@AdController2);
                }

            });
            // With an empty ad unit id, the loader is kept but init() is not called, so this call
            // triggers no listener callback.
            if (!TextUtils.isEmpty(loader?.adUnitId)) {
                loader?.init();
            }
        } else {
            // A failed gate reports onAdFailed at once, without creating a loader or changing
            // state.
            listener?.onAdFailed(this@AdController2)
        }
    }

    private var adType = AdType.FULL;

    private var adId = "";
    private var des = "";

    private var loader: AdLoadManager2? = null;

    /**
     * This block must stay below the declarations of adType, adId and des. Kotlin runs
     * initializers in source order, so moving it above would let the defaults replace the
     * constructor values.
     */
    init {
        this.adId = adId;
        this.des = des;
        this.adType = adType;
    }

}
