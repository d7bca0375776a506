// Stands in for the yaoguang SDK's in-app purchase interface (not served); the app implements it in unnamed.InnerBuyImpl.
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorCallback;
import unnamed.LicenseInfo;
import unnamed.OrderStatus;
import unnamed.PayRequest;
import unnamed.PayResult;
import unnamed.SuccessCallback;

public interface FunctionInnerBuy {
    void queryOrders(String productId, SuccessCallback<JSONArray> success, ErrorCallback error);

    void checkLicense(SuccessCallback<LicenseInfo> success);

    void requestPayOrder(PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error);

    void pay(PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error);

    void activate(String code, SuccessCallback<String> success, ErrorCallback error);

    void queryProducts(SuccessCallback<JSONArray> success, ErrorCallback error);

    void queryAllOrders(SuccessCallback<JSONArray> success, ErrorCallback error);

    String getUserId();

    void setUserId(String uid);

    /** Binds the signed-in user to the purchases and answers its id. */
    default void bindUser(String uid, SuccessCallback<String> success, ErrorCallback error) {
        setUserId(uid);
        success.onSuccess(uid);
    }

    void queryOrderStatus(String tag, SuccessCallback<OrderStatus> success, ErrorCallback error);

    void purchase(Activity act, int method, PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error);
}
