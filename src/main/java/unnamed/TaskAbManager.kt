package unnamed

import com.blankj.utilcode.util.SPUtils

/** Keeps the task A/B group the user info brings. */
object TaskAbManager {
    fun saveTaskAb(taskAb: Int?) = SPUtils.getInstance().put("taskAB", taskAb ?: 0)
}
