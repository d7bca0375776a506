package com.dalritro.pipi.wallpaper.ky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The KuYin page's web view (KuYinDialog's content): the back key steps back through the page's history. */
@RunWith(RobolectricTestRunner.class)
public class KuYinWebViewTest {

    @Test
    public void oneBackPressGoesBackOnePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KuYinWebView page = new KuYinWebView(host);
        host.setContentView(page);
        WebView web = page.findViewById(R.id.mWebView);
        for (String visited : new String[] {"https://example.com/a", "https://example.com/b", "https://example.com/c"}) {
            page.loadUrl(visited);
            shadowOf(web).pushEntryToHistory(visited);
        }
        // one press: the key's down and up events, which reach the page as no other view takes them
        page.onUnhandledKeyEvent(page, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.onUnhandledKeyEvent(page, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("https://example.com/b", web.getOriginalUrl());
    }
}
