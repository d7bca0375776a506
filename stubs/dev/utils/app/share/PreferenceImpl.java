// Stand-in for DevUtils (dev.*, io.github.afkt:DevAppX), which no registry serves: only the members this app calls.
package dev.utils.app.share;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IPreference on the app's default SharedPreferences file. Doubles are kept as the bits of a long,
 * string lists as a JSON array string.
 */
public class PreferenceImpl implements IPreference {

    private final SharedPreferences prefs;

    public PreferenceImpl(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public <T> void 洊娯戓戓(String key, T value) {
        SharedPreferences.Editor editor = prefs.edit();
        put(editor, key, value);
        editor.apply();
    }

    @Override
    public <T> void putAll(Map<String, T> map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, T> e : map.entrySet()) {
            put(editor, e.getKey(), e.getValue());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
    }

    @Override
    public void 戓咠娯洊(String key, List<String> list) {
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    @Override
    public void 娯戓戓戓洊咠戓娯(String key, List<String> list, Comparator<String> comparator) {
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted, comparator);
        戓咠娯洊(key, sorted);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T 戓咠咠戓咠咠娯娯(String key, DataType type, Object defaultValue) {
        if (!prefs.contains(key)) {
            return (T) defaultValue;
        }
        switch (type) {
            case INTEGER:
                return (T) Integer.valueOf(prefs.getInt(key, 0));
            case LONG:
                return (T) Long.valueOf(prefs.getLong(key, 0L));
            case FLOAT:
                return (T) Float.valueOf(prefs.getFloat(key, 0f));
            case DOUBLE:
                return (T) Double.valueOf(getDouble(key));
            case BOOLEAN:
                return (T) Boolean.valueOf(prefs.getBoolean(key, false));
            case STRING_SET:
                return (T) prefs.getStringSet(key, null);
            default:
                return (T) prefs.getString(key, null);
        }
    }

    @Override
    public List<String> 娯洊咠娯洊娯咠戓(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Set<String> 洊戓洊洊咠(String key) {
        return 娯娯洊娯洊戓洊(key, null);
    }

    @Override
    public Set<String> 娯娯洊娯洊戓洊(String key, Set<String> defaultValue) {
        Set<String> set = prefs.getStringSet(key, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void 娯戓娯娯娯娯娯戓娯娯(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void 娯咠娯戓戓咠娯(List<String> keys) {
        娯戓娯娯娯娯娯戓娯娯(keys.toArray(new String[0]));
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public double getDouble(String key) {
        return 娯戓戓戓戓咠咠洊娯(key, 0d);
    }

    @Override
    public double 娯戓戓戓戓咠咠洊娯(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    @Override
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
