/*
 * Maps a widget's code to the object that edits or previews it, and keeps no state of its own.
 * createEditProvider compares an entity's code against groups of WidgetType codes and builds the
 * matching editor around that entity, or returns null. createDetailView picks a preview view from
 * the code stored in a WidgetInfoBean. createFittedDetailView builds on createDetailView: it keeps
 * only two codes and gives their views full-screen layout params. Every call constructs a new
 * object, so nothing is cached and callers own what they get back.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.CaihuiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.JianyueLitiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KulomiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MainchaoDahaiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MarqueeDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.RobotWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SimpleMoonNightDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SmartPurpleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.TaikongrenDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSQuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarRegularEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarStudentEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarWorkerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockKulomiEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockSimpleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockVitalityEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityAirConditionerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFerrisWheelEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFlyingSpacemanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityRecordEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityWoodenFishEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DesktopAudioEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.MemorialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureScrollEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureVerticalAlbumEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartAlipayOrWeChatEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelAstronautEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelDinosaurEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelFatSharkEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelIOSStyleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSimpleWeatherEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSmartEditProvider

/**
 * A Kotlin object has a single instance and declares no fields here, so its methods need no setup
 * and their results depend only on the arguments passed in.
 */
object WidgetViewFactory {

    /**
     * Returns a new editor bound to entity, or null when the code matches no group, so callers
     * must handle the null case instead of expecting a default editor. Codes are grouped by the
     * editor that handles them, not by their name prefix: the Christmas cake, atmosphere and tree
     * pictures are sent to CustomRemoteWidget in the creativity block, not to the photo editor.
     */
    fun createEditProvider(entity: ExecEntity): AbstractWidgetConfigPage? {
        // The code is read once here and reused by every branch below.
        val code = entity.code
        // A when without a subject tests its conditions from top to bottom and takes the first one
        // that is true. If two WidgetType entries carry the same code, only the earlier branch can
        // ever be reached. For example, a code equal to WidgetType.Clock_Simple_42.code fails
        // every XPanel, calendar and Kulomi test and lands on ClockSimpleEditProvider.
        val presenter: AbstractWidgetConfigPage? = when {
            //小派编辑
            code == WidgetType.XPanel_Classic_22.code || code == WidgetType.XPanel_Classic_42.code || code == WidgetType.XPanel_Classic_44.code -> XPanelClassicEditProvider(entity)
            // Several XPanel styles, including the 1x2 and 2x1 expression sizes, share one editor.
            // Supporting another style here only needs one more code comparison in this condition.
            code == WidgetType.XPanel_Pill.code || code == WidgetType.XPanel_Panda.code ||
                code == WidgetType.XPanel_Strange_Face.code || code == WidgetType.XPanel_Expression_12.code ||
                code == WidgetType.XPanel_Expression_21.code || code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code-> XPanelPillEditProvider(entity)
            code == WidgetType.XPanel_Cool_22.code|| code == WidgetType.XPanel_Cool_42.code ||code == WidgetType.XPanel_Cool_44.code -> XPanelCoolWidgetPresenter(entity)
            code == WidgetType.XPanel_Astronaut_22.code|| code == WidgetType.XPanel_Astronaut_42.code ||code == WidgetType.XPanel_Astronaut_44.code -> XPanelAstronautEditProvider(entity)
            // Dial styles share DialEditProvider whatever their prefix, so Clock_Dial_Simple comes
            // here and not to ClockSimpleEditProvider further down.
            code == WidgetType.XPanel_Dial_Macaron.code || code == WidgetType.XPanel_Dial_Taikongren.code ||
                code == WidgetType.Clock_Dial_Simple.code || code == WidgetType.XPanel_Dial_Vintage.code||
                code == WidgetType.XPanel_Dial_Broken_Screen.code-> DialEditProvider(entity)
            code == WidgetType.XPanel_Smart_42.code -> XPanelSmartEditProvider(entity)

            code == WidgetType.XPanel_Dinosaur_22.code|| code == WidgetType.XPanel_Dinosaur_42.code ||code == WidgetType.XPanel_Dinosaur_44.code -> XPanelDinosaurEditProvider(entity)
            code == WidgetType.XPanel_Fat_Shark_22.code|| code == WidgetType.XPanel_Fat_Shark_42.code ||code == WidgetType.XPanel_Fat_Shark_44.code -> XPanelFatSharkEditProvider(entity)
            code == WidgetType.XPanel_Apple_Color_42.code || code == WidgetType.XPanel_Dial_AppleWatch.code->XPanelIOSStyleEditProvider(entity)
            code == WidgetType.XPanel_Simple_Weather_22.code|| code == WidgetType.XPanel_Simple_Weather_42.code ->  XPanelSimpleWeatherEditProvider(entity)

            //日历编辑
            code == WidgetType.Calender_Student_22.code || code == WidgetType.Calender_Student_42.code -> CalendarStudentEditProvider(entity)
            code == WidgetType.Calendar_Worker_22.code || code == WidgetType.Calendar_Worker_42.code -> CalendarWorkerEditProvider(entity)
            code == WidgetType.Calendar_Regular_1.code || code == WidgetType.Calendar_Regular_2.code -> CalendarRegularEditProvider(entity)
            //时钟
            code == WidgetType.Clock_Kulomi_22.code || code == WidgetType.Clock_Kulomi_42.code -> ClockKulomiEditProvider(entity)
            code == WidgetType.Clock_Simple_22.code || code == WidgetType.Clock_Simple_42.code || code == WidgetType.Clock_Simple_44.code -> ClockSimpleEditProvider(entity)
            code == WidgetType.Clock_Vitality_22.code || code == WidgetType.Clock_Vitality_42.code -> ClockVitalityEditProvider(entity)
            //快速启动
            code == WidgetType.Quick_Start_Alipay_22.code || code == WidgetType.Quick_Start_Alipay_42.code || code == WidgetType.Quick_Start_Alipay_44.code ||
                    code == WidgetType.Quick_Start_WeChat_22.code || code == WidgetType.Quick_Start_WeChat_42.code || code == WidgetType.Quick_Start_WeChat_44.code
            -> QuickStartAlipayOrWeChatEditProvider(entity)
            // All five bar sizes, including the 1x2 and 2x1 ones, share one editor, while the grid
            // sizes on the next branch get their own provider.
            code == WidgetType.Quick_Start_Bar_12.code|| code == WidgetType.Quick_Start_Bar_21.code || code == WidgetType.Quick_Start_Bar_22.code ||
                    code == WidgetType.Quick_Start_Bar_42.code|| code == WidgetType.Quick_Start_Bar_44.code -> QuickStartBarEditProvider(entity)
            code == WidgetType.Quick_Start_Grid_22.code|| code == WidgetType.Quick_Start_Grid_42.code|| code == WidgetType.Quick_Start_Grid_44.code -> QuickStartGridProvider(entity)
            //创意编辑
            code == WidgetType.Creativity_Fan1_22.code|| code == WidgetType.Creativity_Fan2_22.code|| code == WidgetType.Creativity_Fan3_22.code ->CreativityFanEditProvider(entity)
            code == WidgetType.Creativity_Record1_22.code -> CreativityRecordEditProvider(entity)
            code == WidgetType.Creativity_WoodenFish_22.code|| code == WidgetType.Creativity_WoodenFish_42.code ||
                code == WidgetType.Creativity_WoodenFish2_22.code|| code == WidgetType.Creativity_WoodenFish2_42.code-> CreativityWoodenFishEditProvider(entity)
            // These spell codes and three Christmas picture codes are all handled by
            // CustomRemoteWidget, which is built from the entity like the other editors.
            code == WidgetType.Creativity_Spell_Rich_22.code|| code == WidgetType.Creativity_Spell_Taohua_22.code|| code == WidgetType.Creativity_Spell_Pingan_22.code||
                code == WidgetType.Creativity_Spell_Haoyun_22.code|| code == WidgetType.Creativity_Spell_Haoyun2_22.code||code == WidgetType.Picture_Christmas_Cake_22.code
                || code == WidgetType.Picture_Christmas_Atmosphere_22.code|| code == WidgetType.Picture_Christmas_Tree_22.code
                ->CustomRemoteWidget(entity)
            code == WidgetType.Creativity_DesktopAudio_22.code || code == WidgetType.Creativity_DesktopAudio_42.code -> DesktopAudioEditProvider(entity)
            code == WidgetType.Creativity_FlyingSpaceman_22.code -> CreativityFlyingSpacemanEditProvider(entity)
            code == WidgetType.Creativity_FerrisWheel_22.code -> CreativityFerrisWheelEditProvider(entity)
            code == WidgetType.Creativity_AirConditioner_22.code|| code == WidgetType.Creativity_AirConditioner_42.code->CreativityAirConditionerEditProvider(entity)
            //照片编辑
            code == WidgetType.Picture_Carousel_Normal_22.code|| code == WidgetType.Picture_Carousel_Normal_42.code|| code == WidgetType.Picture_Carousel_Normal_44.code ||
            code == WidgetType.Picture_Loving_Couple_22.code || code == WidgetType.Picture_Loving_Couple_44.code||code == WidgetType.Picture_Polaroid_44.code||
                    code == WidgetType.Picture_Film_44.code|| code == WidgetType.Picture_Simple_Tv_44.code||code == WidgetType.Picture_MidAutumn_Day_44.code||code == WidgetType.Picture_National_Day_44.code
                     || code == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code || code == WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code|| code == WidgetType.Picture_Christmas_Tassel_22.code ||
                     code == WidgetType.Picture_Christmas_Tassel_44.code|| code == WidgetType.Picture_Christmas_Cute_22.code||code == WidgetType.Picture_Christmas_Cute_44.code ||
                     code == WidgetType.Picture_Christmas_Boy_22.code|| code == WidgetType.Picture_Christmas_Boy_44.code|| code == WidgetType.Picture_Christmas_Photos_Frame_22.code ||
                     code == WidgetType.Picture_Christmas_Photos_Frame_44.code-> PictureCarouselEditProvider(entity)
            // Each of the remaining picture layouts is keyed by exactly one code, so a size that
            // is not listed here falls through to the else branch.
            code == WidgetType.Picture_Wall_Simple_42.code -> PictureWallEditProvider(entity)
            code == WidgetType.Picture_Shake_Avatar_22.code -> PictureShakeAvatarEditProvider(entity)
            code == WidgetType.Picture_Vertail_Album_44.code -> PictureVerticalAlbumEditProvider(entity)
            code == WidgetType.Picture_Scroll_42.code -> PictureScrollEditProvider(entity)
            //纪念日编辑
            code == WidgetType.Memorial_Love_22.code|| code == WidgetType.Memorial_Love_42.code|| code == WidgetType.Memorial_Cute_Rabbit_22.code||
                    code == WidgetType.Memorial_Cute_Rabbit_42.code|| code == WidgetType.Memorial_Birthday_42.code -> MemorialEditProvider(entity)
            else -> null
        }
        // The when result is returned unchanged, and null here means the code belongs to none of
        // the groups above.
        return presenter
    }


    /**
     * Builds a new preview view for the widget's code, using context only to construct the view,
     * or returns null for a code not listed. No size or layout params are set here;
     * createFittedDetailView adds them for its subset.
     */
    fun createDetailView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        // Branch values are evaluated in order until one equals widgetCode, and the first equal
        // branch decides the view. The decrypted branches are therefore checked before the
        // WidgetType ones.
        return when (bean.widgetCode) {
            StringDecoder.decrypt("") -> RobotWidgetDetailView(context)
            StringDecoder.decrypt("") -> JianyueLitiDetailView(context)
            StringDecoder.decrypt("") -> MainchaoDahaiDetailView(context)
            StringDecoder.decrypt("") -> TaikongrenDetailView(context)
            StringDecoder.decrypt("") -> YangyangyangDetailView(context)
            StringDecoder.decrypt("") -> ColorfulDetailView(context)
            StringDecoder.decrypt("") -> CaihuiDetailView(context)
            StringDecoder.decrypt("") -> KatongxiongDetailView(context)
            // Each WidgetType super widget code maps to exactly one detail view class, and every
            // call returns a new instance of it.
            WidgetType.Super_iOS_46.code -> iOSDetailView(context)
            WidgetType.Super_QuasiObject_46.code -> QuasiObjectDetailView(context)
            WidgetType.Super_Kulomi_46.code -> KulomiDetailView(context)
            WidgetType.Super_ComicStyle_46.code -> ComicStyleDetailView(context)
            WidgetType.Super_Marquee_46.code -> MarqueeDetailView(context)
            WidgetType.Super_iOS_QuasiObject_46.code -> iOSQuasiObjectDetailView(context)
            WidgetType.Super_Smart_Purple_46.code -> SmartPurpleDetailView(context)
            WidgetType.Super_Gossip_46.code -> GossipDetailView(context)
            WidgetType.Super_Simple_MoonNight_46.code -> SimpleMoonNightDetailView(context)

            else -> null
        }
    }

    /**
     * Returns a full-screen detail view only for the Marquee and iOS quasi-object super widgets.
     * It returns null for every other code, even one that createDetailView could build.
     */
    fun createFittedDetailView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        // Only these detail views are sized to the full screen
        val list = listOf(WidgetType.Super_Marquee_46.code, WidgetType.Super_iOS_QuasiObject_46.code)
        // The list is rebuilt on each call, and only membership in it decides whether a view is
        // built at all.
        return if (list.contains(bean.widgetCode ?: "")) {
            // Even for a listed code, createDetailView can return null; the safe call then skips
            // apply, and the method returns null.
            createDetailView(context, bean)?.apply {
                // ScreenUtils reports sizes in pixels, so the params are absolute pixel sizes
                // fixed when the view is created and are not updated later by this code.
                val width = ScreenUtils.getScreenWidth()
                val height = ScreenUtils.getScreenHeight()
                // Because layoutParams is set before the view is attached, a parent's addView
                // without explicit params will use these. The parent may still convert them to its
                // own LayoutParams type.
                layoutParams = ViewGroup.LayoutParams(width, height)
            }
        } else {
            // Codes outside the list get no view, so the caller must fall back to createDetailView
            // or show nothing.
            null
        }
    }
}
