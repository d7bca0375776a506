/*
 * Pairs a string key with a three-state flag, where null means unset. Readers treat an unset flag
 * as false, and key matching rejects a null or empty candidate.
 */
package unnamed;

import android.text.TextUtils;

public class KeyedFlag {
    public String key;
    public Boolean enabled;

    public boolean isEnabledSet() {
        return enabled != null;
    }

    /**
     * A null or empty candidate never matches, even when key itself is empty; otherwise the
     * strings are compared with TextUtils.equals.
     */
    public boolean matchesKey(String keyToCheck) {
        if (TextUtils.isEmpty(keyToCheck)) {
            return false;
        }
        return TextUtils.equals(key, keyToCheck);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An unset flag reads as false; use isEnabledSet() to tell unset apart from an explicit false.
     */
    public boolean isEnabled() {
        if (enabled != null) {
            return enabled;
        }
        return false;
    }
}
