/*
 * Full-screen popup for a new user that offers a doubled reward or one more try, each through a
 * rewarded ad. initView fills the remaining-count hint, wires the three buttons and reports a show
 * event. Each ad button reports a click and calls NewUserGiftManage.showRewardAd with the
 * loading-mask view. Its callback then opens a reward dialog and dismisses the popup. The close
 * and once-more paths also set gift state 1 through WallPaperModuleHelper, and onDismiss reports
 * an event on every dismissal.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.EventTracker3
import unnamed.Strings

/**
 *Send new people ad dialog
 */
class NewUserDoubleRewardDialog(var mContext: Activity) :
    BaseFullScreenPopupView(mContext) {

    override fun initView() {
        val newUserGiftManage = NewUserGiftManage
        // A count of -1 leaves the layout's own hint text; any other count is placed between two
        // decrypted pieces, e.g. 3 gives prefix + "3" + suffix.
        if (newUserGiftManage.getRemainingNum() != -1) {
            val btnOnceMore: TextView = findViewById(R.id.vipHint)
            btnOnceMore.text = Strings.decrypt("") + newUserGiftManage.getRemainingNum() + Strings.decrypt("")
        }
        initViewEvent()
        reportEvent("", Strings.decrypt(""))
    }

    override fun onDismiss() {
        // Placed in onDismiss so the event is reported whichever path closes the popup.
        reportEvent(Strings.decrypt(""))
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_double_reward
    }

    private fun initViewEvent() {
        // The last listener passes plain this, which inside the lambda is still the dialog, same
        // as the qualified form.
        this.findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick(this@NewUserDoubleRewardDialog,it) }
        this.findViewById<ConstraintLayout>(R.id.onceMore).setOnClickListener { onOnceMoreClick(this@NewUserDoubleRewardDialog,it) }
        this.findViewById<ConstraintLayout>(R.id.doubleReceive).setOnClickListener { onDoubleReceiveClick(this,it) }
    }

    /**
     * When no source is given, it defaults to a fixed decrypted value.
     */
    private fun reportEvent(actionType: String, source : String = Strings.decrypt("")) {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""), actionType, source
            )
        )
    }

    private fun onCloseClick(dialog: NewUserDoubleRewardDialog,view : View) {
        // Sets state 1 before dismissing, the same value the once-more path sets after its ad.
        WallPaperModuleHelper.setNewUserGiftState(1)
        dialog.dismiss()
    }

    private fun onOnceMoreClick(dialog: NewUserDoubleRewardDialog, view : View) {
        dialog.reportEvent(Strings.decrypt(""))
        // Only this path passes true; the callback's boolean picks the reward, true giving weekVip
        // and false giving freeSetup.
        NewUserGiftManage.showRewardAd(
            dialog.mContext, Strings.decrypt(""), Strings.decrypt(""),
            this.findViewById(R.id.loadAdMasks), true
        ) {
            if (it) {
                NewUserGiftManage.showRewardDialog(dialog.mContext, RewardType.weekVip)
            } else {
                NewUserGiftManage.showRewardDialog(dialog.mContext, RewardType.freeSetup)
            }
            // Runs for both outcomes, and the dismiss that follows triggers the report in
            // onDismiss.
            WallPaperModuleHelper.setNewUserGiftState(1)
            dialog.dismiss()
        }
    }

    private fun onDoubleReceiveClick(dialog: NewUserDoubleRewardDialog, view : View) {
        dialog.reportEvent(Strings.decrypt(""))
        NewUserGiftManage.showRewardAd(
            dialog.mContext, Strings.decrypt(""), Strings.decrypt(""),
            this.findViewById(R.id.loadAdMasks)
        ){
            // The callback ignores its result, always shows freeDoubleSetup and, unlike the other
            // paths, sets no gift state.
            NewUserGiftManage.showRewardDialog(dialog.mContext, RewardType.freeDoubleSetup)
            dialog.dismiss()
        }
    }
}
