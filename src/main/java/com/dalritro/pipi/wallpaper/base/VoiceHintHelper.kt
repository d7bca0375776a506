package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** Sounds a short hint when the user is sent to a system page to grant a permission. */
object VoiceHintHelper {
    enum class SceneType { FLOAT, ACCESSIBILITY }

    private var toneGenerator: ToneGenerator? = null

    fun play(context: Context, type: SceneType) {
        try {
            val tone = if (type == SceneType.FLOAT) ToneGenerator.TONE_PROP_BEEP else ToneGenerator.TONE_PROP_BEEP2
            val generator = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).also { toneGenerator = it }
            generator.startTone(tone, 300)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
