/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. One reads a URL from the
 * JSON parameter and loads it in the top activity's web view, which it finds by reflection on a
 * declared field. The other passes a free-chance count to WallPaperModuleHelper.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yao.guang.pack.view.ObservableWebView;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {

    @JavascriptInterface
    public void moveIntegral(JSONObject param) throws JSONException {
        // A null top activity makes getClass throw inside the try below, so the failure is printed
        // instead of thrown.
        Activity topActivity = ActivityUtils.getTopActivity();
        String url = param.optString(Strings.decrypt(""));
        if (!StringUtils.isEmpty(url)) {
            try {
                // getDeclaredField searches only the activity's own class, not its superclasses. A
                // missing field throws NoSuchFieldException, which is caught and printed.
                Field webView = topActivity.getClass().getDeclaredField(Strings.decrypt(""));
                webView.setAccessible(true);
                Object object = webView.get(topActivity);
                // Fields holding anything other than an ObservableWebView, including null, are
                // ignored without any error.
                if (object instanceof ObservableWebView) {
                    ((ObservableWebView) object).loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void rewardFreeChance(JSONObject param) throws JSONException {
        // A missing or non-numeric key gives 0, and that 0 is still passed to addCount.
        int freeNum = param.optInt(Strings.decrypt(""), 0);
        WallPaperModuleHelper.INSTANCE.addCount(freeNum);
    }
}
