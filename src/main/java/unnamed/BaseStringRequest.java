/*
 * parseNetworkResponse turns the raw bytes into text. Volley then passes that text to
 * deliverResponse, which forwards it to the listener if one was given.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/** A Volley request that posts a text body and hands the response text to its listener. */
public class BaseStringRequest extends Request<String> {
    private final String body;
    private final Response.Listener<String> listener;

    public BaseStringRequest(int method, String url, String body, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The bytes are always decoded as UTF-8, whatever charset the headers name. The cache
        // entry is built from the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        // A null body gives Volley no bytes. Otherwise the text is sent as UTF-8.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
