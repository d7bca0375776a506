package unnamed

import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's steps: the step sensor's total since boot, less the total it had at the day's first reading. */
object StepCounter {
    private val sp by lazy { SPUtils.getInstance("step_counter") }

    fun update(total: Int) {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (sp.getString("day") != today || total < sp.getInt("base")) {
            sp.put("day", today)
            sp.put("base", total)
        }
        sp.put("steps", total - sp.getInt("base"))
    }

    fun getSteps(): Int = sp.getInt("steps", 0)
}
