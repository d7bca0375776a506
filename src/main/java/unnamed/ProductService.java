package unnamed;

import android.content.Context;

/** The pay SDK's service that settles a bought product's order, as InnerBuyImpl reaches it through ServiceLocator. */
public interface ProductService {
    void fetchProduct(Context context, String orderNo, PayCallback callback);
}
