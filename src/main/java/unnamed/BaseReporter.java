package unnamed;

import android.content.Context;

import com.android.volley.Request;

/**
 * A service of the SDK's server. A subclass names its path on the server under one of the names below; a request goes
 * to {@link #buildUrl}: the server's base URL ({@link ServerConfig}), that path and the request's own path.
 */
public abstract class BaseReporter {
    protected final Context context;
    protected final int requestMethod = Request.Method.POST;

    public BaseReporter(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return ServerConfig.getServerUrl();
    }

    public String buildUrl(String path) {
        return getBaseUrl() + getConfigValue() + path;
    }

    public String getConfigValue() {
        return "";
    }

    public String getServerUrl() {
        return "";
    }

    public String encodeParams(String content) {
        return buildUrl(content);
    }

    public String getEndpoint() {
        return "";
    }

    /** The service's path on the server, as a subclass names it. */
    public String getApiPath() {
        return getConfigValue();
    }

    /** A request's URL: the server's base URL, the service's path and the request's own path. */
    public String sign(String service, String path) {
        return getBaseUrl() + getApiPath() + service + path;
    }
}
