/*
 * Keeps a daily pop-up counter for each key in SharedPreferences as a JSON DailyRecord, compared
 * by a date string for today. recordPop reads, updates and writes the record back; getTodayCount
 * only reads it.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PopCountStore {
    /**
     * 记录某类弹窗今日弹出次数+1
     * @param spKey：SP 的 key
     */
    fun recordPop(spKey: String) {
        val raw = SPUtils.getInstance().getString(spKey)
        val date = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(Date())

        // Empty or unparsable data starts a fresh record at 1. Example: stored date D with count 2
        // becomes 3 if today is D, or resets to 1 on any other day.
        val model = if (TextUtils.isEmpty(raw)) {
            DailyRecord(date = date, popCount = 1)
        } else {
            GsonUtils.fromJson(raw, DailyRecord::class.java)?.also {
                Tag.fallbackTag(Strings.decrypt("") + it + Strings.decrypt("") + date)
                if(it.date != date){
                    it.date = date
                    it.popCount = 1 //今天没弹过
                }else{
                    ++it.popCount // 今天弹过，次数+1
                }
            } ?: DailyRecord(date = date, popCount = 1)
        }

        SPUtils.getInstance().put(spKey, GsonUtils.toJson(model))
    }

    /** 获取今日次数 */
    fun getTodayCount(spKey: String): Int {
        val raw = SPUtils.getInstance().getString(spKey)
        if (TextUtils.isEmpty(raw)) return 0
        val model = GsonUtils.fromJson(raw, DailyRecord::class.java)
        val date = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(Date())

        Tag.fallbackTag(Strings.decrypt("") + model + Strings.decrypt("") + date)
        // A record from an earlier day counts as zero and is not rewritten here.
        return if (model.date == date) model.popCount else 0
    }

    data class DailyRecord(var date: String = "", var popCount: Int = 0)
    @JvmField
    val SP_KEY: String = Strings.decrypt("")
}
