/*
 * A full-screen tapping screen for the wooden fish widget: each tap on the fish plays the chosen
 * sound, runs a scale animation, adds an expanding and fading wave and a rising and fading text
 * label, and raises a tap counter. Intent extras pick the background and fish image, the sound and
 * the label text. readIntentExtras stores them in fields that the tap handler and both tracking
 * calls read later. initData logs an open event, and onDestroy logs the final tap count, both
 * tagged from the stored code and type.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import unnamed.EventTracker3
import unnamed.SoundPlayer
import unnamed.Strings

class WoodenFishTappingAct : BaseActivity() {

    /**
     * Counts taps on the fish for the lifetime of this screen. It only grows, and onDestroy sends
     * it as the event content.
     */
    private var clickCount = 0
    private val soundPlayer = SoundPlayer()
    private var widgetCode = Strings.decode("")
    private var widgetType = ""
    /**
     * Stays the sound until readIntentExtras runs, and is kept when the sound extra matches no
     * WoodenFishSound.soundName.
     */
    private var sound = WoodenFishSound.Crisp
    /**
     * Label text that every floating label created by showFloatingText displays.
     */
    private var text = Strings.decode("")

    private fun updateBackground() {
        // Only the two WoodenFish2 widget types get the second background colour and fish image.
        // Any other type, including the empty string left by a missing extra, gets the first
        // style.
        if (widgetType == WidgetType.Creativity_WoodenFish2_22.code || widgetType == WidgetType.Creativity_WoodenFish2_42.code) {
            findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(
                Color.parseColor(Strings.decode(""))
            )
            findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
        } else {
            findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(
                Color.parseColor(Strings.decode(""))
            )
            findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
        }
    }

    /**
     * Each call creates a new label, so rapid taps stack several labels in flWoodenFishText at
     * once, and each label removes itself when its own animation ends.
     */
    private fun showFloatingText() {
        val tv = AppCompatTextView(this)
        val flLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        tv.layoutParams = flLp
        tv.text = text
        tv.setTextColor(Color.parseColor(Strings.decode("")))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)

        val flWoodenFishText = findViewById<FrameLayout>(R.id.flWoodenFishText)
        flWoodenFishText.addView(tv)

        // Moves the label up by the full height of flWoodenFishText, read at call time. For
        // example, a 300 px container gives a move from 0 to -300 px, while a container not yet
        // measured gives no movement.
        val animatorTransY = ObjectAnimator.ofFloat(
            tv,
            Strings.decode(""),
            0F,
            -flWoodenFishText.height * 1.0F
        )
        val animatorAlpha = ObjectAnimator.ofFloat(
            tv,
            Strings.decode(""),
            1F,
            0F
        )

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        // The label waits 150 ms, then rises and fades for 300 ms, so it is fully transparent 450
        // ms after the tap.
        animatorSet.startDelay = 150
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(animatorTransY, animatorAlpha)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit

            // Removes the finished label so tapped-out views do not pile up in the container.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<FrameLayout>(R.id.flWoodenFishText).removeView(tv)
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationRepeat(animation: Animator?) = Unit
        })
        animatorSet.start()
    }

    /**
     * Adds one new square wave view per tap, sized from pipi_dp_460 and centred in
     * flWavesContainer.
     */
    private fun showWaves() {
        val waves = View(this)
        waves.setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
        val size = getDimenPx(R.dimen.pipi_dp_460)
        val flLp = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        waves.layoutParams = flLp
        findViewById<FrameLayout>(R.id.flWavesContainer).addView(waves)

        // Both scale animators run from 0 to 1 while alpha runs from 1 to 0, so the wave grows
        // from a point to full size as it fades over 300 ms. It has no start delay, so it leads
        // the text label.
        val animatorXScale = ObjectAnimator.ofFloat(
            waves,
            Strings.decode(""),
            0F,
            1F
        )
        val animatorYScale = ObjectAnimator.ofFloat(
            waves,
            Strings.decode(""),
            0F,
            1F
        )
        val animatorAlpha = ObjectAnimator.ofFloat(
            waves,
            Strings.decode(""),
            1F,
            0F
        )

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(animatorXScale, animatorYScale, animatorAlpha)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<FrameLayout>(R.id.flWavesContainer).removeView(waves)
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationRepeat(animation: Animator?) = Unit
        })
        animatorSet.start()
    }

    private fun readIntentExtras(intent: Intent) {
        // A missing extra becomes an empty string, so none of the stored fields is ever null.
        val widgetCode = intent.getStringExtra(KEY_CODE) ?: ""
        val widgetType = intent.getStringExtra(KEY_TYPE) ?: ""
        val sound = intent.getStringExtra(KEY_SOUND) ?: ""
        val text = intent.getStringExtra(KEY_TEXT) ?: ""
        this.widgetCode = widgetCode
        this.widgetType = widgetType
        // Picks the first enum entry whose soundName equals the extra, falling back to Crisp when
        // none matches.
        this.sound = WoodenFishSound.values().find { it.soundName == sound } ?: WoodenFishSound.Crisp
        this.text = text
        // Runs after the fields are set, so the style check sees the new widgetType.
        updateBackground()
    }

    companion object {
        @JvmField
        val CODE_WOODEN_FISH_22 = Strings.decode("")
        @JvmField
        val CODE_WOODEN_FISH_42 = Strings.decode("")

        // Intent extra keys
        @JvmField
        val KEY_CODE = Strings.decode("")
        @JvmField
        val KEY_TYPE = Strings.decode("")
        @JvmField
        val KEY_SOUND = Strings.decode("")
        @JvmField
        val KEY_TEXT = Strings.decode("")

        /**
         * Builds an intent with four extras and starts the activity directly from the given
         * context, without adding task flags.
         */
        fun start(context: Context, code: String, type: String, sound: String) {
            val intent = Intent(context, WoodenFishTappingAct::class.java)
            intent.putExtra(Strings.decode(""), Strings.decode(""))
            intent.putExtra(Strings.decode(""), code)
            intent.putExtra(Strings.decode(""), type)
            intent.putExtra(Strings.decode(""), sound)
            context.startActivity(intent)
        }

        /**
         * Puts the same extras as start but returns the intent instead of starting it. It adds
         * FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the caller is not an Activity
         * context.
         */
        fun createIntent(context: Context, code: String, type: String, sound: String): Intent {
            return Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(Strings.decode(""), Strings.decode(""))
                putExtra(Strings.decode(""), code)
                putExtra(Strings.decode(""), type)
                putExtra(Strings.decode(""), sound)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Each tap runs these steps in order: the sound, the scale animation on the fish
        // container, the wave, the label, then the counter.
        findViewById<FrameLayout>(R.id.flWoodenFish).setOnClickListener {
            soundPlayer.playSound(this, this.sound)

            // Loads the animation again on every tap. startAnimation replaces any running
            // animation on the view, so fast taps restart the scale effect.
            val anim = AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale)
            findViewById<FrameLayout>(R.id.flWoodenFish).startAnimation(anim)

            showWaves()
            showFloatingText()

            clickCount++
        }
    }

    override fun getLayoutId() = R.layout.activity_woodenfish_tapping

    override fun initData() {
        val intent = getIntent()
        // Must run before the event below, because the tracking parameters read the widgetCode and
        // widgetType it sets.
        readIntentExtras(intent)
        EventTracker3.onEventSmart(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                content = Strings.decode(""),
                widgetType = widgetCode.let {
                    // Maps the stored code to a tag for the two known codes. Any other code sends
                    // an empty tag.
                    if (it == CODE_WOODEN_FISH_22) {
                        Strings.decode("")
                    } else if (it == CODE_WOODEN_FISH_42) {
                        Strings.decode("")
                    } else ""
                },
                widgetCode = widgetType
            )
        )
    }

    override fun onDestroy() {
        // Logs clickCount before super.onDestroy, so a screen closed without any taps reports 0.
        EventTracker3.onEventSmart(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                content = clickCount.toString(),
                widgetType = widgetCode.let {
                    if (it == CODE_WOODEN_FISH_22) {
                        Strings.decode("")
                    } else if (it == CODE_WOODEN_FISH_42) {
                        Strings.decode("")
                    } else ""
                },
                widgetCode = widgetType
            )
        )
        super.onDestroy()
    }
}
