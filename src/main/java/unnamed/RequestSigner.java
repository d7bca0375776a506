package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Signs a request body: the MD5 of its content goes along under {@link #KEY}. */
public final class RequestSigner {
    public static final String KEY = "sign";

    private RequestSigner() {
    }

    public static void sign(JSONObject body) throws JSONException {
        body.put(KEY, EncryptUtils.encryptMD5ToString(body.toString()));
    }
}
