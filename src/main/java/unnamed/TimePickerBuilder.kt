/*
 * Gathers date-picker settings into one PickerOptions, made from the context and the selection
 * listener, and hands it to a TimePickerView in build. Each setter writes one option and returns
 * the builder, so calls chain in any order before build, and a second call to the same setter
 * replaces the first value.
 */
package unnamed

import android.content.Context
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

/** Collects the options of a date picker dialog and builds the TimePickerView. */
class TimePickerBuilder(context: Context, listener: OnTimeSelectListener) {
    private val options = PickerOptions(context, listener)

    fun setLayoutRes(res: Int, customListener: CustomListener) = apply {
        options.layoutRes = res
        options.customListener = customListener
    }

    fun setType(type: BooleanArray) = apply { options.type = type }
    fun setDate(date: Calendar) = apply { options.date = date }
    fun setCancelable(cancelable: Boolean) = apply { options.cancelable = cancelable }
    fun setOutSideCancelable(cancelable: Boolean) = apply { options.outSideCancelable = cancelable }
    fun setCyclic(cyclic: Boolean) = apply { options.cyclic = cyclic }

    // NumberPicker always centres its text.
    fun setTextCenter(center: Boolean) = this

    fun build() = TimePickerView(options)
}
