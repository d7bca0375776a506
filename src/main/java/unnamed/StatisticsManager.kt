/*
 * Logs a launch event named after the activity class. It also loads an auto-shown ad for position
 * AD_22017 and forwards the ad's end states to a listener.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/** Reports the launch, and shows the home page's insert ad, passing its state on to a listener. */
object StatisticsManager {

    fun reportLaunch(activity: Activity) = EventTracker3.track("reportLaunch", activity.javaClass.simpleName)

    fun addStateListener(activity: Activity, listener: AdStateListener) {
        // Failing to load, failing to show, closing and finishing each pass the ad's current state
        // on; other callbacks keep AdListener's behaviour.
        val report = object : AdListener() {
            override fun onAdShowFailed(ad: AdController2) = listener.onAdStateChanged(ad.state)
            override fun onAdFailed(ad: AdController2) = listener.onAdStateChanged(ad.state)
            override fun onAdClosed(ad: AdController2) = listener.onAdStateChanged(ad.state)
            override fun onAdFinished(ad: AdController2) = listener.onAdStateChanged(ad.state)
        }
        AdController2.Builder(AdTag.AD_22017).withAutoShow().withListener(report).build().loadAd(activity)
    }
}
