/*
 * Switches the status bar between light and dark icon appearance for an activity.
 * setLightStatusBar looks up, by reflection, an Activity method that takes a Boolean, and a public
 * LayoutParams field; it caches both in the object's fields. If the method exists, it is invoked
 * directly. Otherwise applyLightStatusBar picks a route by API level. Below M, it toggles a named
 * bit inside a declared LayoutParams field. From M on, it writes DEFAULT_FLAGS into the cached
 * field and sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Below KITKAT,
 * nothing is tried and the result is false.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import java.lang.reflect.Field
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
object StatusBarUtil {

    /**
     * Both are looked up again on every setLightStatusBar call, so a failed lookup resets them to
     * null instead of keeping an earlier result.
     */
    private var lightModeMethod: Method? = null
    private var layoutFlagField: Field? = null

    private const val DEFAULT_FLAGS = 0

    /**
     * Writes bits into the cached field only when the value differs, then reassigns
     * window.attributes so the window applies the change. Does nothing if the field was not found.
     */
    private fun setWindowFlag(window: Window, bits: Int) {
        val layoutParams = window.attributes
        layoutFlagField?.let {
            try {
                if (it.getInt(layoutParams) != bits) {
                    it.set(layoutParams, bits)
                    window.attributes = layoutParams
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For example, with isLightAppearance false and the light flag set, the AND with its inverse
     * clears only that bit and leaves other visibility flags as they were. It always returns true.
     */
    private fun setLightSystemUi(view: View, isLightAppearance: Boolean): Boolean {
        val lastSystemUiVis = view.systemUiVisibility
        var systemUi = lastSystemUiVis
        systemUi = if (isLightAppearance) {
            systemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUi and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
        if (systemUi != lastSystemUiVis) {
            view.systemUiVisibility = systemUi
        }
        return true
    }

    private fun setFlagByName(
        layoutParams: WindowManager.LayoutParams,
        bitName: String,
        isLightAppearance: Boolean
    ): Boolean {
        // Reads a mask from the field named bitName, then ORs it into, or masks it out of, a
        // second declared field. Returns true only when the value changed; returns false when it
        // was unchanged or any reflection step threw.
        try {
            //获取布局属性，的当前显示标志
            @SuppressLint("SoonBlockedPrivateApi") val field = layoutParams::class.java.getDeclaredField(bitName)
            field.isAccessible = true
            val bits = field.getInt(layoutParams)
            val flag =
                layoutParams::class.java.getDeclaredField(StringDecoder.decrypt(""))
            flag.isAccessible = true
            val systemUi = flag.getInt(layoutParams)
            //根据 isLightAppearance 增加或清除定义的标志
            val newSystemUi = if (isLightAppearance) {
                systemUi or bits
            } else {
                systemUi and (bits.inv())
            }
            //判断是否需要更新
            if (systemUi != newSystemUi) {
                flag.setInt(layoutParams, newSystemUi)
                return true
            }
        } catch (e: Exception) {
            Log.e(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
            )
        }
        return false
    }

    private fun applyLightStatusBar(window: Window, isLightAppearance: Boolean): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return setFlagByName(
                window.attributes,
                StringDecoder.decrypt(""),
                isLightAppearance
            )
        } else {
            val decorView = window.decorView
            // The cached field is reset to DEFAULT_FLAGS before the decor view flag is set; if the
            // field lookup failed, this step is skipped.
            setWindowFlag(window, DEFAULT_FLAGS)
            setLightSystemUi(decorView, isLightAppearance)
        }
    }

    fun setLightStatusBar(activity: Activity, isLightAppearance: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                lightModeMethod = Activity::class.java.getMethod(
                    StringDecoder.decrypt(""),
                    Boolean::class.java
                )
            } catch (e: NoSuchMethodException) {
                Log.e(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                )
                lightModeMethod = null
            }
            try {
                layoutFlagField =
                    WindowManager.LayoutParams::class.java.getField(StringDecoder.decrypt(""))
            } catch (e: NoSuchFieldException) {
                Log.e(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                )
                layoutFlagField = null
            }
            // A found method takes priority; if invoking it throws, the result is false with no
            // fallback to the other routes.
            return if (lightModeMethod != null) {
                try {
                    lightModeMethod?.invoke(activity, isLightAppearance)
                    true
                } catch (e: Exception) {
                    Log.e(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    )
                    false
                }
            } else {
                applyLightStatusBar(activity.window, isLightAppearance)
            }
        }
        return false
    }
}
