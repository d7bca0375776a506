/*
 * Defines the shared lifecycle for one home-screen widget instance and a factory that picks its
 * concrete subclass from the configuration's code. Factory.create matches ExecEntity.code against
 * WidgetType codes and builds that subclass with the instance's widget ID and the configuration. A
 * caller then uses attach to register with EventBus (when enabled) before onStart, update to store
 * a new configuration and hand it to the subclass's performUpdate, dispatchIntent to forward
 * intents, and release to unregister before onStop. Subclasses build views with createRemoteViews,
 * wire taps with createPendingIntent, which reads the stored config, and send finished views with
 * pushUpdate, which targets only widgetId.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter

import org.greenrobot.eventbus.EventBus

/**
 * widgetId fixes which home-screen instance pushUpdate writes to and never changes; config is a
 * var because update replaces it, and createPendingIntent reads whatever it holds at the moment of
 * the call. useEventBus is fixed at construction and read by both attach and release, so the two
 * always agree on whether EventBus is involved.
 */
abstract class AppWidgetBase(
    val widgetId: Int, var config: ExecEntity, private val useEventBus: Boolean = true
) {
    /**
     * Indicates whether this widget should receive events via EventBus.
     * Defaults to true unless specified otherwise.
     */
    val isEventBusEnabled: Boolean
        get() = this.useEventBus

    /**
     * Only builds a view tree whose layout is resolved from the app's own package; nothing reaches
     * the screen until the result is passed to pushUpdate or to the manager handed to
     * performUpdate.
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    /**
     * Stores the given configuration and updates the widget with it.
     *
     * @param context Context used for the update.
     * @param appWidgetManager The system-provided manager for all widget instances.
     * @param widgetContext Details of the widget instance, such as its ID.
     * @param config Data describing how this widget should be displayed or behave.
     */
    fun update(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetContext: WidgetState,
        config: ExecEntity
    ) {
        // The field is set before performUpdate runs so that createPendingIntent, which reads
        // this.config rather than a parameter, builds tap intents from the new configuration when
        // called during the update; swapping these two lines would attach the previous
        // configuration to those intents.
        this.config = config
        performUpdate(context, appWidgetManager, widgetContext, config)
    }

    /**
     * Performs the actual widget update logic. This should be implemented
     * by subclasses to render or modify the widget UI.
     */
    abstract fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetContext: WidgetState,
        config: ExecEntity
    )

    /**
     * Creates a [PendingIntent] that opens the widget detail screen with the current configuration.
     *
     * @param context Context to use for creating the intent.
     * @param widgetType Value handed to the detail screen; offset by 1000 it is also the request code.
     * @return A [PendingIntent] for the detail screen.
     */
    fun createPendingIntent(context: Context, widgetType: Int): PendingIntent {
        // The intent carries both the type value and the configuration currently stored on this
        // instance, not one passed by the caller.
        val intent = WidgetDetailAct.createIntent(context, widgetType, config)
        // The request code is widgetType + 1000, so type 5 gives 1005; it depends only on the
        // type, never on widgetId. Two instances of the same type therefore ask for the same
        // request code, and when their intents also compare equal under Intent.filterEquals, which
        // ignores extras, FLAG_UPDATE_CURRENT makes the system reuse one PendingIntent and
        // overwrite its extras with the latest config.
        return PendingIntent.getActivity(
            context, widgetType + 1000, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Called from [attach] after the EventBus registration.
     */
    open fun onStart() {
        /* Default: Do nothing */
    }

    /**
     * Called from [release] after the EventBus unregistration.
     */
    open fun onStop() {
        /* Default: Do nothing */
    }

    /**
     * Handles an intent passed to [dispatchIntent].
     *
     * @param context Application context.
     * @param intent The intent to process.
     */
    open fun onIntentReceived(context: Context, intent: Intent) {
        /* Default: No handling */
    }

    /**
     * Applies the given remote views to this widget through AppWidgetManager.
     *
     * @param context The context used to obtain AppWidgetManager.
     * @param remoteViews The RemoteViews to apply.
     */
    fun pushUpdate(context: Context, remoteViews: RemoteViews) {
        // The manager is looked up on every call, so the method needs no state beyond widgetId and
        // works from any context of the app.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // updateAppWidget replaces the whole view of this one instance, so remoteViews must
        // describe the complete layout rather than only the parts that changed.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Registers with EventBus if enabled, then calls [onStart].
     */
    fun attach() {
        // Greenrobot EventBus throws when the same object is registered twice or has no @Subscribe
        // method, so with useEventBus true attach must not be repeated without a release in
        // between, and subclasses need at least one subscriber method.
        if (this.useEventBus) {
            EventBus.getDefault().register(this)
        }
        // Runs after registration, so any subscriber methods of this instance are already live
        // while onStart executes.
        onStart()
    }

    /**
     * Unregisters from EventBus if enabled and registered, then calls [onStop].
     */
    fun release() {
        if (this.useEventBus) {
            // The isRegistered check lets release run when attach was never called, or run a
            // second time, without handing EventBus a subscriber it does not know.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Runs whatever useEventBus is and whether or not registration happened, so onStop can be
        // reached without a matching onStart.
        onStop()
    }

    /**
     * Public entry point that forwards the intent unchanged; with the default onIntentReceived the
     * intent is simply dropped unless a subclass overrides it.
     */
    fun dispatchIntent(context: Context, intent: Intent) {
        onIntentReceived(context, intent)
    }

    /**
     * Factory to create the appropriate widget adapter based on its widget code.
     * If no match is found, falls back to a default adapter.
     */
    object Factory {
        /**
         * Determines which adapter to use based on the widget's code.
         *
         * @param widgetContext Details of the widget instance; supplies the widget ID.
         * @param widgetType Widget configuration whose code selects the adapter.
         * @return An instance of a concrete AppWidgetBase implementation.
         */
        fun create(
            context: Context,
            widgetContext: WidgetState,
            widgetType: ExecEntity,
        ): AppWidgetBase {
            // Matching uses equality and the first branch that matches wins, so a code listed in
            // two branches only ever reaches the earlier one. create only constructs the instance:
            // it calls neither attach nor update, and every branch passes widgetContext.widgetId
            // together with the whole configuration.
            return when (widgetType.code) {
                // These three decoded codes are mapped explicitly to the same class as the else
                // branch; because they are tested first, a WidgetType code equal to any of them
                // would also end up with DefaultWidgetProvider.
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("") -> {
                    DefaultWidgetProvider(widgetContext.widgetId,widgetType)
                }
                // Each branch of this kind gathers the size variants of one style, such as 22, 42
                // and 44, into one class; the adapter receives the full configuration and so sees
                // which variant it was built for.
                WidgetType.XPanel_Astronaut_22.code, WidgetType.XPanel_Astronaut_42.code, WidgetType.XPanel_Astronaut_44.code   -> {
                    XPanelAstronautAdapter(widgetContext.widgetId, widgetType)
                }
                WidgetType.XPanel_Cool_22.code, WidgetType.XPanel_Cool_42.code, WidgetType.XPanel_Cool_44.code -> {
                        CoolXPanelAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.XPanel_Pill.code,
                WidgetType.XPanel_Panda.code,
                WidgetType.XPanel_Strange_Face.code,
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                    XPanelMiscAdapter(widgetContext.widgetId,widgetType)
                }

                // Clock_Dial_Simple is handled here with the dial faces, not by ClockSimpleAdapter
                // further down; moving it to the Clock_Simple branch would change which class
                // draws it.
                WidgetType.XPanel_Dial_Macaron.code,
                WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Clock_Dial_Simple.code,
                WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code -> {
                    DialViewAdapter(widgetContext.widgetId,widgetType)
                }

                // A single-code branch: only the 42 size of this style is listed, so any other
                // size code falls through to the else branch.
                WidgetType.XPanel_Smart_42.code -> {
                    XPanelSmartAdapter(widgetContext.widgetId,widgetType)
                }

                WidgetType.XPanel_Dinosaur_22.code,
                WidgetType.XPanel_Dinosaur_42.code,
                WidgetType.XPanel_Dinosaur_44.code  -> {
                    XPanelDinosaurAdapter(widgetContext.widgetId,widgetType)
                 }
                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code ->{
                    XPanelFatSharkAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.XPanel_Apple_Color_42.code,
                WidgetType.XPanel_Dial_AppleWatch.code ->{
                    XPanelAppleAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.XPanel_Simple_Weather_22.code,
                WidgetType.XPanel_Simple_Weather_42.code->{
                    XPanelSimpleWeatherAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Calender_Student_22.code,
                WidgetType.Calender_Student_42.code -> {
                    StudentCalendarAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Calendar_Worker_22.code,
                WidgetType.Calendar_Worker_42.code-> {
                    WorkerCalendarAdapter(widgetContext.widgetId,widgetType)
                }

                WidgetType.Calendar_Regular_1.code,
                WidgetType.Calendar_Regular_2.code-> {
                    CalendarRegularAdapter(widgetContext.widgetId,widgetType)
                }

                WidgetType.Clock_Kulomi_22.code,
                WidgetType.Clock_Kulomi_42.code->{
                    ClockKulomiAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Clock_Simple_22.code,
                WidgetType.Clock_Simple_42.code,
                WidgetType.Clock_Simple_44.code->{
                    ClockSimpleAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Clock_Vitality_22.code,
                WidgetType.Clock_Vitality_42.code->{
                    ClockVitalityAdapter(widgetContext.widgetId,widgetType)
                }

                // All six Quick_Start codes in this branch, across both name prefixes and all
                // three sizes, are built by one adapter class.
                WidgetType.Quick_Start_Alipay_42.code,
                WidgetType.Quick_Start_WeChat_42.code,
                WidgetType.Quick_Start_Alipay_44.code,
                WidgetType.Quick_Start_WeChat_44.code,
                WidgetType.Quick_Start_WeChat_22.code,
                WidgetType.Quick_Start_Alipay_22.code->{
                    QuickStartAlipayAdapter(widgetContext.widgetId,widgetType)
                }
                // The bar style is the only one here listed in five sizes, including the 12 and 21
                // shapes.
                WidgetType.Quick_Start_Bar_12.code,
                WidgetType.Quick_Start_Bar_21.code,
                WidgetType.Quick_Start_Bar_22.code,
                WidgetType.Quick_Start_Bar_42.code,
                WidgetType.Quick_Start_Bar_44.code->{
                    QuickStartBarAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Quick_Start_Grid_22.code,
                WidgetType.Quick_Start_Grid_42.code,
                WidgetType.Quick_Start_Grid_44.code->{
                    QuickStartGridAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code->{
                    CreativityFanAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Creativity_Record1_22.code -> {
                    CreativityRecordAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Creativity_WoodenFish_22.code,
                WidgetType.Creativity_WoodenFish_42.code,
                WidgetType.Creativity_WoodenFish2_22.code,
                WidgetType.Creativity_WoodenFish2_42.code ->{
                    WoodenFishAdapter(widgetContext.widgetId,widgetType)
                }

                // This branch mixes the spell codes with three Picture_Christmas 22 codes; the
                // other Christmas picture codes go to PictureCarouselWidget below, so adding a new
                // Christmas code needs a choice between the two branches.
                WidgetType.Creativity_Spell_Rich_22.code,
                WidgetType.Creativity_Spell_Taohua_22.code,
                WidgetType.Creativity_Spell_Pingan_22.code,
                WidgetType.Creativity_Spell_Haoyun_22.code,
                WidgetType.Creativity_Spell_Haoyun2_22.code,
                WidgetType.Picture_Christmas_Cake_22.code,
                WidgetType.Picture_Christmas_Atmosphere_22.code,
                WidgetType.Picture_Christmas_Tree_22.code->{
                    CalendarWidgetProvider(widgetContext.widgetId,widgetType)
                }

                WidgetType.Creativity_DesktopAudio_22.code,
                WidgetType.Creativity_DesktopAudio_42.code ->{
                    DesktopAudioAdapter(widgetContext.widgetId,widgetType)
                }

                WidgetType.Creativity_FlyingSpaceman_22.code->{
                     CreativityFlyingSpacemanAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Creativity_FerrisWheel_22.code->{
                     CreativityFerrisWheelAdapter(widgetContext.widgetId,widgetType)
                }
                // Unlike the other size groups, the 22 and 42 air-conditioner codes are split into
                // two separate classes, so each must be kept in its own branch.
                WidgetType.Creativity_AirConditioner_22.code->{
                     AirConditionerAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Creativity_AirConditioner_42.code->{
                     AirConditionerWidget(widgetContext.widgetId,widgetType)
                }

                // The largest group: carousel, couple, frame and holiday picture codes in 22 and
                // 44 sizes, plus one 42, all share one widget class.
                WidgetType.Picture_Carousel_Normal_22.code,
                WidgetType.Picture_Carousel_Normal_42.code,
                WidgetType.Picture_Carousel_Normal_44.code,
                WidgetType.Picture_Loving_Couple_22.code,
                WidgetType.Picture_Loving_Couple_44.code,
                WidgetType.Picture_Polaroid_44.code,
                WidgetType.Picture_Film_44.code,
                WidgetType.Picture_Simple_Tv_44.code,
                WidgetType.Picture_MidAutumn_Day_44.code,
                WidgetType.Picture_National_Day_44.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code,
                WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code,
                WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code,
                WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code,
                WidgetType.Picture_Christmas_Photos_Frame_44.code ->{
                     PictureCarouselWidget(widgetContext.widgetId,widgetType)
                }
                WidgetType.Picture_Wall_Simple_42.code->{
                     PictureWallAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Picture_Shake_Avatar_22.code->{
                     PictureShakeAvatarAdapter(widgetContext.widgetId,widgetType)
                }
                // The code name is spelled Vertail as declared on WidgetType, while the class it
                // maps to uses the spelling Vertical.
                WidgetType.Picture_Vertail_Album_44.code -> {
                    PictureVerticalAlbumAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Picture_Scroll_42.code -> {
                    PictureAlbumWidget(widgetContext.widgetId,widgetType)
                }


                // Love, rabbit and birthday memorial codes share one adapter; only the love and
                // rabbit styles come in both 22 and 42 sizes.
                WidgetType.Memorial_Love_22.code,
                WidgetType.Memorial_Love_42.code,
                WidgetType.Memorial_Cute_Rabbit_22.code,
                WidgetType.Memorial_Cute_Rabbit_42.code,
                WidgetType.Memorial_Birthday_42.code -> {
                     MemorialAdapter(widgetContext.widgetId,widgetType)
                }
                // Each Super code in the 46 size gets its own class from here to the end of the
                // when, one code per branch.
                WidgetType.Super_Robot_46.code->{
                     LeftDayWidgetProvider(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Weiniwu_46.code->{
                     SuperWidgetProvider(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Colorful_46.code->{
                     SuperColorfulAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Mianchaodahai_46.code->{
                     CountdownWidget(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Cartoonbear_46.code->{
                     SuperCartoonbearAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Yangyangyang_46.code->{
                     SuperYangyangyangAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Caihui_46.code->{
                     CaihuiWidget(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Taikongren_46.code->{
                     CalendarWidget(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_iOS_46.code->{
                     IosSuperWidget(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_QuasiObject_46.code->{
                     SuperQuasiObjectAdapter(widgetContext.widgetId,widgetType)
                }
                // The trailing comma after a single condition is accepted by Kotlin and does not
                // add an empty condition, so this branch matches exactly one code.
                WidgetType.Super_Kulomi_46.code,->{
                     SuperKulomiAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_ComicStyle_46.code,->{
                     SuperComicStyleAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Marquee_46.code,->{
                     SuperMarqueeAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_iOS_QuasiObject_46.code,->{
                     IosSuperWidget2(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Smart_Purple_46.code,->{
                     SuperSmartPurpleAdapter(widgetContext.widgetId,widgetType)
                }
                WidgetType.Super_Gossip_46.code,->{
                     GossipWidgetProvider(widgetContext.widgetId,widgetType)
                }

                WidgetType.Super_Simple_MoonNight_46.code,->{
                     SuperSimpleMoonNightAdapter(widgetContext.widgetId,widgetType)
                }
                else -> {
                    DefaultWidgetProvider(widgetContext.widgetId, widgetType)
                }
            }
        }
    }
}
