/*
 * Contract for Alipay sign-in and payment: init takes the application, login reports through a
 * ResultListener, pay through a PayCallback, and openUrl opens a URL.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Sign-in and payment through Alipay. */
public interface AuthInterface {
    void init(Application application);

    void login(Activity activity, boolean aliPayInstalled, ResultListener listener);

    void openUrl(Context context, String url);

    void pay(Activity activity, String orderInfo, String path, PayCallback callback);
}
