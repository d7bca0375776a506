/*
 * Changes the status bar color and light appearance of an Activity or Window through members found
 * by reflection. The init block looks up two Activity methods, a LayoutParams field and a View
 * flag constant once, and each public method picks a path by which of these were found and by SDK
 * level. setActivityStatusBarColor tries the int method first, then falls back to the boolean
 * method or window flags, based on the color's luminance. Lookup and call failures are printed and
 * otherwise ignored.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 通过反射设置 Activity / Window 的状态栏颜色与亮色模式
 */
object StatusBarHelper {
    /**
     * Set in init only when an Activity method taking an int is found; when null,
     * setActivityStatusBarColor uses its fallback path.
     */
    private var flagMethod: Method? = null
    /**
     * Activity method taking a boolean; when null, setActivityFlag falls back to window light mode
     * only if isTranslucent is true.
     */
    private var booleanMethod: Method? = null
    /**
     * Public LayoutParams field; when null, setLayoutFlag does nothing and
     * setActivityStatusBarColor skips window coloring.
     */
    private var layoutFlagField: Field? = null
    /**
     * View constant read in init; stays 0 if the lookup fails, and then setSystemUiFlag never
     * changes the view.
     */
    private var uiVisibilityFlag = 0
    private fun setSystemUiFlag(view: View, isLight: Boolean) {

        val vis = view.systemUiVisibility
        // 设置或清除
        val newVis = if (isLight) vis or uiVisibilityFlag else vis and uiVisibilityFlag.inv()
        // Writing only on change avoids a needless visibility update; with a zero flag newVis
        // always equals vis.
        if (newVis != vis) view.systemUiVisibility = newVis
    }

    /**
     * 设置 layout flag
     */
    private fun setLayoutFlag(window: Window, value: Int) {
        val params = window.attributes
        if (layoutFlagField != null) {
            try {
                val curFlag = layoutFlagField!!.getInt(params)
                // Attributes are assigned back only when the value differs, since reassigning them
                // is what makes the window apply the change.
                if (curFlag != value) {
                    layoutFlagField!![params] = value
                    window.attributes = params
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置activity flag
     */
    private fun setActivityFlag(activity: Activity, isLight: Boolean, isTranslucent: Boolean) {
        if (booleanMethod != null) {    //有此方法
            try {

                booleanMethod!!.invoke(activity, isLight)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        } else if (isTranslucent) { //无此方法，改为设置 window
            setWindowLightMode(activity.window, isLight)
        }
    }

    /**
     * 设置私有flag
     */
    private fun setPrivateFlag(params: WindowManager.LayoutParams, key: String, isLight: Boolean): Boolean {
        var oldVal: Int
        var newVal: Int
        try {
            // The field named by key supplies the bit mask; it is only read, never written.
            val f = params.javaClass.getDeclaredField(key)
            f.isAccessible = true
            newVal = f.getInt(params)

            // The field whose name comes from StringDecoder.decrypt holds the flags that get
            // updated.
            val targetF = params.javaClass.getDeclaredField(StringDecoder.decrypt(""))
            targetF.isAccessible = true
            oldVal = targetF.getInt(params)

            // For example, oldVal 0b0100 and mask 0b0001 give 0b0101 when isLight and stay 0b0100
            // otherwise.
            if (isLight) newVal = oldVal or newVal else newVal = oldVal and newVal.inv()
            if (oldVal != newVal) {
                targetF.setInt(params, newVal)
                // True only when the flags actually changed; any exception, even a non-reflection
                // Throwable, ends in false.
                return true
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Luminance runs 0 to 255, so black gives 0 and returns true for any positive limit.
     */
    fun isLessLuminous(color: Int, luminousLimit: Int): Boolean {
        return luminance(color) < luminousLimit
    }

    /**
     * 设置 window 状态栏颜色
     */
    fun setWindowStatusBarColor(window: Window, color: Int) {
        try {
            // Writes color into the reflected layout field; a no-op if that field was not found.
            setLayoutFlag(window, color)
            // android 6.0+
            if (Build.VERSION.SDK_INT > 22) {
                val decorView = window.decorView
                // Always sets the light flag here, whatever the color.
                setSystemUiFlag(decorView, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置 Activity 状态栏颜色
     */
    fun setActivityStatusBarColor(activity: Activity, color: Int) {
        if (flagMethod != null) {   //有此方法
            try {
                flagMethod!!.invoke(activity, color)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

        } else {
            // True when luminance is below 50, for example pure black; it drives both the light
            // mode and the translucent fallback.
            val isLightColor = isLessLuminous(color, 50)
            if (layoutFlagField != null) {
                setActivityFlag(activity, isLightColor, isLightColor)
                setWindowStatusBarColor(activity.window, color)
            } else {
                // Without the layout field only the light mode changes; the color itself is not
                // applied.
                setActivityLightMode(activity, isLightColor)
            }
        }
    }

    /**
     * 设置 Activity 状态栏模式
     */
    fun setActivityLightMode(activity: Activity, isLight: Boolean) {
        setActivityFlag(activity, isLight, true)
    }

    /**
     * 设置 window 状态栏模式
     */
    fun setWindowLightMode(window: Window, isLight: Boolean) {
        if (Build.VERSION.SDK_INT < 23) {
            val params = window.attributes
            // Below API 23 light mode is a private LayoutParams flag; the mask field name also
            // comes from StringDecoder.decrypt.
            setPrivateFlag(params, StringDecoder.decrypt(""), isLight)
        } else {
            val decorView = window.decorView
            setSystemUiFlag(decorView, isLight)
            // Resets the reflected layout field to 0 after applying the visibility flag.
            setLayoutFlag(window, 0)
        }
    }

    //获取颜色的亮度
    fun luminance(color: Int): Int {
        // Weights 38, 75 and 15 sum to 128, so shr 7 divides by 128 and keeps the result in
        // 0..255; alpha is masked off. White: 32640 shr 7 = 255.
        return (((color and 0xff0000) shr 16) * 38 + ((color and 0xff00) shr 8) * 75 + (color and 0xff) * 15) shr 7
    }

    /**
     * Runs once on first use of the object; each lookup is separate, so a failure leaves only that
     * member null or 0.
     */
    init {
        try {
            flagMethod = Activity::class.java.getMethod(StringDecoder.decrypt(""), Int::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        try {
            booleanMethod = Activity::class.java.getMethod(StringDecoder.decrypt(""), Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        try {
            layoutFlagField = WindowManager.LayoutParams::class.java.getField(StringDecoder.decrypt(""))
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        try {
            uiVisibilityFlag = View::class.java.getField(StringDecoder.decrypt("")).getInt(null)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
