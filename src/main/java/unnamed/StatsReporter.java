/*
 * ReportHandler subclass whose onReport ignores its context, message and metadata, so reports
 * routed here are dropped.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class StatsReporter extends ReportHandler {

    @Override
    public void onReport(Context context, String message, JSONObject metadata) {
        long _time_start = System.currentTimeMillis();

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991832821L) System.out.println(_time_diff + "ms)");
    }
}
