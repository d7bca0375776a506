/*
 * Receives a result bean together with the string request code it belongs to.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

interface BeanCallback {
    fun onBeanResult(bean: BaseBean, requestCode: String)
}
