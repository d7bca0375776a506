package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** A list item whose bean carries an [BaseBean.effectCode] (a Lottie animation's url) plays it over its preview. */
object ListShowEffectHelper {

    fun showEffect(view: LottieAnimationView, bean: BaseBean) {
        val code = bean.effectCode
        if (code.isNullOrEmpty()) {
            view.cancelAnimation()
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setAnimationFromUrl(code)
        view.repeatCount = -1
        view.playAnimation()
    }
}
