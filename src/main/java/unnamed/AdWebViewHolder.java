/*
 * Holds a context and weak references to a web view and its ad container, so holding this object
 * does not keep those views alive. release() marks the holder released and drops all three.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class AdWebViewHolder {
    private static final String TAG = Strings.decrypt("");
    public WeakReference<WebView> webViewRef;
    public WeakReference<AdContainerView> containerRef;
    public boolean released = false;
    public Context context;

    public AdWebViewHolder(Context context, WebView webView, AdContainerView container) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.containerRef = new WeakReference<>(container);
    }

    public WebView getWebView() {
        // Returns null after release() or once the web view has been garbage collected.
        return webViewRef != null ? webViewRef.get() : null;
    }

    public AdContainerView getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    /**
     * After this call both getters return null, and nothing here sets released back to false.
     */
    public void release() {
        released = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }
        context = null;
    }
}
