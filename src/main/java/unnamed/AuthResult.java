/*
 * Splits the result string at '&' into key=value pairs kept in a map, with memo taken separately;
 * each getter looks up one fixed key and returns null when it is absent or the result was empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** The answer of Alipay's AuthTask.authV2: its status and memo, and the key=value pairs of its result string. */
public class AuthResult {
    private final String memo;
    private final Map<String, String> values = new HashMap<>();

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        memo = rawResult == null ? null : rawResult.get("memo");
        String result = rawResult == null ? null : rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped; a value may itself contain '=', since
            // only the first one splits.
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets one pair of surrounding double quotes is stripped, so
            // auth_code="abc" gives abc; a lone quote stays because the length must be at least 2.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key keeps its last value.
            values.put(pair.substring(0, eq), value);
        }
    }

    public String getResultCode() {
        return values.get("result_code");
    }

    public String getUserId() {
        return values.get("user_id");
    }

    public String getAuthCode() {
        return values.get("auth_code");
    }

    public String getSign() {
        return values.get("sign");
    }

    public String getMemo() {
        return memo;
    }
}
