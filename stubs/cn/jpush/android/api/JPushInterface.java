// Stand-in for the JPush Android SDK, which no registry serves: a local push client that sends nothing; only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    /** Broadcast sent to this app's JPushMessageReceiver (under the action its manifest entry declares) once a registration id exists. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String PREFS = "jpush_local";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_BADGE = "badge";

    private static boolean debugMode;
    private static boolean lbsEnabled = true;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }

    /** Creates the local registration id on first start and tells the app's receiver about it. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            context.sendBroadcast(intent);
        }
    }

    /** The id made by {@link #init}, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt(KEY_BADGE, number).apply();
    }

    /** Keeps the tags on this device; sequence identifies the call as in the SDK. */
    public static void addTags(Context context, int sequence, Set<String> tags) {
        SharedPreferences sp = prefs(context);
        Set<String> all = new HashSet<>(sp.getStringSet(KEY_TAGS, new HashSet<String>()));
        if (tags != null) {
            all.addAll(tags);
        }
        sp.edit().putStringSet(KEY_TAGS, all).apply();
    }
}
