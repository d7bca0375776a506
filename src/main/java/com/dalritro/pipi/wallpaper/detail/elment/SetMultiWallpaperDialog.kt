/*
 * Shows a bottom popup where the user picks whether to keep sound and whether to apply one
 * wallpaper or many, then hands both choices to a caller-supplied callback. The fields voice and
 * mode hold the current choices. onCreate paints them into the layout, and each tap handler
 * records a tracking event, updates its field and repaints the matching pair of options. Views are
 * found through a per-dialog map, so repeated repaints reuse the same View objects. Confirming
 * dismisses the popup, stores the sound choice through WallPaperModuleHelper and only then invokes
 * callBack.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 批量设置壁纸
 */
class SetMultiWallpaperDialog(
    mContext: Context,
    var callBack: (Boolean, Int) -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * The base popup inflates this layout, and it must hold every id looked up below.
     */
    public override fun getImplLayoutId(): Int = R.layout.dialog_set_multi_wallaper

    // 是否保留声音
    var voice = !WallPaperModuleHelper.isVoiceEnabled()

    /**
     * 1 means the single option. updateModeSelection treats every other value as multi, and the
     * taps only ever set 1 or 2.
     */
    var mode = 1

    /**
     * Keyed by view id, filled lazily by findCachedView and never cleared within this dialog.
     */
    private val viewCache = mutableMapOf<Int, View>()

    public override fun onCreate() {
        super.onCreate()

        // The fields are painted before the listeners are attached, so the highlighted options
        // already match voice and mode when the first tap can arrive.
        setVoiceSelection(voice)
        updateModeSelection(mode)

        bindClickListeners()
    }

    public override fun onShow() {
        super.onShow()

        // Built and sent each time onShow is called.
        val imgTracker = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), imgTracker)
    }

    // 带缓存的视图查找
    override fun findCachedView(id: Int): View? {
        // On a hit the stored view is returned. On a miss findViewById is tried, and only a
        // non-null result is stored, so an id that is absent is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    // 按类型返回缓存视图
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedViewAs(id: Int): T {
        // The requested type is not verified here, so T must match the view's real class for the
        // given id.
        return findCachedView(id) as T
    }

    // 更新声音选择UI
    private fun setVoiceSelection(isYes: Boolean) {
        // The field is written before the repaint, so voice always agrees with the option shown as
        // selected.
        voice = isYes
        
        // The chosen option gets the common-border background and button-colored text, and the
        // other gets the plain background and black text, so exactly one of the pair looks
        // selected.
        if (isYes) {
            findCachedViewAs<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findCachedViewAs<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findCachedViewAs<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findCachedViewAs<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.black))
        } else {
            findCachedViewAs<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findCachedViewAs<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.black))

            findCachedViewAs<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findCachedViewAs<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.bg_common_button))
        }
    }

    // 更新模式选择UI
    private fun updateModeSelection(selectedMode: Int) {
        mode = selectedMode
        
        // Only 1 selects single. For example, updateModeSelection(2), or any other number,
        // highlights multi.
        if (selectedMode == 1) {
            // Single mode selected
            findCachedViewAs<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findCachedViewAs<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findCachedViewAs<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findCachedViewAs<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.black))
        } else {
            // Multi mode selected
            findCachedViewAs<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findCachedViewAs<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findCachedViewAs<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findCachedViewAs<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.black))
        }
    }

    // 绑定点击监听器
    private fun bindClickListeners() {
        // Each listener passes this dialog as popup, so every handler acts on the same instance
        // whose fields it repaints.
        findCachedViewAs<ImageView>(R.id.imgClose).let {
            it.setOnClickListener { view -> onCloseClick(this, view) }
        }

        findCachedViewAs<ConstraintLayout>(R.id.clVoiceYes).let {
            it.setOnClickListener { view -> onVoiceYesClick(this, view) }
        }

        findCachedViewAs<ConstraintLayout>(R.id.clVoiceNo).let {
            it.setOnClickListener { view -> onVoiceNoClick(this, view) }
        }

        findCachedViewAs<ConstraintLayout>(R.id.clSingle).let {
            it.setOnClickListener { view -> onSingleClick(this, view) }
        }

        findCachedViewAs<ConstraintLayout>(R.id.clMulti).let {
            it.setOnClickListener { view -> onMultiClick(this, view) }
        }

        findCachedViewAs<TextView>(R.id.tvSet).let {
            it.setOnClickListener { view -> onConfirmClick(this, view) }
        }
    }

    private fun onCloseClick(popup: SetMultiWallpaperDialog, view: View) {
        popup.dismiss()
    }

    private fun onVoiceYesClick(popup: SetMultiWallpaperDialog, view: View) {
        // Like the other three option handlers, this sends its tracking event first and only then
        // changes the selection.
        val tapData = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_type = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt(""),
            Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), tapData)
        popup.setVoiceSelection(true)
    }

    private fun onVoiceNoClick(popup: SetMultiWallpaperDialog, view: View) {
        val tapData = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_type = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt(""),
            Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), tapData)
        popup.setVoiceSelection(false)
    }

    private fun onSingleClick(popup: SetMultiWallpaperDialog, view: View) {
        val tapData = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_type = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt(""),
            Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), tapData)
        popup.updateModeSelection(1)
    }

    private fun onMultiClick(popup: SetMultiWallpaperDialog, view: View) {
        val tapData = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_type = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt(""),
            Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), tapData)
        // 2 is the only multi value the taps produce, and callBack receives it as mode.
        popup.updateModeSelection(2)
    }

    private fun onConfirmClick(popup: SetMultiWallpaperDialog, view: View) {
        val imgTracker = EventTracker3.buildEvent(
            page_id = Strings.LPDecrypt(""),
            ref_page_id = Strings.LPDecrypt(""),
            action_type = Strings.LPDecrypt(""),
            action_target_id = Strings.LPDecrypt("")
        )
        EventTracker3.track(Strings.LPDecrypt(""), imgTracker)
        
        // The order is dismiss, then persist the inverted sound flag, then report. callBack gets
        // the fields as they stand, for example (true, 2) after choosing yes and multi.
        popup.dismiss()
        WallPaperModuleHelper.setVoiceEnabled(!popup.voice)
        popup.callBack.invoke(popup.voice, popup.mode)
    }

}
