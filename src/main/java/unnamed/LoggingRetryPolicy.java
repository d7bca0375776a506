/*
 * Runs the parent retry logic, then logs the current retry count through AdLogger.
 */
package unnamed;

import com.android.volley.VolleyError;

//重试后记录日志
public class LoggingRetryPolicy extends RetryPolicy {
    public LoggingRetryPolicy(int initTimeOutMs, int maxNumRetries, float backoffMultiplier) {
        super(initTimeOutMs, maxNumRetries, backoffMultiplier);
    }

    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
        long startTime = System.currentTimeMillis();
        // If super.retry throws, the error propagates and nothing is logged, so only retries that
        // the parent allows get a log line.
        super.retry(volleyError);
        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + getCurrentRetryCount());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833626L) {
            System.out.println(elapsed + "");
        }
    }
}
