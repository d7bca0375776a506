// Stand-in for DevUtils (dev.*, io.github.afkt:DevAppX), which no registry serves: only the members this app calls.
package dev.utils.app.share;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Key-value storage as unnamed.SharedPrefsUtils uses it (PreferenceImpl backs it with SharedPreferences).
 * Obfuscated names are kept as the app calls them. Getters without a default give 0, false or null.
 */
public interface IPreference {

    enum DataType {
        INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, STRING_SET
    }

    /** Stores one value of a supported type (Integer, Long, Float, Double, Boolean, String, Set of String). */
    <T> void 洊娯戓戓(String key, T value);

    <T> void putAll(Map<String, T> map);

    /** Stores a list of strings in its order. */
    void 戓咠娯洊(String key, List<String> list);

    /** Stores a list of strings after sorting a copy of it. */
    void 娯戓戓戓洊咠戓娯(String key, List<String> list, Comparator<String> comparator);

    /** Reads a value of the given type, or defaultValue when the key is missing. */
    <T> T 戓咠咠戓咠咠娯娯(String key, DataType type, Object defaultValue);

    List<String> 娯洊咠娯洊娯咠戓(String key);

    Set<String> 洊戓洊洊咠(String key);

    Set<String> 娯娯洊娯洊戓洊(String key, Set<String> defaultValue);

    Map<String, ?> getAll();

    void remove(String key);

    void 娯戓娯娯娯娯娯戓娯娯(String[] keys);

    void 娯咠娯戓戓咠娯(List<String> keys);

    boolean contains(String key);

    void clear();

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    double getDouble(String key);

    double 娯戓戓戓戓咠咠洊娯(String key, double defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key);

    String getString(String key, String defaultValue);
}
