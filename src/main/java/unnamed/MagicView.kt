/*
 * Screen that receives one magic wallpaper bean once it loads; the bean may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

interface MagicView : LevelSink {
    fun onMagicBeanLoaded(bean: MagicBean?)
}
