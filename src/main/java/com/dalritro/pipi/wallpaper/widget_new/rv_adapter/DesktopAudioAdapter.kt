/*
 * Shows a desktop-audio widget and plays its recorded voice when the widget is tapped.
 * performUpdate renders the styled layout to a bitmap and attaches a broadcast that carries this
 * widget's id and AUDIO_ACTION. onIntentReceived accepts that broadcast only for the same id and
 * only while nothing is playing, then starts playback and shows the desktop message. The
 * voicePlaying flag is shared between the click handler and the player listener, and it is what
 * blocks overlapping playback.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.AppWidgetBase
import unnamed.AudioPlayer
import unnamed.DesktopAudioOverlay
import unnamed.StringDecoder
import unnamed.WidgetState
import unnamed.ExecEntity
import unnamed.WidgetUtils

class DesktopAudioAdapter (workId: Int, widgetInfo: ExecEntity) : AppWidgetBase(workId, widgetInfo, false) {

    private val desktopAudioViewLogic = DesktopAudioViewLogic()

    /**
     * This flag is set once playback and the overlay have been started, and it is cleared only
     * when the player reports STATE_ENDED. While it is true, further taps are ignored.
     */
    private var voicePlaying = false

    /**
     * The player is created on the first tap that has a voice path, so a widget that is never
     * tapped builds no player.
     */
    private val audioPlayer by lazy {
        AudioPlayer()
    }

    companion object {
        @JvmField
        val AUDIO_ACTION = StringDecoder.decode("")
    }

    override fun performUpdate(
        context: Context,
        manager: AppWidgetManager,
        widgetContext: WidgetState,
        widgetInfo: ExecEntity
    ) {
        val inflater = LayoutInflater.from(context)
        // Only the code Creativity_DesktopAudio_42 gets the _42 layouts. Any other code gets the
        // _22 ones, both here and for the RemoteViews template below.
        val layout = inflater.inflate(
            if (config.code == WidgetType.Creativity_DesktopAudio_42.code){
                R.layout.view_widget_desktop_audio_42_1
            }else{
                R.layout.view_widget_desktop_audio_22_1
            }
            , null)

        var desktopAudioConfig = config.parseConfig(DesktopAudioConfig::class.java)
        if (desktopAudioConfig == null) {
            desktopAudioConfig = DesktopAudioConfig.forCode(config.code)
        }
        val defaultConfig = DesktopAudioConfig.forCode(config.code)

        desktopAudioViewLogic.updateAvatar(layout, desktopAudioConfig)
        desktopAudioViewLogic.updateBackground(layout,context, desktopAudioConfig, defaultConfig)
        desktopAudioViewLogic.updateTextColor(layout,context, desktopAudioConfig)
        desktopAudioViewLogic.setBackgroundAlpha(layout,context, desktopAudioConfig)

        val rvStyle2 = createRemoteViews(context, if (config.code == WidgetType.Creativity_DesktopAudio_42.code){
            R.layout.layout_widget_custom_remote_temple_42
        }else{
            R.layout.layout_widget_custom_remote_temple_22
        })
        val viewBitmap = WidgetUtils.createWidgetBitmap(
            layout,
            config
        )
        rvStyle2.setImageViewBitmap(R.id.bg, viewBitmap)

        // Offset keeps this request code apart from the widget's other pending intents
        val audioCode = widgetId + 1000

        val audioIntent = Intent(context, AppWidget22Provider::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetId)
            action = AUDIO_ACTION
        }
        // With FLAG_UPDATE_CURRENT, a later update with the same request code replaces the extras
        // of the existing PendingIntent instead of keeping stale ones. For example, widget 5
        // always uses request code 1005.
        rvStyle2.setOnClickPendingIntent(R.id.rootView, PendingIntent.getBroadcast(context, audioCode, audioIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        manager.updateAppWidget(widgetId, rvStyle2)
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        if (intent.action == AUDIO_ACTION) {
            if (voicePlaying){
                return
            }
            // A missing extra yields -1, which then goes through the same equality check against
            // this widget's id.
            val targetWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            if (targetWidgetId != widgetId){
                return
            }
            var desktopAudioConfig = config.parseConfig(DesktopAudioConfig::class.java)
            if (desktopAudioConfig == null) {
                desktopAudioConfig = DesktopAudioConfig.forCode(config.code)
            }
            val configPath = desktopAudioConfig.desktopAudio.voice.localVoicePath
            // With an empty path nothing plays, no message is shown and voicePlaying stays false,
            // so the next tap tries again.
            if (configPath.isNotEmpty()) {
                audioPlayer.play(context, configPath, object : Player.Listener{
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            voicePlaying = false
                        }
                    }
                })
                DesktopAudioOverlay.requestAndShowDesktopMessage(context, desktopAudioConfig.desktopAudio)
                voicePlaying = true
            }
        }
    }
}
