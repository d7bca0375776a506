/*
 * Wraps one private SharedPreferences file named by the caller. get, put and setBoolean are
 * aliases of the typed methods. A missing key reads as null, false (or the given default), 0 or
 * 0L.
 */
package unnamed

import android.content.Context

/**
 * 以 SharedPreferences 保存的键值
 */
class KeyValueStore(context: Context, name: String) {

    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = sp.contains(key)

    fun getString(key: String): String? = sp.getString(key, null)

    fun get(key: String): String? = getString(key)

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    /**
     * A missing key and a stored 0 read the same; contains tells them apart.
     */
    fun getInt(key: String): Int = sp.getInt(key, 0)

    fun getLong(key: String): Long = sp.getLong(key, 0L)

    /**
     * apply updates memory at once and writes to disk in the background. A null value removes the
     * key.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: String?) = putString(key, value)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
