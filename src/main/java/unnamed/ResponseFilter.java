/*
 * Decides whether a JSON response matches an identifier. Three fixed identifiers each have their
 * own test, and any other identifier matches on whitelist membership alone. Anything not matched
 * here goes to an optional delegate filter with the same arguments.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * 响应过滤
 */
public class ResponseFilter implements JsonFilter {

    private final JsonFilter delegate;  // 委托对象

    public ResponseFilter(JsonFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean matches(String identifier, JSONObject jsonObject) {
        long t = System.currentTimeMillis();
        List<String> whitelist = ServiceLocator.get(AppConfig.class).getWhitelist();  // 获取白名单
        // optInt yields 0 for a missing field, so an absent field counts as zero.
        int firstValue = jsonObject.optInt(Strings.decrypt(""));
        boolean isZeroAndUnflagged = firstValue == 0 && !jsonObject.optBoolean(Strings.decrypt(""));
        // A null or empty whitelist never matches.
        boolean isWhiteListMatch = whitelist != null && whitelist.size() > 0 && whitelist.contains(identifier);  // 白名单匹配
        // A missing status reads as 0, which is not 200, so a listed identifier without the field
        // passes.
        boolean isListedAndNot200 = isWhiteListMatch && jsonObject.optInt(Strings.decrypt("")) != 200;

        boolean needsWhitelist = Strings.decrypt("").equals(identifier);
        boolean needsZeroValue = Strings.decrypt("").equals(identifier);
        boolean needsNon200 = Strings.decrypt("").equals(identifier);

        // For the three fixed identifiers a failed test does not fall back to plain whitelist
        // membership; control goes to the delegate instead.
        if (needsZeroValue || needsNon200 || needsWhitelist) {
            if (needsZeroValue && isZeroAndUnflagged || needsNon200 && isListedAndNot200 || needsWhitelist && isWhiteListMatch) {
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991832817L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } else if (isWhiteListMatch) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1747991832817L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        //返回构造函数传入的接口
        boolean result = delegate != null && delegate.matches(identifier, jsonObject);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991832817L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
