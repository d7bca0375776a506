/*
 * Hosts the widget detail screen's settings panel: it holds one editor view per kind of EditConfig
 * and shows only the editors that the bound AbstractWidgetConfigPage asks for. The layout is
 * inflated and its listeners wired in a posted block. bindProvider then posts hideAllViews, which
 * shows the needed editors and records their names. Editor callbacks forward each change to the
 * provider and record the edit through saveEditedConfig. Both records are kept per data source
 * code, and commitConfig joins them into one tracking event before detaching the provider.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import org.greenrobot.eventbus.EventBus
import unnamed.AbstractWidgetConfigPage
import unnamed.EffectPreviewEvent
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.WidgetDataState
import unnamed.setOfNonEmpty

/**
 * Implements WidgetDataState so the provider can push quick-start app changes back through
 * onQuickStartAppChanged.
 */
class WidgetDetailConfigLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), WidgetDataState {

    /**
     * Reset to false whenever a provider is bound and set to true by every recorded edit, so it
     * tells whether the user changed anything since the last binding.
     */
    var isChange = false
    /**
     * Public and nullable. Every call on it is null-safe, so before bindProvider the editors still
     * react locally but nothing reaches a provider.
     */
    var baseAppWidgetEditProvider: AbstractWidgetConfigPage? = null
    /**
     * Maps a data source code to the names of the editors shown for it. It is filled by
     * hideAllViews and read by commitConfig.
     */
    private val selectedConfigs: MutableMap<String, HashSet<String>> = mutableMapOf()
    /**
     * Maps a data source code to the names of the editors the user actually changed. It is filled
     * by saveEditedConfig and read by commitConfig.
     */
    private val pendingConfigs = mutableMapOf<String, HashSet<String>>()

    init {
        // Both steps are posted, so the child views exist only after this block runs. bindProvider
        // posts hideAllViews the same way, so it is queued behind this block and its findViewById
        // lookups find inflated views.
        post {
            inflateLayout()
            setupListeners()
        }
    }

    // Hides every editor, then shows the ones the provider's configs ask for and records their names
    private fun hideAllViews() {
        // A new binding starts with no pending change.
        isChange = false
        // Everything is hidden first so that editors shown for a previously bound provider do not
        // stay visible after a rebind.
        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).isVisible = false
        findViewById<BackgroundColorView>(R.id.backgroundColorView).isVisible = false
        findViewById<TextColorView>(R.id.textColorView).isVisible = false
        findViewById<StudentGenderView>(R.id.studentGenderView).isVisible = false
        findViewById<ClockTimeFormatView>(R.id.timeFormatView).isVisible = false
        findViewById<PhotoSelectView>(R.id.photoSelectView).isVisible = false
        findViewById<IconColumnView>(R.id.iconColumView).isVisible = false
        findViewById<IconColumnView>(R.id.iconColumView).isVisible = false
        findViewById<IconCornerView>(R.id.iconCornerView).isVisible = false
        findViewById<CurAppView>(R.id.curAppView).isVisible = false
        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).isVisible = false
        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).isVisible = false
        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).isVisible = false
        findViewById<CustomTextInputView>(R.id.customTextInputView).isVisible = false
        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).isVisible = false
        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).isVisible = false
        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).isVisible = false
        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).isVisible = false
        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).isVisible = false
        findViewById<CustomAvatarView>(R.id.customAvatarView).isVisible = false
        findViewById<AirConditionerEditView>(R.id.airConditionerView).isVisible = false
        findViewById<CustomAreaView>(R.id.customAreaView).isVisible = false

        // Without a provider this list is empty, so every editor stays hidden and nothing is
        // recorded.
        val configs = baseAppWidgetEditProvider?.getEditConfigs() ?: emptyList()
        // Reuses the set already stored for this data source, so names from earlier bindings
        // accumulate. The HashSet keeps each name once.
        val configList =
            selectedConfigs[baseAppWidgetEditProvider?.dataSource?.code ?: ""] ?: HashSet()

        // The first when shows and fills the matching editor. The second when works out the name
        // under which that editor is recorded.
        for (config in configs) {
            when (config) {
                is EditConfig.SpecialEffects -> {
                    findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).apply {
                        isVisible = true
                        selectEffect(config)
                    }
                }

                is EditConfig.BackgroundColor -> {
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).apply {
                        isVisible = true
                        applyBackgroundColor(config)
                        // The background colour editor takes the preview size, while the photo
                        // editor below takes the default size.
                        updateAspectRatio(baseAppWidgetEditProvider?.getPreviewSize())
                    }
                }

                is EditConfig.TextColor -> {
                    findViewById<TextColorView>(R.id.textColorView).apply {
                        isVisible = true
                        selectTextColor(config)
                    }
                }

                is EditConfig.Alpha -> {
                    findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).apply {
                        isVisible = true
                        applyAlpha(config)
                    }
                }

                is EditConfig.StudentGender -> {
                    findViewById<StudentGenderView>(R.id.studentGenderView).apply {
                        isVisible = true
                        setGender(config)
                    }
                }

                is EditConfig.TimeFormat -> {
                    findViewById<ClockTimeFormatView>(R.id.timeFormatView).apply {
                        isVisible = true
                        setTimeFormat(config)
                    }
                }

                is EditConfig.PhotoSelect -> {
                    findViewById<PhotoSelectView>(R.id.photoSelectView).apply {
                        isVisible = true
                        applyAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
                    }
                }

                is EditConfig.IconColumnNum -> {
                    findViewById<IconColumnView>(R.id.iconColumView).apply {
                        isVisible = true
                        bindIconColumnNum(config.iconColumnNumBean)
                    }
                }

                is EditConfig.IconCorner -> {
                    findViewById<IconCornerView>(R.id.iconCornerView).apply {
                        isVisible = true
                        bindIconCorner(config)
                    }
                }

                is EditConfig.AppSelect -> {
                    findViewById<CurAppView>(R.id.curAppView).apply {
                        isVisible = true
                        // With no quickBean the editor is shown empty, and its app list is not
                        // loaded either.
                        config.quickBean?.let {
                            showAppBean(it)
                            localAppList = baseAppWidgetEditProvider?.getQuickStartApps()
                        }
                    }
                }

                is EditConfig.MultiPhotoSelect -> {
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).apply {
                        isVisible = true
                        setConfig(config)
                        // The editor's selectable aspect ratios are replaced by the provider's
                        // supported sizes, or by none if there is no provider.
                        val sizeList =
                            baseAppWidgetEditProvider?.getSupportedSizes() ?: emptyList()
                        replaceAspectRatios(sizeList)
                    }
                }

                is EditConfig.PicturePollingInterval -> {
                    findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).apply {
                        isVisible = true
                        setInterval(config)
                    }
                }

                is EditConfig.PictureBorder -> {
                    findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).apply {
                        isVisible = true
                        selectBorder(config)
                    }
                }

                is EditConfig.CustomText -> {
                    findViewById<CustomTextInputView>(R.id.customTextInputView).apply {
                        isVisible = true
                        bindText(config)
                    }
                }

                is EditConfig.WoodenFishSound -> {
                    findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).apply {
                        isVisible = true
                        setSelectedSound(config)
                    }
                }

                is EditConfig.WoodenFishTappingMethod -> {
                    findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).apply {
                        isVisible = true
                        setCurrentMethod(config)
                    }
                }

                is EditConfig.CustomAvatar -> {
                    findViewById<CustomAvatarView>(R.id.customAvatarView).apply {
                        isVisible = true
                        bind(config,
                            baseAppWidgetEditProvider?.createAvatarList() ?: arrayListOf()
                        )
                        // The 4×3 fallback applies only when the provider or its result is null. A
                        // provider that returns an empty list leaves the size unset because of the
                        // isNotEmpty check.
                        val sizeList = baseAppWidgetEditProvider?.getSupportedSizes()
                            ?: listOf(
                                Size(
                                    4, 3
                                )
                            )

                        if (sizeList.isNotEmpty()) {
                            setSize(sizeList[0])
                        }
                    }
                }

                is EditConfig.AirConditioner -> {
                    findViewById<AirConditionerEditView>(R.id.airConditionerView).apply {
                        isVisible = true
                        bindConfig(config)
                    }
                }

                is EditConfig.MemorialDaySetting -> {
                    findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).apply {
                        isVisible = true
                        setSetting(config)
                    }
                }

                is EditConfig.DesktopAudioSetting -> {
                    findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).apply {
                        isVisible = true
                        bindSetting(config)
                    }
                }

                is EditConfig.CustomAreaWeather -> {
                    findViewById<CustomAreaView>(R.id.customAreaView).apply {
                        isVisible = true
                        bindWeather(config)
                    }
                }
            }

            // The CustomText and DesktopAudioSetting branches add their own names and skip to the
            // next config. The else branch yields a single name for the add below.
            val name = when (config) {
                is EditConfig.CustomText -> {
                    // Custom text is recorded by its title rather than by a mapped description, so
                    // two text configs with different titles give two entries.
                    configList.add(
                        config.title
                    )
                    continue
                }

                is EditConfig.DesktopAudioSetting -> {
                    // Audio settings record a fixed group of names built by setOfNonEmpty instead
                    // of one description.
                    configList.addAll(
                        setOfNonEmpty(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        )
                    )
                    continue
                }

                else -> {
                    // A config class with no descMapping entry is still shown, but it is left out
                    // of the record. For example, if TextColor and Alpha are shown and only
                    // TextColor is mapped, only TextColor's description is added.
                    EditConfig.descMapping[config::class.java] ?: continue
                }
            }

            configList.add(name)
        }

        // The set is written back under the same key used to read it, with a missing provider or
        // data source falling back to an empty key.
        selectedConfigs[baseAppWidgetEditProvider?.dataSource?.code.orEmpty()] = configList

    }

    /**
     * Records that the editor for class c was changed. A non-empty s is stored as given; otherwise
     * c's descMapping description is stored, if it has one.
     */
    private fun <T : EditConfig> saveEditedConfig(c: Class<T>, s: String = "") {
        // Marks the current binding as changed even when no name ends up being added.
        isChange = true

        val key = baseAppWidgetEditProvider?.dataSource?.code.orEmpty()
        // Edits accumulate per data source code. Editing the same editor twice leaves one entry,
        // because the set ignores duplicates.
        val set = pendingConfigs[key] ?: HashSet()
        if (s.isNotEmpty()) {
            set.add(s)
        } else {
            EditConfig.descMapping[c]?.let { set.add(it) }
        }
        // Stored even if nothing was added, so a key can map to an empty set. commitConfig then
        // gets an empty joined string and skips tracking.
        pendingConfigs[key] = set
    }

    private fun inflateLayout() {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, which is what every later findViewById relies on.
        LayoutInflater.from(context).inflate(
            R.layout.layout_widget_detail_config, this
        )
    }

    /**
     * Every listener first forwards the change to the provider and then records the edit. The
     * exceptions are noted below.
     */
    private fun setupListeners() {
        findViewById<ThemeStyleView>(R.id.themeStyleView).setListeners(object :
            ThemeStyleView.ThemeSelectListener {

            // The theme handler is empty, so theme picks neither reach the provider nor get
            // recorded.
            override fun onThemeSelected(theme: WidgetTheme) {

            }

        })
        findViewById<BackgroundColorView>(R.id.backgroundColorView).setListeners(object :
            BackgroundColorView.ColorChooseListener {

            override fun onColorChosen(choose: BackgroundColorChoose) {
                baseAppWidgetEditProvider?.showColorChooser(choose)
                saveEditedConfig(EditConfig.BackgroundColor::class.java)
            }

        })
        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).setListeners(object :
            BackgroundAlphaView.OnProgressListener {

            override fun onProgress(i: Int) {
                baseAppWidgetEditProvider?.setRowCount(i)
                saveEditedConfig(EditConfig.Alpha::class.java)
            }

        })
        findViewById<TextColorView>(R.id.textColorView).setListeners(object :
            TextColorView.ColorSelectListener {

            override fun onColorSelected(bean: ColorBean) {
                baseAppWidgetEditProvider?.setColor(bean)
                saveEditedConfig(EditConfig.TextColor::class.java)
            }

        })
        findViewById<StudentGenderView>(R.id.studentGenderView).setListener(object :
            StudentGenderView.OnGenderSelectedListener {

            override fun onGenderSelected(i: Int) {
                baseAppWidgetEditProvider?.setCornerRadius(i)
                saveEditedConfig(EditConfig.StudentGender::class.java)
            }

        })
        findViewById<ClockTimeFormatView>(R.id.timeFormatView).listener = object :
            ClockTimeFormatView.OnFormatChangeListener {

            override fun onFormatChanged(z: Boolean) {
                isChange = true
                baseAppWidgetEditProvider?.setColorChooserVisible(z)
                saveEditedConfig(EditConfig.TimeFormat::class.java)
            }

        }
        findViewById<PhotoSelectView>(R.id.photoSelectView).listener = object :
            PhotoSelectView.OnPhotoSelectListener {

            override fun onPhotoSelected(s: String) {
                baseAppWidgetEditProvider?.setTitle(s)
                saveEditedConfig(EditConfig.PhotoSelect::class.java)
            }

        }
        findViewById<IconColumnView>(R.id.iconColumView).listener = object :
            IconColumnView.OnColumnChangedListener {

            override fun onColumnChanged(bean: IconColumnNumBean) {
                baseAppWidgetEditProvider?.setIconColumnNum(bean)
                saveEditedConfig(EditConfig.IconColumnNum::class.java)
            }

        }
        findViewById<IconCornerView>(R.id.iconCornerView).listener = object :
            IconCornerView.OnCornerChangedListener {

            override fun onCornerChanged(corner: EditConfig.IconCorner) {
                baseAppWidgetEditProvider?.setIconCorner(corner)
                saveEditedConfig(EditConfig.IconCorner::class.java)
            }

        }
        findViewById<CurAppView>(R.id.curAppView)?.listener = object :
            CurAppView.AppSelectListener {

            override fun onAppSelected(bean: QuickStartAppBean) {
                baseAppWidgetEditProvider?.addQuickStartApp(bean)
                saveEditedConfig(EditConfig.AppSelect::class.java)
            }

        }

        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.selectedListener = object :
            MultiPhotoSelectView.MultiPhotoSelectListener {

            // Size clicks are forwarded to the provider but not recorded as an edit. Only photo
            // removal marks the config as changed.
            override fun onItemClick(c: Int, r: Int) {
                baseAppWidgetEditProvider?.setWidgetSize(c, r)
            }

            override fun onPhotoRemoved(position: Int) {
                baseAppWidgetEditProvider?.updatePhotos(position)
                saveEditedConfig(EditConfig.MultiPhotoSelect::class.java)
            }
        }
        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.listener = object :
            PicturePollingIntervalView.OnIntervalChangedListener {

            // Interval changes are recorded only; nothing is forwarded to the provider here.
            override fun onIntervalChanged() {
                saveEditedConfig(EditConfig.PicturePollingInterval::class.java)
            }

        }
        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.listener = object :
            PictureBorderSelectView.OnBorderSelectListener {

            override fun onBorderSelected() {
                // Sends a tracking event before refreshing the preview. The title comes from the
                // activity held by the unlock info's weak reference and becomes empty once that
                // activity is gone.
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.copy(
                        Strings.decrypt(""), Strings.decrypt(""),
                        Strings.decrypt(""), Strings.decrypt(""),
                        age = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.let {
                            it.resolveTitle()
                        } ?: "",
                        currentWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
                    )
                )

                baseAppWidgetEditProvider?.refreshPreview()
                saveEditedConfig(EditConfig.PictureBorder::class.java)
            }

        }
        findViewById<CustomTextInputView>(R.id.customTextInputView)?.listener = object :
            CustomTextInputView.OnTextChangedListener {

            override fun onTextChanged(text: EditConfig.CustomText) {
                baseAppWidgetEditProvider?.saveConfig()
                // Passes the title so the edit is recorded under the same title that hideAllViews
                // used for this text config.
                saveEditedConfig(text.javaClass, text.title)
            }
        }
        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.setListener(object :
            SpecialEffectsSelectView.OnEffectSelectedListener {

            override fun onEffectSelected() {
                baseAppWidgetEditProvider?.showLoading()
                saveEditedConfig(EditConfig.SpecialEffects::class.java)
            }
        })
        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.listener = object :
            WoodenFishSoundListView.OnSoundSelectedListener {

            override fun onSoundSelected(sub: String) {
                baseAppWidgetEditProvider?.setSubtitle(sub)
                saveEditedConfig(EditConfig.WoodenFishSound::class.java)
            }

        }
        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.listener = object :
            WoodenFishTappingView.OnAutoModeListener {

            override fun onAutoModeChanged(auto: Boolean) {
                baseAppWidgetEditProvider?.setBorderVisible(auto)
                saveEditedConfig(EditConfig.WoodenFishTappingMethod::class.java)
            }

        }
        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.listener = object :
            MemorialDaySettingView.OnChangeListener {

            override fun onChanged() {
                baseAppWidgetEditProvider?.dismissDialog()
                saveEditedConfig(EditConfig.MemorialDaySetting::class.java)
            }

        }
        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.setUpdateListener(object :
            DesktopAudioSettingView.UpdateListener {

            override fun onUpdate() {
                // Opening the audio config page is not recorded as an edit. Only a selected audio
                // name is.
                baseAppWidgetEditProvider?.openConfigPage()
            }

            override fun onAudioSelected(s: String) {
                // The selected audio name is stored as the record entry. An empty name falls back
                // to the DesktopAudioSetting description in saveEditedConfig.
                saveEditedConfig(EditConfig.DesktopAudioSetting::class.java, s)
            }

        })
        findViewById<CustomAvatarView>(R.id.customAvatarView)?.listener = object :
            CustomAvatarView.OnAvatarSelectedListener {

            override fun onAvatarSelected(avatar: EditConfig.CustomAvatar) {
                baseAppWidgetEditProvider?.clearIconColumnSelection()
                saveEditedConfig(EditConfig.DesktopAudioSetting::class.java)
            }

        }
        findViewById<AirConditionerEditView>(R.id.airConditionerView)?.listener = object :
            AirConditionerEditView.ActionListener {

            override fun onEffectChanged(open: Boolean) {
                baseAppWidgetEditProvider?.setSaveEnabled(open)
                saveEditedConfig(EditConfig.AirConditioner::class.java)
            }

            override fun onPreview() {
                // Asks for a preview of the Cold effect by posting on the default EventBus.
                // Whatever subscribes to EffectPreviewEvent runs the effect, and no edit is
                // recorded.
                EventBus.getDefault()
                    .post(EffectPreviewEvent(SpecialEffects.Cold.effectName))
            }

            override fun onEditOpen() {
                // Unlike onOpen below, this tracking event also carries the unlock way. Both use
                // an empty string when unlock info is missing.
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.copy(
                        Strings.decrypt(""), Strings.decrypt(""),
                        Strings.decrypt(""), Strings.decrypt(""),
                        unlockWay = WidgetDetailAct.getUnlockInfo()?.unlockWay ?: "",
                        age = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.let {
                            it.resolveTitle()
                        } ?: "",
                        currentWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
                    )
                )
                // Opens a new detail screen for the 22 air-conditioner widget type, passing the
                // current data source code as its content.
                WidgetDetailAct.startWithContent(
                    context,
                    WidgetType.Creativity_AirConditioner_22.code,
                    baseAppWidgetEditProvider?.dataSource?.code.orEmpty()
                )
            }

            override fun onOpen() {
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.copy(
                        Strings.decrypt(""), Strings.decrypt(""),
                        Strings.decrypt(""), Strings.decrypt(""),
                        age = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.let {
                            it.resolveTitle()
                        } ?: "",
                        currentWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
                    )
                )
                // Same as onEditOpen, but it opens the 42 air-conditioner widget type.
                WidgetDetailAct.startWithContent(
                    context,
                    WidgetType.Creativity_AirConditioner_42.code,
                    baseAppWidgetEditProvider?.dataSource?.code.orEmpty()
                )
            }
        }
        findViewById<CustomAreaView>(R.id.customAreaView).listener = object :
            CustomAreaView.OnLocationChangedListener {

            override fun onLocationChanged(bean: LocationBean, autoLocation: Boolean) {
                baseAppWidgetEditProvider?.fetchWeather(bean)
                // Every location change fetches weather, but only automatic location changes are
                // recorded as an edit.
                if (autoLocation) {
                    saveEditedConfig(EditConfig.CustomAreaWeather::class.java)
                }
            }

        }
    }

    /**
     * Call this when leaving the panel. It tracks the shown editors and the changed editors for
     * the current data source, then detaches the provider. For example, shown {A, B} and changed
     * {B} produce one event, while no edits at all produce no event. The provider is detached in
     * either case.
     */
    fun commitConfig() {
        val key = baseAppWidgetEditProvider?.dataSource?.code.orEmpty()
        // Both sets are joined with the same separator. A key that is missing, or whose set is
        // empty, gives an empty string here.
        val title = selectedConfigs[key]?.joinToString(Strings.decrypt("")).orEmpty()
        val config = pendingConfigs[key]?.joinToString(Strings.decrypt("")).orEmpty()
        // Tracking needs both strings. A panel whose shown configs were all unmapped, or one the
        // user never edited, sends nothing.
        if (title.isNotEmpty() && config.isNotEmpty()) {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""), Strings.decrypt(""),
                    Strings.decrypt(""),
                    title,
                    config,
                    age = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.let {
                        it.resolveTitle()
                    } ?: "",
                    currentWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
                )
            )
        }
        // Runs regardless of tracking. Neither map is cleared, so a later commit for the same data
        // source reports the accumulated names.
        baseAppWidgetEditProvider?.onDetach()
    }

    /**
     * Binding order matters: the provider is stored, handed this view, and only then are the
     * editors rebuilt in a posted hideAllViews, which also resets isChange.
     */
    fun bindProvider(provider: AbstractWidgetConfigPage) {
        baseAppWidgetEditProvider = provider
        provider.setWidgetItem(this)
        post {
            hideAllViews()
        }
    }

    /**
     * Refreshes only the editors currently shown. A hidden app or photo editor ignores the change
     * until a later binding shows it.
     */
    override fun onQuickStartAppChanged(bean: QuickStartAppBean) {
        if (findViewById<CurAppView>(R.id.curAppView).isVisible) {
            findViewById<CurAppView>(R.id.curAppView).showAppBean(bean)
        }
        if (findViewById<PhotoSelectView>(R.id.photoSelectView).isVisible) {
            // A quick-start app change also reapplies the provider's default size to the photo
            // editor's aspect ratio.
            findViewById<PhotoSelectView>(R.id.photoSelectView).applyAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
        }
    }
}
