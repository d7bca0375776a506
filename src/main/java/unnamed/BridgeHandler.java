/*
 * Contract for handling a named method call, replying through BridgeCallback.
 */
package unnamed;

import android.content.Context;

public interface BridgeHandler {
    void handle(Context context, String method, String params, BridgeCallback callback);
}
