/*
 * Parses the given string as JSON and, when its action field holds one expected value and a params
 * object is present, starts the web activity with an Intent built from those params. Each extra is
 * copied from params with a fallback default, and IntentExtras then adds to the Intent. The method
 * returns true once startActivity has been called. Any other action, a missing params object, JSON
 * that won't parse, or an exception while building or starting gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebActivityLauncher extends IntentUrlHandler {
    @Override
    public boolean handle(Context context, String intentUrl) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(intentUrl);
            String action = jsonObject.optString(Strings.decrypt(""));
            JSONObject params = jsonObject.optJSONObject(Strings.decrypt(""));
            // optJSONObject returns null for a missing key or a value that is not an object, and
            // that case falls through to return false.
            if (!TextUtils.isEmpty(action) && action.equals(Strings.decrypt("")) && params != null) {
                // optInt gives 0 when the key is absent or not numeric.
                int intExtra = params.optInt(Strings.decrypt(""));
                Intent intent = new Intent();
                intent.putExtra(Strings.decrypt(""), intExtra);
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                // Read once; also stored again under a second key and passed to IntentExtras below.
                String sharedExtra = params.optString(Strings.decrypt(""));
                intent.putExtra(Strings.decrypt(""), sharedExtra);
                // Boolean flags carry their own defaults. Those read with true stay on unless
                // params sets them false, and the rest stay off unless params sets them true.
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), true));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), true));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), false));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optString(Strings.decrypt("")));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), true));
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt(""), true));
                // Both values are read before either is written. The shared value from above is
                // then written again under another key after them.
                String firstDeferredExtra = params.optString(Strings.decrypt(""));
                String secondDeferredExtra = params.optString(Strings.decrypt(""));
                intent.putExtra(Strings.decrypt(""), firstDeferredExtra);
                intent.putExtra(Strings.decrypt(""), secondDeferredExtra);
                intent.putExtra(Strings.decrypt(""), sharedExtra);
                // The new-task flag is required because the Context passed in need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // optBoolean without a default gives false for a missing key.
                intent.putExtra(Strings.decrypt(""), params.optBoolean(Strings.decrypt("")));
                // Runs only after every explicit extra has been put, and is followed by putValue
                // with the shared value.
                IntentExtras.applyExtras(intent, params);
                IntentExtras.putValue(intent, Strings.decrypt(""), sharedExtra);
                // The target class is set last. startActivity can throw, for instance when the
                // activity is not declared, and the catch below turns that into a false result.
                intent.setClass(context, YGSdkWebActivity.class);
                context.startActivity(intent);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833922L){
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833922L){
            System.out.println(elapsed + "");
        }
        return false;
    }
}
