// Stand-in for the com.yao.guang SDK, which no registry serves: the SDK's request-body cipher is not rebuilt; bodies and ids pass as plain text, so encode and decode are inverses.
package com.yao.guang.convert;

import org.json.JSONObject;

public class Convert {
    public static String encode(String plain) {
        return plain;
    }

    public static String decode(String encoded) {
        return encoded;
    }

    public static String convert(String value) {
        return encode(value);
    }

    public static String toEncryptedString(JSONObject json) {
        return encode(json.toString());
    }

    public static String toPlainString(JSONObject json) {
        return json.toString();
    }
}
