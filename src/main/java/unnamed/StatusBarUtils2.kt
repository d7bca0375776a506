/*
 * Sets status bar height lookup, transparency, color and icon contrast for activities and dialogs,
 * branching on API level. On Lollipop and newer the activity methods clear the translucent flag,
 * lay content out behind the bar and then set the bar color. On KitKat they only add or clear the
 * translucent flag, and below KitKat they change nothing. The height is read once by reflection
 * and cached in the object.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * @desc 状态栏工具类
 */
object StatusBarUtils2 {

    /**
     * Cached height in pixels; zero means not read yet or the lookup failed, so the next call
     * tries again.
     */
    private var statusBarHeight: Int = 0

    /**
     * Returns the cache when it is positive. Otherwise, if resources are given, it resolves a
     * dimension resource id by reflection and caches the pixel size. Null resources or a thrown
     * exception leave the cache as it was and return the current value, zero if never read.
     */
    private fun readStatusBarHeight(resources: Resources?): Int {
        var h = statusBarHeight
        if (h <= 0 && resources != null) {
            try {
                // The class and field names come from StringDecoder; any failure here (missing
                // class or field, no usable constructor, a non-numeric value) is caught below, so
                // the method returns zero instead of throwing.
                val c = Class.forName(StringDecoder.decrypt(""))
                val obj = c.newInstance()
                val field = c.getField(StringDecoder.decrypt(""))
                val x = Integer.parseInt(field.get(obj)!!.toString())
                h = resources.getDimensionPixelSize(x)
                // Only a successful lookup is cached, so later calls skip the reflection.
                statusBarHeight = h
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return h
    }

    /**
     * 状态栏高度
     *
     * @param resources 资源
     * @return 状态栏高度
     */
    fun getStatusBarHeight(resources: Resources?): Int {
        // Below KitKat the height is reported as zero without touching the cache.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            readStatusBarHeight(resources)
        } else 0
    }

    /**
     * Dialog 全透明的状态栏。
     */
    fun setDialogTransparentStatusBar(dialog: Dialog) {

        // The Lollipop path makes the bar fully transparent with content laid out beneath it;
        // older versions can only make it translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = dialog.window!!
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT//透明
        } else {
            val window: Window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//透明
        }

    }

    /**
     * Does nothing for a null activity or window. On Lollipop and newer it always sets the light
     * status bar flag, so dark icons are requested whatever color is passed; on KitKat the color
     * is ignored and the bar only turns translucent.
     */
    fun setActivityStatusBarColor(a: Activity?, color: Int) {
        if (a == null) {
            return
        }

        val window = a.window ?: return
        val sdkInt: Int = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor has no effect while translucent status is set, so that flag is
            // cleared before the color is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Undoes the color setup. On Lollipop and newer it sets a black bar without the light status
     * flag, so icons stay light, while content remains laid out fullscreen. On KitKat it removes
     * the translucent flag that the setters add.
     */
    fun resetActivityStatusBar(a: Activity?) {
        if (a == null) {
            return
        }

        val window = a.window ?: return
        val sdkInt: Int = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.BLACK
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 状态栏模式
     * @param a
     * @param isDark true深色，false 浅色
     */
    fun setStatusBarDarkMode(a: Activity?, isDark: Boolean) {
        // Null activity or window returns without changes, as in the other setters.
        if (a == null) {
            return
        }
        val window = a.window ?: return
        val sdkInt: Int = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // True leaves out the light status flag, so icons stay light. False sets it, and when
            // RomDetector.isRom3 is true it also calls StatusBarHelper.setActivityLightMode.
            if (isDark) {
                //深色
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                //白色
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                if (RomDetector.isRom3) {
                    StatusBarHelper.setActivityLightMode(a, true)
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The bar ends up transparent in both modes, so the content drawn behind it forms the
            // background.
            window.statusBarColor = Color.TRANSPARENT
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
