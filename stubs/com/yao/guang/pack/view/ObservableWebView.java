// Stand-in for the com.yao.guang SDK, which no registry serves: a WebView; the SDK's scroll observation is not needed by this app.
package com.yao.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
