package unnamed;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads the JSON an ad SDK keeps inside its ad object: follows the dot-separated field path from the object and
 * returns the JSONObject found there (a String holding JSON is parsed), or null.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static Object parse(String path, Object target) throws Exception {
        Object value = target;
        for (String name : path.split("\\.")) {
            if (value == null || name.isEmpty()) {
                return null;
            }
            Field field = findField(value.getClass(), name);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            value = field.get(value);
        }
        if (value instanceof String) {
            return new JSONObject((String) value);
        }
        return value instanceof JSONObject ? value : null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignore) {
            }
        }
        return null;
    }
}
