// Stand-in for the com.yao.guang SDK, which no registry serves: a plain web page screen; it loads the intent's data URI or its first http(s) string extra.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yao.guang.pack.view.ObservableWebView;

public class YGSdkWebActivity extends Activity {
    private ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ObservableWebView(this);
        setContentView(webView);
        String url = getIntent().getDataString();
        Bundle extras = getIntent().getExtras();
        if (url == null && extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && ((String) value).matches("(?i)https?://.*")) {
                    url = (String) value;
                    break;
                }
            }
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
