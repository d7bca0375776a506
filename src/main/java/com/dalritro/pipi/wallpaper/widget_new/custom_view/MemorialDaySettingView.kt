/*
 * Lets the user edit a memorial-day setting: a radio group picks the repeat cycle, and a tappable
 * row opens a bottom date picker. setSetting binds an EditConfig.MemorialDaySetting, and the view
 * then changes its cycleTime and time in place. After each change it refreshes the date label and
 * calls listener.onChanged. Until setSetting is called, setting is null, so user choices update
 * only the radio state, the label stays unchanged, and onChanged still fires.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.Strings
import unnamed.TimePickerBuilder

class MemorialDaySettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val rgCycleTime: RadioGroup by lazy {
        findViewById(R.id.rgCycleTime)
    }
    private val tvTime: TextView by lazy {
        findViewById(com.wallpaper.tactile.R.id.tvTime)
    }

    var listener: OnChangeListener? = null
    private var setting: EditConfig.MemorialDaySetting? = null
    /**
     * Holds the radio id that is currently checked, so the change listener can skip cleared or
     * repeated events. It starts at rbNoRepeating.
     */
    private var checkedId = R.id.rbNoRepeating

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_memorial_day_setting, this)

        rgCycleTime.setOnCheckedChangeListener { group, _ ->
            val checkedId = group.checkedRadioButtonId
            if (checkedId == -1 || checkedId == this.checkedId) {
                // 未选中或与当前选中相同时不处理
                return@setOnCheckedChangeListener
            }
            this.checkedId = checkedId
            // cycleTime codes are rbPreYear → 1, rbPreMonth → 2, rbPreWeek → 3, and anything else
            // → 0. setSetting maps them back.
            setting?.cycleTime = when (checkedId) {
                R.id.rbPreYear -> 1

                R.id.rbPreMonth -> 2

                R.id.rbPreWeek -> 3

                else -> 0
            }

            updateTimeText()

            listener?.onChanged()
        }

        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener { v ->
            val pickerView: TimePickerView = TimePickerBuilder(context) { date, v ->
                setting?.time = date.time
                updateTimeText()

                listener?.onChanged()
            }.setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting) {

            }
                .setType(
                    if (checkedId == R.id.rbNoRepeating) {
                        //  全部显示
                        booleanArrayOf(true, true, true, false, false, false)
                    } else if (checkedId == R.id.rbPreYear) {
                        //  每年-年不显示
                        booleanArrayOf(false, true, true, false, false, false)
                    } else {
                        //显示年月日
                        booleanArrayOf(true, true, true, false, false, false)
                    }
                )
                .setDate(Calendar.getInstance().also {
                    // The picker starts at the stored time, or at now when no setting is bound.
                    it.timeInMillis = setting?.time ?: System.currentTimeMillis()
                })
                .setCancelable(true)
                .setOutSideCancelable(true)
                .setCyclic(false)
                .setTextCenter(true)
                .build()
            // Confirm is wired on the custom layout: returnData hands the selection to the
            // callback, then the dialog closes.
            pickerView.findViewById(com.wallpaper.tactile.R.id.tvConfirm).setOnClickListener {
                pickerView.returnData()
                pickerView.dismiss()
            }
            pickerView.findViewById(com.wallpaper.tactile.R.id.bg).setOnClickListener { }
            // Anchors the dialog at the bottom, at full screen width, with a slide animation.
            pickerView.dialog.window?.let { window ->
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.attributes.width = ScreenUtils.getScreenWidth()
            }
            pickerView.show()
        }
    }

    fun setSetting(setting: EditConfig.MemorialDaySetting) {
        this.setting = setting
        // clearCheck fires the listener with -1, which is ignored. checkedId is assigned before
        // check, so check fires with an id equal to this.checkedId and is ignored too. Binding
        // therefore never calls onChanged. For example, cycleTime 2 gives rbPreMonth,
        // check(rbPreMonth) runs, the listener sees the same id, and returns.
        rgCycleTime.clearCheck()
        checkedId = when (setting.cycleTime) {
            1 -> R.id.rbPreYear

            2 -> R.id.rbPreMonth

            3 -> R.id.rbPreWeek

            else -> R.id.rbNoRepeating
        }
        rgCycleTime.check(checkedId)

        updateTimeText()
    }

    private fun updateTimeText() {
        setting?.let {
            // Formats the time with a pattern chosen by cycleTime (1, 2, 3 or other), so the label
            // follows the selected cycle.
            tvTime.text = TimeUtils.millis2String(
                it.time, when (it.cycleTime) {
                    1 -> Strings.decode("")

                    2 -> Strings.decode("")

                    3 -> Strings.decode("")

                    else -> Strings.decode("")
                }
            )
        }
    }

    /**
     * Fired on any user change to the cycle or the date. It carries no data, so the receiver reads
     * the setting it bound.
     */
    interface OnChangeListener {
        fun onChanged()
    }
}
