/*
 * Shows a pet as a draggable floating overlay window. The layout params are built lazily, centred
 * on screen at the size from PetManager.sizes, and every position change writes x and y back
 * through updateViewLayout. That call needs the view already added by addToWindow. On touch-down
 * the listener cancels any FloatController animation. Drags are clamped to the screen minus the
 * pet size and margins. On release, a quick tap sends the bean to the bound service, while a
 * longer touch goes to floatController.onRelease.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.FloatController
import unnamed.PetManager
import unnamed.PetView
import unnamed.Strings

/**
 * 悬浮窗宠物视图
 */
class PetView4Float(context: Context, petBean: PetBean) : PetView {
    var context: Context = context
    var petBean: PetBean = petBean

    /**
     * Resolved only on first access, so building this object does not query the system service.
     */
    private val windowManagerLazy = lazy { this.context.getSystemService(Strings.decrypt("")) as WindowManager }
    private val windowManager: WindowManager get() = windowManagerLazy.value

    /**
     * Created once and then mutated in place by drags and setPosition, so getCurX and getCurY read
     * back the last applied position.
     */
    private val layoutParamsLazy = lazy { createLayoutParams() }
    private val layoutParams: WindowManager.LayoutParams get() = layoutParamsLazy.value

    var rootView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, null) as ViewGroup
    var lastTouchTime: Long = 0
    /**
     * Its animator is cancelled on touch-down and before removal.
     */
    private val floatController = FloatController(this)

    init {
        initTouchListener()
    }

    private fun createLayoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else type = WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the pet reach the
        // windows below.
        flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or
            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        format = PixelFormat.RGBA_8888
        alpha = 1.0f
        width = PetManager.sizes.width()
        height = PetManager.sizes.height()
        gravity = Gravity.START or Gravity.TOP
        // Centres the window: on a 1080 px wide screen with a 200 px pet, x = 540 - 100 = 440.
        x = ScreenUtils.getScreenWidth() / 2 - PetManager.sizes.width() / 2
        y = ScreenUtils.getScreenHeight() / 2 - PetManager.sizes.height() / 2
    }

    /**
     * Clears PetManager's dirty flag first; if no binder is held, only the reset happens.
     */
    private fun saveBeanToService() {
        PetManager.resetDirty()
        PetManager.binderRef?.get()?.showPet(petBean)
    }

    private fun initTouchListener() {
        rootView.setOnTouchListener(object : View.OnTouchListener {
            private var lastRawX = 0f
            private var lastRawY = 0f

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stamped here so ACTION_UP can tell a tap from a drag.
                        lastTouchTime = System.currentTimeMillis()
                        // 触摸时立即停止当前动画
                        floatController.animator()?.cancel()
                        
                        // Raw screen coordinates are used because the window itself moves during a
                        // drag, which would shift view-relative coordinates.
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val rawX = event.rawX
                        val rawY = event.rawY
                        // Deltas are taken from the previous event, not the press, so movement
                        // accumulates step by step.
                        val dx = rawX - lastRawX
                        val dy = rawY - lastRawY
                        
                        lastRawX = rawX
                        lastRawY = rawY

                        // 计算新位置
                        var newX = layoutParams.x + dx.toInt()
                        var newY = layoutParams.y + dy.toInt()

                        // 边界检查
                        if (newX < 0) newX = 0
                        else if (newX > ScreenUtils.getScreenWidth() - PetManager.sizes.width()) newX = ScreenUtils.getScreenWidth() - PetManager.sizes.width()
                        
                        // Keeps y between the top margin and screen height minus pet height and
                        // bottom margin. For example, a 2000 px screen, 200 px pet and margins of
                        // 100 and 150 allow y from 100 to 1650.
                        if (newY < PetManager.sizes.topMargin()) newY = PetManager.sizes.topMargin()
                        else if (newY > ScreenUtils.getScreenHeight() - PetManager.sizes.height() - PetManager.sizes.bottomMargin()) newY = ScreenUtils.getScreenHeight() - PetManager.sizes.height() - PetManager.sizes.bottomMargin()

                        // 更新 LayoutParams
                        layoutParams.x = newX
                        layoutParams.y = newY
                        windowManager.updateViewLayout(rootView, layoutParams)
                    }

                    MotionEvent.ACTION_UP -> {
                        // Only elapsed time decides: a release within 200 ms of the press counts
                        // as a tap even if the finger moved.
                        if (System.currentTimeMillis() - lastTouchTime < 200) {
                            // 点击
                            saveBeanToService()
                        } else {
                            // 拖拽结束
                            floatController.onRelease()
                        }
                    }
                }
                // The event is not consumed here, so it still goes to the view's own onTouchEvent.
                return false
            }
        })
    }

    // ================= PetView Implementation =================

    override fun setPosition(x: Int, y: Int) {
        // Unlike drags, positions set here are not clamped to the screen.
        layoutParams.x = x
        layoutParams.y = y
        windowManager.updateViewLayout(rootView, layoutParams)
    }

    override fun getCurX(): Int = layoutParams.x

    override fun getCurY(): Int = layoutParams.y

    override fun getBorderWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getBorderHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getPetWidth(): Int = layoutParams.width

    override fun getPetHeight(): Int = layoutParams.height

    /**
     * Looked up on every call rather than cached.
     */
    override fun getLottieView(): LottieAnimationView = rootView.findViewById<LottieAnimationView>(R.id.lottiePet)

    /**
     * The directory and animation name are joined as is, with no separator added.
     */
    override fun getAnimationPath(lottie: PetAnimLottie): String = PetManager.getPetDir(petBean) + PetManager.getAnimName(lottie)

    // ================= Window Management =================

    fun addToWindow(): PetView4Float {
        // Any exception from addView is swallowed, so onAdded runs only after a successful add,
        // and callers get this back either way.
        try {
            windowManager.addView(rootView, layoutParams)
            floatController.onAdded()
        } catch (e: Exception) {
        }
        return this
    }

    fun removeFromWindow() {
        try {
            // Animation stops before the view leaves the window manager; exceptions, such as
            // removing a view never added, are ignored.
            floatController.animator()?.cancel()
            windowManager.removeView(rootView)
        } catch (e: Exception) {
        }
    }
}
