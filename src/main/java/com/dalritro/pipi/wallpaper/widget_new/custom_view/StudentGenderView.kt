/*
 * Wraps a two-button radio group for choosing boy or girl and remembers the checked button id, so
 * the listener fires only when the checked button actually changes. checkedId starts at the boy
 * button. setGender updates checkedId before checking the button, so its change does not reach the
 * listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class StudentGenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnGenderSelectedListener {
        // gender 0: boy, 1: girl
        fun onGenderSelected(gender: Int)
    }

    /**
     * Holds the last accepted button id, which the change callback compares against to drop
     * repeated and programmatic events.
     */
    private var checkedId = R.id.rbBoy
    private var listener: OnGenderSelectedListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_student_gender_select, this)
        // The view is looked up directly here because the lazy radioGroup delegate is only
        // assigned after this init block runs.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            val radioButtonId = group.checkedRadioButtonId
            // A value of -1 arrives when clearCheck runs and is ignored.
            if (radioButtonId != -1 && radioButtonId != this.checkedId) {
                this.checkedId = radioButtonId
                listener?.onGenderSelected(if (radioButtonId == R.id.rbBoy) 0 else 1)
            }
        }
    }

    private val radioGroup by lazy {
        findViewById<RadioGroup>(R.id.radioGroup)
    }

    fun getListener(): OnGenderSelectedListener? {
        return listener
    }

    fun setListener(listener: OnGenderSelectedListener?) {
        this.listener = listener
    }

    fun setGender(genders: EditConfig.StudentGender) {
        radioGroup.clearCheck()
        // Any gender other than 0 maps to the girl button. Because checkedId is set first, the
        // callback from check() sees an equal id and the listener stays silent.
        checkedId = if (genders.gender == 0) R.id.rbBoy else R.id.rbGril
        radioGroup.check(checkedId)
    }
}
