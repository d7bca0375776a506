/*
 * Interface that receives each change of an AdStateEnum value.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum

interface AdStateListener {

    fun onAdStateChanged(adStateEnum: AdStateEnum)
}
