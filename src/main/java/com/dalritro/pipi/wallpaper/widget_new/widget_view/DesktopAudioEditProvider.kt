/*
 * Backs the editor page for the desktop audio widget by holding one config object that every
 * editing callback changes in place. The config is loaded lazily from the data source on first
 * use. initView draws the avatar, background, text colour and alpha through DesktopAudioViewLogic.
 * Each setter override writes one config field and redraws only that part. On detach the voice,
 * avatar and texts are reported to EventTracker3, and getConfigKey serializes whatever edits have
 * been made so far.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.StringDecoder

/**
 * 桌面音·编辑器
 */
class DesktopAudioEditProvider(sg: ExecEntity) : AbstractWidgetConfigPage(sg) {

    /**
     * Parsed once on first access; if parseConfig returns null, the defaults for the widget code
     * are used, so config is never null.
     */
    private val configLazy: Lazy<DesktopAudioConfig> =
        lazy<DesktopAudioConfig> {
            dataSource.parseConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forCode(
                dataSource.code
            )
        }

    private val config: DesktopAudioConfig by configLazy

    private val viewLogic: DesktopAudioViewLogic = DesktopAudioViewLogic()

    override fun getLayoutId(code: String): Int {
        // Only the 42 code gets its own layout; every other code, including unknown ones, uses the
        // 22 layout.
        return if (code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.view_widget_desktop_audio_42_1
        } else {
            R.layout.view_widget_desktop_audio_22_1
        }
    }

    override fun initView(context: Context) {
        // A fresh default built from the code, separate from the edited config, is passed
        // alongside it to updateBackground.
        val config2 = DesktopAudioConfig.forCode(dataSource.code)
        viewLogic.updateAvatar(rootView, config)
        viewLogic.updateBackground(rootView, context, config, config2)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.setBackgroundAlpha(rootView, context, config)

    }

    /**
     * Returns four entries in a fixed order: the audio settings object as stored, then background,
     * alpha and text colour wrapped with their current values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val desktopAudioEditConfig = config.desktopAudio
        val backgroundColorEditConfig = EditConfig.BackgroundColor(config.backgroundColor)
        val alphaEditConfig = EditConfig.Alpha(config.alpha)
        val textColorEditConfig = EditConfig.TextColor(config.textColor)
        return  listOf(
            desktopAudioEditConfig,
            backgroundColorEditConfig,
            alphaEditConfig,
            textColorEditConfig
        )
    }

    override fun setColor(bean: ColorBean) {
        // The shared config is changed in place, so later getConfigKey and onDetach calls see the
        // new text colour.
        config.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackground(
            rootView, rootView.context, config, DesktopAudioConfig.forCode(dataSource.code)
        )
    }

    override fun setRowCount(i: Int) {
        // The int is stored as alpha without any range check here and then redrawn.
        config.alpha = i
        viewLogic.setBackgroundAlpha(rootView, rootView.context, config)
    }

    override fun openConfigPage() {
        // Only the avatar is redrawn; other fields keep their current rendering.
        viewLogic.updateAvatar(rootView, config)
    }

    override fun onDetach() {
        super.onDetach()
        // Reports the chosen voice, avatar and texts of this widget
        val desktopAudio = config.desktopAudio
        // Local voices report a fixed label; otherwise the voice name is used, with null becoming
        // an empty string.
        val modelType = if (desktopAudio.voice.localVoice) {
            StringDecoder.decode("")
        } else {
            desktopAudio.voice.voiceName ?: ""
        }
        // Item types -1, 0 and 1 each map to their own label, and any other value shares the else
        // label.
        val modelId = when (desktopAudio.avatar.itemType) {
            -1 -> {
                StringDecoder.decode("")
            }
            0 -> {
                StringDecoder.decode("")
            }
            1 -> {
                StringDecoder.decode("")
            }
            else -> {
                StringDecoder.decode("")
            }
        }
        // Component text and message text are joined with a separator into one content field.
        val contentText =
            desktopAudio.componentText + StringDecoder.decode("") + desktopAudio.messageText
        // If the unlock info, its weak reference or the activity is null, the source is sent as an
        // empty string.
        EventTracker3.track(
            StringDecoder.decode(""),
           EventTracker3.buildParams(
                StringDecoder.decode("") ,
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                modelType,
                modelId,
                from = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                content = contentText,
                widgetCode = dataSource.code
            )
        )
    }

    /**
     * The key is the JSON of the current config, so two configs with equal fields give the same
     * key.
     */
    override fun getConfigKey(): String = GsonUtils.toJson(config)


}
