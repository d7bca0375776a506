/*
 * Popup host that also receives landing data as a LandingBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingListener : PopupHost {
    fun onLandingData(cloud: LandingBean)
}
