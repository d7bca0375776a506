/*
 * Screen of switches for wallpaper sound, charging sound, a charging switch, cbWx and cbQq, plus
 * an alpha percentage slider. Each switch is mirrored into WallPaperModuleHelper, ChargeManager or
 * DecorateManager. On each resume, refreshState reads those managers back into the widgets, and on
 * pause the slider value held in progress is written to DecorateManager. Switching cbCharge, cbWx
 * or cbQq on takes effect at once, but switching one off first goes through a HintDialog and
 * happens only when it reports 1. A button also clears the system wallpaper after a confirmation
 * dialog.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import kotlinx.android.synthetic.main.activity_app_switch.*

import unnamed.Callback2
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.Strings

class AppSwitchActivity : BaseActivity() {

    /**
     * Alpha percentage from the slider; it starts at 50, is replaced by the stored value in
     * refreshState, and is what onPause saves.
     */
    private var progress = 50

    override fun getLayoutId() = R.layout.activity_app_switch

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener { onBackClick() }

        // 壁纸音量开关
        cbWallpaperVoice.setOnCheckedChangeListener { _, isChecked -> onWallpaperVoiceChanged(isChecked) }

        // 充电声音开关
        cbChargeVoice.setOnCheckedChangeListener { _, isChecked -> onChargeVoiceChanged(isChecked) }

        // 充电开关
        cbCharge.setOnClickListener { onChargeClick() }

        // 清除壁纸
        btWallpaper.setOnClickListener { onWallpaperClick() }

        // 微信开关
        cbWx.setOnClickListener { onWxClick() }

        // QQ开关
        cbQq.setOnClickListener { onQqClick() }

        //拖动透明度
        dragProgress.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            // p is shown as a percentage and kept in progress; the label is set through
            // runOnUiThread so the TextView is touched on the UI thread whichever thread the bar
            // reports from.
            override fun onProgressChanged(p: Int) {
                progress = p
                runOnUiThread {
                    tvAlphaNum.text = "$p%"
                }
            }
        })
    }

    private fun onBackClick() {
        finish()
    }

    private fun onWallpaperVoiceChanged(isChecked: Boolean) {
        updateWallVoice(isChecked)
    }

    /**
     * Keeps the label, the vBg1 background and the stored voice flag in step; checked means voice
     * enabled.
     */
    private fun updateWallVoice(isChecked: Boolean) {
        if (isChecked) {
            //开启静音
            tvWallVoiceInfo.text = Strings.decrypt("")
            vBg1.setBackgroundResource(R.drawable.bg_e9fafa_circle)
            WallPaperModuleHelper.setVoiceEnabled(true)
        } else {
            //关闭静音
            tvWallVoiceInfo.text = Strings.decrypt("")
            vBg1.setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            WallPaperModuleHelper.setVoiceEnabled(false)
        }
    }

    private fun onChargeVoiceChanged(isChecked: Boolean) {
        updateChargeVoice(isChecked)
    }

    /**
     * Same pattern for charging sound: checked enables the voice in ChargeManager and uses the
     * highlighted background on vBg2.
     */
    private fun updateChargeVoice(isChecked: Boolean) {
        if (isChecked) {
            //关闭静音
            tvChargeVoice.text = Strings.decrypt("")
            vBg2.setBackgroundResource(R.drawable.bg_e9fafa_circle)
            ChargeManager.enableVoice()
        } else {
            //开启静音
            tvChargeVoice.text = Strings.decrypt("")
            vBg2.setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            ChargeManager.disableVoice()
        }
    }

    /**
     * Reads the current state: if on, ask before turning off; if off, turn on immediately with no
     * dialog.
     */
    private fun onChargeClick() {
        if (cbCharge.isChecked()) {
            DialogHelper.Builder(this).setDialog(HintDialog(this, 0, object : Callback2<Int> {
                override fun call(data: Int) {
                    // Any result other than 1 leaves the switch checked and ChargeManager
                    // untouched.
                    if (data == 1) {
                        cbCharge.setCheck(false)
                        ChargeManager.turnOffSwitch()
                    }
                }
            })).show()
        } else {
            // 对号显示
            cbCharge.setCheck(true)

            ChargeManager.turnOnSwitch()
        }
    }

    private fun onWallpaperClick() {
        // Nothing happens to the wallpaper unless the dialog's confirm callback runs; onCancel is
        // left empty.
        DialogHelper.Builder(this).setDialog(GeneralDialog(this).setTitle(Strings.decrypt("")).setContent(Strings.decrypt("")).setCallback(object : GeneralDialog.Callback {

            override fun onConfirm() {
                val wallpaperManager = WallpaperManager.getInstance(this@AppSwitchActivity)
                //清除壁纸
                wallpaperManager.clear()

                ToastUtils.showShort(Strings.decrypt(""))
            }

            override fun onCancel() {

            }
        })).show()
    }

    private fun onWxClick() {
        if (cbWx.isChecked()) {
            // Same confirm-to-disable flow as the charge switch, but it passes a different type
            // value to HintDialog and toggles DecorateManager's accessibility flag.
            DialogHelper.Builder(this).setDialog(HintDialog(this, 1, object : Callback2<Int> {
                override fun call(data: Int) {
                    if (data == 1) {
                        cbWx.setCheck(false)
                        DecorateManager.setAccessibilityOn(false)
                    }
                }
            })).show()
        } else {
            // 对号显示
            cbWx.setCheck(true)
            DecorateManager.setAccessibilityOn(true)
        }
    }

    private fun onQqClick() {
        if (cbQq.isChecked()) {
            DialogHelper.Builder(this).setDialog(HintDialog(this, 2, object : Callback2<Int> {
                override fun call(data: Int) {
                    if (data == 1) {
                        cbQq.setCheck(false)
                        DecorateManager.setSwitchOn(false)
                    }
                }
            })).show()
        } else {
            // 对号显示
            cbQq.setCheck(!cbQq.isChecked())
            DecorateManager.setSwitchOn(true)
        }

    }

    override fun onPause() {
        super.onPause()
        // The slider value reaches DecorateManager only here, so a drag is stored when the screen
        // leaves the foreground.
        DecorateManager.setProgress(progress)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the refresh to a later main-thread message, so values changed elsewhere
        // are re-read each time this screen returns.
        clRoot.post {
            refreshState()
        }
    }

    private fun refreshState() {
        // 更新壁纸声音状态
        val isOn = !WallPaperModuleHelper.isVoiceEnabled()
        cbWallpaperVoice.isChecked = !isOn
        updateWallVoice(!isOn)

        // 更新充电状态
        val isChargeVoiceOn: Boolean = ChargeManager.isVoiceOn()
        cbChargeVoice.isChecked = isChargeVoiceOn
        updateChargeVoice(isChargeVoiceOn)

        // 更新充电开关状态
        val isChargeSwitchOn: Boolean = ChargeManager.isSwitchOn()
        cbCharge.setCheck(isChargeSwitchOn)

        //更新微信QQ开关状态
        val isAccessibilityOn = DecorateManager.isAccessibilityOn()
        cbWx.setCheck(isAccessibilityOn)

        val isSwitchOn = DecorateManager.isSwitchOn()
        cbQq.setCheck(isSwitchOn)

        progress = DecorateManager.getProgress()
        // The bar takes a fraction, so a stored 50 becomes 0.5.
        dragProgress.progress = (progress.toFloat()) / 100
    }

}
