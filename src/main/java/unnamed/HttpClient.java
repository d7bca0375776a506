package unnamed;

import android.content.Context;

/**
 * Sends plain GET requests, such as an ad network's win and loss notice URLs.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance(Context context) {
        return INSTANCE;
    }

    public HttpRequest.Builder newRequest(String url) {
        return new HttpRequest.Builder(url);
    }
}
