package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Opens the key-value store of the given name.
 */
public class MmkvFactory {

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }

    public static MMKV create(String name) {
        return MMKV.mmkvWithID(name);
    }
}
