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
            String action = jsonObject.optString(StringCipher.decrypt(""));
            JSONObject params = jsonObject.optJSONObject(StringCipher.decrypt(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringCipher.decrypt("")) && params != null) {
                int intExtra = params.optInt(StringCipher.decrypt(""));
                Intent intent = new Intent();
                intent.putExtra(StringCipher.decrypt(""), intExtra);
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                // Read once; also stored again under a second key and passed to IntentExtras below.
                String sharedExtra = params.optString(StringCipher.decrypt(""));
                intent.putExtra(StringCipher.decrypt(""), sharedExtra);
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), true));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), true));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), false));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optString(StringCipher.decrypt("")));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), true));
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt(""), true));
                String firstDeferredExtra = params.optString(StringCipher.decrypt(""));
                String secondDeferredExtra = params.optString(StringCipher.decrypt(""));
                intent.putExtra(StringCipher.decrypt(""), firstDeferredExtra);
                intent.putExtra(StringCipher.decrypt(""), secondDeferredExtra);
                intent.putExtra(StringCipher.decrypt(""), sharedExtra);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringCipher.decrypt(""), params.optBoolean(StringCipher.decrypt("")));
                IntentExtras.applyExtras(intent, params);
                IntentExtras.putValue(intent, StringCipher.decrypt(""), sharedExtra);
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
