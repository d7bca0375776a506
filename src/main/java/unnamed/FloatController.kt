/*
 * Plays the pet's Lottie animations and slides the pet to a side edge. onAdded plays the down
 * animation. onRelease picks the nearer edge, plays the matching left or right animation and moves
 * X over 600 ms while Y stays put. The running slide animator is kept, so the next release can
 * cancel it, and animator() hands it out.
 */
package unnamed

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import java.io.File
import java.io.FileInputStream

/** Moves a floating pet: plays its walking animation and, when it is let go, walks it to the nearest side edge. */
class FloatController(private val petView: PetView) {
    private var animator: ValueAnimator? = null

    fun animator(): ValueAnimator? = animator

    fun onAdded() {
        play(PetAnimLottie.DOWN_ANIM)
    }

    fun onRelease() {
        val startX = petView.getCurX()
        // The pet's centre is compared with the middle of the border. With border 1080 and pet
        // 200: startX 300 gives centre 400 < 540, so it slides to 0; startX 600 gives centre 700,
        // so it slides right to 880.
        val toLeft = startX + petView.getPetWidth() / 2 < petView.getBorderWidth() / 2
        val endX = if (toLeft) 0 else petView.getBorderWidth() - petView.getPetWidth()
        play(if (toLeft) PetAnimLottie.LEFT_ANIM else PetAnimLottie.RIGHT_ANIM)
        // Cancels the slide still running, so two animators never fight over X.
        animator?.cancel()
        animator = ValueAnimator.ofInt(startX, endX).apply {
            duration = 600L
            addUpdateListener { petView.setPosition(it.animatedValue as Int, petView.getCurY()) }
            start()
        }
    }

    private fun play(anim: PetAnimLottie) {
        val file = File(petView.getAnimationPath(anim))
        // When the animation file is missing, the current animation keeps playing.
        if (!file.exists()) return
        petView.getLottieView().apply {
            setAnimation(FileInputStream(file), file.absolutePath)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
