package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts cached stats to the SDK's server (ReportPoster). When the post succeeds its callback gets the sent session ids
 * (as StatHelper.parseSessionIds reads them), when it fails null.
 */
public class StatWriter {
    private final JsonCallback callback;

    public StatWriter(JsonCallback callback) {
        this.callback = callback;
    }

    public void write(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONArray contents = new JSONArray();
        JSONArray sessionIds = new JSONArray();
        for (Stat stat : stats) {
            contents.put(stat.content);
            sessionIds.put(stat.sessionId);
        }
        new ReportPoster(AppFacade.getApplication()).post(contents.toString(), response -> {
            JSONObject sent = new JSONObject();
            try {
                sent.put(StatHelper.SESSION_IDS, sessionIds);
            } catch (JSONException ignored) {
            }
            callback.onResult(sent);
        }, error -> callback.onResult(null));
    }
}
