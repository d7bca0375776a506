/*
 * Listener extending PopupHost that receives the loaded VIP products as an ArrayList.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import java.util.ArrayList

interface VipProductsListener : PopupHost {
    fun onVipProductsLoaded(products: ArrayList<VipProductBean>)
}
