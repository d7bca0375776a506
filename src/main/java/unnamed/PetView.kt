/*
 * Contract for a pet view placed by integer coordinates, exposing its Lottie view, per-animation
 * paths, and border and pet sizes.
 */
package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie

interface PetView {
        fun setPosition(posX: Int, posY: Int)
        fun getCurX(): Int

        fun getCurY(): Int

        fun getLottieView(): LottieAnimationView

        fun getAnimationPath(animNum: PetAnimLottie): String

        fun getBorderHeight(): Int

        fun getBorderWidth(): Int

        fun getPetHeight(): Int

        fun getPetWidth(): Int
}
