package unnamed;

import dev.DevUtils;
import dev.utils.app.share.IPreference;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Preference 存储工具类
 */
public final class SharedPrefsUtils {

    /**
     * 私有化构造函数
     */
    private SharedPrefsUtils() {
    }

    /**
     * 获取 long 类型数据
     *
     * @param key Key
     * @return long value
     */
    public static long getLong(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getLong(key);
    }

    /**
     * 获取 String 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return String value
     */
    public static String getStringOrDefault(final String key, final String defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getString(key, defaultValue);
    }

    /**
     * 获取 Set<String> 类型数据
     *
     * @param key          需要查找的key
     * @param defaultValue 默认值
     * @return value 当前key下存在的value, 若不存在返回默认值
     */
    public static Set<String> getStringSetOrDefault(final String key, final Set<String> defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).娯娯洊娯洊戓洊(key, defaultValue);
    }

    /**
     * 获取 boolean 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return boolean value
     */
    public static boolean getBooleanOrDefault(final String key, final boolean defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getBoolean(key, defaultValue);
    }

    /**
     * 获取 long 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return long value
     */
    public static long getLongOrDefault(final String key, final long defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getLong(key, defaultValue);
    }

    /**
     * 根据key查找Value是否已存在
     *
     * @param key 需要查找的key
     * @return boolean
     */
    public static boolean contains(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).contains(key);
    }

    /**
     * 获取 String 类型数据
     *
     * @param key Key
     * @return String value
     */
    public static String getString(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getString(key);
    }

    /**
     * 获取 double 类型数据
     *
     * @param key Key
     * @return double value
     */
    public static double getDouble(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getDouble(key);
    }

    /**
     * 根据 Key 获取 Value
     *
     * @param key          需要查找的key
     * @param dataType     数据类型
     * @param defaultValue value 默认值
     * @param <T>          value 泛型类型
     * @return 当前key下存在的value, 或默认值
     */
    public static <T> T getValue(final String key, final IPreference.DataType dataType,
                                 final Object defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).戓咠咠戓咠咠娯娯(key, dataType, defaultValue);
    }

    /**
     * 获取保存的 List<String> 值
     *
     * @param key 需要查找的key
     * @return 当前key下存在的value
     */
    public static List<String> getStringList(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).娯洊咠娯洊娯咠戓(key);
    }

    /**
     * 获取保存的 Set<String> 值
     *
     * @param key 需要查找的key
     * @return 当前key下存在的value
     */
    public static Set<String> getStringSet(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).洊戓洊洊咠(key);
    }

    /**
     * 全量存储Map里所有的数据
     *
     * @param allValues map数据
     * @param <T>       数据的泛型
     */
    public static <T> void putAllValues(final Map<String, T> allValues) {
        PreferenceProvider.getPreference(DevUtils.getContext()).putAll(allValues);
    }

    /**
     * 获取 boolean 类型数据
     *
     * @param key Key
     * @return boolean value
     */
    public static boolean getBoolean(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getBoolean(key);
    }

    /**
     * 清空所有的key和value
     */
    public static void clearAll() {
        PreferenceProvider.getPreference(DevUtils.getContext()).clear();
    }

    /**
     * 返回所有的存储的key和value
     *
     * @return Map<String, ?>对象
     */
    public static Map<String, ?> getAll() {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getAll();
    }

    /**
     * 获取 int 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return int value
     */
    public static int getIntOrDefault(final String key, final int defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getInt(key, defaultValue);
    }

    /**
     * 通过key集合删除value
     *
     * @param keys 需要删除的key集合[数组]
     */
    public static void removeKeys(final String[] keys) {
        PreferenceProvider.getPreference(DevUtils.getContext()).娯戓娯娯娯娯娯戓娯娯(keys);
    }

    /**
     * 存储List<String>对象，但是排序后的数据
     *
     * @param key        存储的键
     * @param list       数据对象
     * @param comparator 排序比较器
     */
    public static void putSortedStringList(final String key, final List<String> list,
                                           final Comparator<String> comparator) {
        PreferenceProvider.getPreference(DevUtils.getContext()).娯戓戓戓洊咠戓娯(key, list, comparator);
    }

    /**
     * 设置值
     *
     * @param key   存储key
     * @param value 存储的值
     * @param <T>   T 泛型类型
     */
    public static <T> void putValue(final String key,
            final T value) {
        PreferenceProvider.getPreference(DevUtils.getContext()).洊娯戓戓(key, value);
    }

    /**
     * 获取 int 类型数据
     *
     * @param key Key
     * @return int value
     */
    public static int getInt(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getInt(key);
    }

    /**
     * 获取 double 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return double value
     */
    public static double getDoubleOrDefault(final String key, final double defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).娯戓戓戓戓咠咠洊娯(key, defaultValue);
    }

    /**
     * 获取 float 类型数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return float value
     */
    public static float getFloatOrDefault(final String key, final float defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getFloat(key, defaultValue);
    }

    /**
     * 保存List<String>类型值
     *
     * @param key  存储key
     * @param list 需要保存的值
     */
    public static void putStringList(final String key, final List<String> list) {
        PreferenceProvider.getPreference(DevUtils.getContext()).戓咠娯洊(key, list);
    }

    /**
     * 删除键值
     *
     * @param key Key
     */
    public static void remove(final String key) {
        PreferenceProvider.getPreference(DevUtils.getContext()).remove(key);
    }

    /**
     * 获取 float 类型数据
     *
     * @param key Key
     * @return float value
     */
    public static float getFloat(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getFloat(key);
    }

    /**
     * 批量删除建
     *
     * @param keyList key列表集合
     */
    public static void removeKeyList(final List<String> keyList) {
        PreferenceProvider.getPreference(DevUtils.getContext()).娯咠娯戓戓咠娯(keyList);
    }

}
