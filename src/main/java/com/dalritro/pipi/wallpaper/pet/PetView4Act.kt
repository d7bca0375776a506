/*
 * Shows a Lottie pet inside an activity layout and implements PetView, so that FloatController can
 * read its bounds and position and move it. Border sizes come from the parent's measured size,
 * read in a post callback after layout. A touch drag moves the view by raw pointer deltas, clamped
 * to the screen width and to PetManager.sizes vertical margins. ACTION_DOWN cancels the
 * controller's animation and ACTION_UP hands control back through onRelease.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.FloatController
import unnamed.PetManager
import unnamed.PetView

/**
 * 展示到activity上的宠物界
 */
class PetView4Act @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), PetView {
    companion object{
        /**
         * The parent must be a ViewGroup. Until this runs, both borders report 0.
         */
        private fun  measureParent(v:PetView4Act){
            val p = v.parent
            val pv = p as ViewGroup
            v.parentWidth = pv.measuredWidth
            v.parentHeight = pv.measuredHeight

        }
    }
    var parentWidth = 0
    var parentHeight = 0
    /**
     * Wall-clock milliseconds of the latest ACTION_DOWN.
     */
    var recordDownTime = 0L
    var lottieAnimationView: LottieAnimationView
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * The controller gets this view as its PetView and reads bounds and position through the
     * overrides below.
     */
    var petAnimHelper = FloatController(this)
    private var petBean: PetBean? = null
    val viewCache : MutableMap<Int,View> = mutableMapOf()

    init {
        setBackgroundColor(Color.TRANSPARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window,this)
        lottieAnimationView = findViewById(R.id.lottiePet)
        // Posting defers the parent read until the view has been attached and measured.
        post { measureParent(this) }
    }

    override fun getBorderWidth() = parentWidth

    override fun getBorderHeight() = parentHeight

    override fun getCurX() = x.toInt()

    override fun getCurY() = y.toInt()

    override fun getPetWidth() = measuredWidth

    override fun getPetHeight() = measuredHeight

    override fun getLottieView(): LottieAnimationView = findViewById(R.id.lottiePet)

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {

                // Stops any running controller animation so it does not fight the drag.
                petAnimHelper.animator()?.cancel()
                // 处理触摸开始事件
                recordDownTime = System.currentTimeMillis()
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // 处理触摸移动事件
                var rawX = event.rawX
                var rawY = event.rawY
                // Uses raw screen coordinates, so the delta stays correct while the view itself
                // moves.
                var deltaX = rawX - lastTouchX
                var deltaY = rawY - lastTouchY
                // 限制移动范围：只能在屏幕内了
                // 更新view偏移量
                lastTouchX = rawX
                lastTouchY = rawY
                // Each delta is truncated to an int, so a move of 0.6px adds nothing.
                var newX = x.toInt() + deltaX.toInt()
                var newY = y.toInt() + deltaY.toInt()
                // Horizontal clamp: with a 1080 screen and a 200 view, x stays in 0..880.
                if (newX < 0) {
                    newX = 0
                } else if (newX > ScreenUtils.getScreenWidth() - measuredWidth) {
                    newX = (ScreenUtils.getScreenWidth() - measuredWidth).toInt()
                }
                // Vertical clamp uses PetManager.sizes.height(), not measuredHeight: with screen
                // 2000, bottom margin 100 and height 150, the max y is 1750.
                if (newY < PetManager.sizes.topMargin()) {
                    newY = PetManager.sizes.topMargin()
                } else if (newY > ScreenUtils.getScreenHeight()
                        .toInt() - PetManager.sizes.bottomMargin() - PetManager.sizes.height()
                ) {
                    newY = ScreenUtils.getScreenHeight()
                        .toInt() - PetManager.sizes.bottomMargin() - PetManager.sizes.height()
                }
                x = newX.toFloat()
                y = newY.toFloat()

            }

            MotionEvent.ACTION_UP -> {

                petAnimHelper.onRelease()
            }
        }
        // Consumes every event, including a null one.
        return true
    }

    fun bindPet(petBean: PetBean) {
        this.petBean = petBean
        // Binding a pet hands control to the controller right away.
        petAnimHelper.onRelease()
    }

    override fun setPosition(x: Int, y: Int) {
        this.x = x.toFloat()
        this.y = y.toFloat()
    }

    override fun getAnimationPath(anim: PetAnimLottie): String {
        // Returns "" when no pet is bound; otherwise it joins the pet's directory and the
        // animation name.
        return PetManager.getPetDir(petBean ?: return "") + PetManager.getAnimName(anim)
    }
    fun clearViews(){
        viewCache.clear()
    }

    /**
     * Only successful lookups are cached. Misses are searched again next time, and clearViews
     * forces fresh lookups.
     */
    fun findCachedView(id:Int):View?{
        var v= viewCache[id]
        if(v==null){
            v =findViewById<View?>(id)
            if(v!=null)viewCache[id] =v
        }
        return v
    }
}
