package unnamed

import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's steps: the step sensor's total since boot, less the total it had at the day's first reading; after a reboot
 *  (the total restarts from 0) the steps counted before it plus the new total. */
object StepCounter {
    private val sp by lazy { SPUtils.getInstance("step_counter") }

    fun update(total: Int) {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val steps = sp.getInt("steps", 0)
        if (sp.getString("day") != today) {
            sp.put("day", today)
            sp.put("base", total)
        } else if (total < sp.getInt("base") + steps) {
            sp.put("base", -steps)
        }
        sp.put("steps", total - sp.getInt("base"))
    }

    fun getSteps(): Int = sp.getInt("steps", 0)
}
