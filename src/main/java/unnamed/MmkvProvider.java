package unnamed;

import com.tencent.mmkv.MMKV;

/** Hands out the MMKV store of an id. */
public class MmkvProvider {

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
