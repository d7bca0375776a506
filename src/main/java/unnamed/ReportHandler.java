package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Receives a report: a message and its details. */
public abstract class ReportHandler {
    public abstract void onReport(Context context, String message, JSONObject metadata);
}
