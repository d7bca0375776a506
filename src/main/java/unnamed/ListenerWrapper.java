package unnamed;

import org.json.JSONObject;

/**
 * Extra data that the reports of a load carry (see AdLoadManager2.getExtraHolder).
 */
public class ListenerWrapper {

    private JSONObject extra;

    public JSONObject getExtra() {
        return extra;
    }
}
