/*
 * Hosts the charging animation inside the activity's decor view and keeps its playback in step
 * with the fragment lifecycle. showCharge attaches a view from ChargeManager, starts the video and
 * sets the shared isChargeRunning flag. onPause and onResume pause and resume the player, while
 * onDetach pauses it, clears the flag and unregisters from EventBus. A ChargeFinishEvent delivered
 * on the main thread finishes the host activity.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.ViewGroup
import com.yao.guang.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChargeFinishEvent
import unnamed.Strings

class ChargeFragment :BaseFragment() {

    companion object{
        /**
         * Process-wide flag, true after showCharge and false again after onDetach.
         */
        var isChargeRunning = false
    }

    override fun onDetach() {
        super.onDetach()
        Tag.log( Strings.decrypt(""))
        ChargeManager.pausePlayer()
        isChargeRunning = false
        EventBus.getDefault().unregister(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChargeFinishEvent) {
        Tag.log( Strings.decrypt(""))
        requireActivity().finish()
    }

    override fun onPause() {
        super.onPause()
        ChargeManager.pausePlayer()

    }

    override fun onResume() {
        super.onResume()
        ChargeManager.resumePlayer()

    }

    override fun getLayoutId(): Int = R.layout.fragment_charge

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun showCharge() {
        val activity = requireActivity()

        val viewGroup: ViewGroup = activity.window.decorView as ViewGroup

        viewGroup.addView(ChargeManager.createView(requireContext()))
        ChargeManager.playVideo(requireContext())
        isChargeRunning = true
    }
}
