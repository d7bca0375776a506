/*
 * Decides whether an event name and its JSON payload match.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonFilter {
    boolean matches(String eventName, JSONObject jsonObject);
}
