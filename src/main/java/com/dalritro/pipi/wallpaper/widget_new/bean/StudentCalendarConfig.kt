/*
 * Holds a student calendar widget's gender flag and text color. createDefault gives gender 0,
 * which isBoy reads as a boy, and black text.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
    var gender: Int,
    var textColor: ColorBean) {
    //性别：0-男
    fun isBoy() = gender == 0

    companion object {
        fun createDefault(): StudentCalendarConfig {
            return StudentCalendarConfig(0, ColorBean(Color.BLACK, true))
        }
    }
}
