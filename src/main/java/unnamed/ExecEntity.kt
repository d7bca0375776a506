/*
 * Room entity for the "MyAppWidgetPo" table that keeps a JSON string in its config column;
 * setConfigFromObject writes that string from any object via Gson and parseConfig reads it back
 * into a requested class, while the ExecInfo overrides expose code and vipStatus.
 */
package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.blankj.utilcode.util.GsonUtils

@Entity(tableName = "MyAppWidgetPo")
data class ExecEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    var code: String = "",
    var name: String = "",
    var category: String = "",
    var config: String = "",
    var vipStatus: Int = ExecEntity.StatusCodes.STATE_THIRD,
    var status: Int = ExecEntity.StatusCodes.STATE_FIRST,
) : ExecInfo {

    @Ignore
    constructor() : this(0)

    override val execId: String
        get() = code

    override val execVipFeatures: Int
        get() = vipStatus

    object StringCodes {
        @JvmField
        val VALUE_FIRST = Strings.decrypt("")
        @JvmField
        val VALUE_SECOND = Strings.decrypt("")
        @JvmField
        val VALUE_THIRD = Strings.decrypt("")
        @JvmField
        val VALUE_FOURTH = Strings.decrypt("")
        @JvmField
        val VALUE_FIFTH = Strings.decrypt("")
        @JvmField
        val VALUE_SIXTH = Strings.decrypt("")
        @JvmField
        val VALUE_SEVENTH = Strings.decrypt("")
    }

    object StatusCodes {
        const val STATE_FIRST = 0
        const val STATE_SECOND = 1
        const val STATE_THIRD = 2
    }

    fun hasConfig() = config != Strings.decrypt("")

    // Returns null when the stored JSON cannot be parsed.
    fun <T> parseConfig(c: Class<T>): T? {
        var o : T? = null
        try {
            o = GsonUtils.fromJson(config, c)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return o
    }

    fun <T> setConfigFromObject(o: T) {
        // Replaces the whole stored JSON; reading it back with parseConfig and the same class
        // restores the object's fields.
        config = GsonUtils.toJson(o)
    }

}
