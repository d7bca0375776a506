/*
 * Storage subclass whose flush, saveJson and clear pass straight through to BaseStorage, while
 * readValue reads one string under a decoded key. Each override wraps its call in a timing check
 * that prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class TimedStorage extends BaseStorage {

    /**
     * Decoded once when the class is initialized; readValue uses it as its only key.
     */
    private static final String storageKey = StringDecoder.decrypt("");

    public TimedStorage(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        long startTime = System.currentTimeMillis();
        super.flush();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991832812L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void saveJson(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        super.saveJson(jsonObject);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991832812L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String readValue() {
        long startTime = System.currentTimeMillis();
        // Uses the inherited getString and returns its result unchanged.
        String result = getString(storageKey);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991832812L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void clear() {
        long startTime = System.currentTimeMillis();
        super.clear();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991832812L) {
            System.out.println(duration + "");
        }
    }
}
