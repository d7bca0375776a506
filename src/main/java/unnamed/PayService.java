package unnamed;

import android.app.Activity;
import android.content.Context;

/** The pay SDK's service as InnerBuyImpl reaches it through ServiceLocator: keeps the pay session and runs a payment. */
public interface PayService {
    void storeSession(Context context, String session);

    void pay(Activity activity, String orderNo, String productId, PayCallback callback);
}
