/*
 * Supplies a boolean flag to callers through a callback and keeps the last server answer in memory
 * with the time it arrived. fetchFlag answers from that cache while the load happened on the
 * current UTC day and a callback is given. Otherwise it sends a FlagRequest; the response updates
 * the cache, and an error answers false without touching it. clearCache empties the cache, so the
 * next fetch goes back to the server, and then passes the context to StatsReporter2.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class DailyFlagChecker implements FlagChecker {
    private Boolean cachedFlag;
    private boolean loaded = false;
    private long loadedAt = 0;

    private void handleFlagResponse(SuccessCallback<Boolean> callback, JSONObject response) {
        // The flag is true only when the response has the decoded key and its value reads as true;
        // a missing key, or a value optBoolean cannot read, gives false.
        long st = System.currentTimeMillis();boolean isEnabled = response.has(StringDecoder.decrypt("")) &&
                response.optBoolean(StringDecoder.decrypt(""), false);
        // The cache is filled before the callback runs, so a fetch made from inside the callback
        // is served from the cache.
        this.loaded = true;
        this.loadedAt = System.currentTimeMillis();
        this.cachedFlag = isEnabled;
        if (callback != null) callback.onSuccess(isEnabled);long ct = System.currentTimeMillis();if (ct-st>1747991836619L){System.out.println((ct-st)+"");}
    }

    // Compares the (UTC) day of the given timestamp with today.
    private boolean isSameDay(long timestamp) {
        long st = System.currentTimeMillis();long MILLI_SECONDS_PER_DAY = 86400000L;
        long currentTime = System.currentTimeMillis();
        // Example: with a day of 86,400,000 ms, a time of 172,800,005 floors to 172,800,000, the
        // same day start as any time up to 259,199,999.
        long todayStart = currentTime - currentTime % MILLI_SECONDS_PER_DAY;
        long targetDayStart = timestamp - timestamp % MILLI_SECONDS_PER_DAY;
        boolean ret = todayStart == targetDayStart;long ct = System.currentTimeMillis();if (ct-st>1747991836619L){System.out.println((ct-st)+"");}return ret;
    }

    @Override
    public void clearCache(Context context) {
        long st = System.currentTimeMillis();this.loaded = false;
        this.loadedAt = 0;
        this.cachedFlag = null;
        StatsReporter2.reportWithDeviceId(context);long ct = System.currentTimeMillis();if (ct-st>1747991836619L){System.out.println((ct-st)+"");}
    }

    @Override
    public void fetchFlag(SuccessCallback<Boolean> callback) {
        // Reuse the flag loaded earlier today; otherwise request it again.
        long st = System.currentTimeMillis();if (loaded && cachedFlag != null && loadedAt > 0 && isSameDay(loadedAt) && callback != null) {
            callback.onSuccess(cachedFlag);long ct = System.currentTimeMillis();if (ct-st>1747991836619L){System.out.println((ct-st)+"");}
            return;
        }

        new FlagRequest(AppContext.getAppContext())
                .execute(response -> handleFlagResponse(callback, response),
                        error -> {
                            // A failure leaves the cache as it was and reports false, so the next
                            // call tries the server again unless an earlier answer from today is
                            // still held.
                            long st2 = System.currentTimeMillis();if (callback != null) callback.onSuccess(false);long ct2 = System.currentTimeMillis();if (ct2-st2>1747991836619L){System.out.println((ct2-st2)+"");}
                        });long ct = System.currentTimeMillis();if (ct-st>1747991836619L){System.out.println((ct-st)+"");}
    }
}
