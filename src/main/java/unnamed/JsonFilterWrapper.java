package unnamed;

import java.io.PrintStream;

import org.json.JSONObject;

/**
 * Forwards matches to the wrapped filter and times the call. A null delegate makes every key fail
 * to match.
 */
public class JsonFilterWrapper implements JsonFilter {
    private final JsonFilter delegate;

    public JsonFilterWrapper(JsonFilter filter) {
        this.delegate = filter;
    }

    @Override
    public boolean matches(String key, JSONObject json) {
        long timeStart = System.currentTimeMillis();
        boolean matched = false;
        if (this.delegate != null && this.delegate.matches(key, json)) {
            matched = true;
        }
        long j = System.currentTimeMillis() - timeStart;
        // Prints the elapsed time only when it exceeds this constant.
        if (j > 1747991832817L) {
            PrintStream printStream = System.out;
            printStream.println(j + "ms)");
        }
        return matched;
    }
}
