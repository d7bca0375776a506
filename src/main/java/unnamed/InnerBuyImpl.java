/*
 * Implements the in-app purchase contract on top of a remote API client. It covers listing
 * products and orders, checking a cached license, redeeming activation codes and starting
 * payments. License state (expiry, activation code, last request time and a device signature) is
 * loaded from an MMKV store in the constructor, held in fields, and rewritten after license
 * queries, order responses and successful activations. A purchase validates the method, sends the
 * order request, saves the returned expiry, decrypts the payload and then hands off to one of
 * three completion paths, which answer through the callbacks. Calls that send userId pass whatever
 * setUserId last stored, which is null until it is called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyImpl implements FunctionInnerBuy {
    /**
     * Store name and keys are resolved once at class load and used by clearStore and
     * persistExpire; the other methods resolve their keys inline at each call.
     */
    private static final String storeName = StringDecoder.decrypt("");
    private static final String timeKey = StringDecoder.decrypt("");
    private static final String tagKey = StringDecoder.decrypt("");
    private static final String extraKey = StringDecoder.decrypt("");
    private static final String signKey = StringDecoder.decrypt("");

    private Application app;
    private ApiClient api;
    private String userId;
    /**
     * Expiry timestamp from the server; zero means nothing is cached, which makes checkLicense go
     * to the network.
     */
    private long cachedExpire;
    /**
     * Empty means no code has been accepted yet; while it is non-empty, activate compares codes
     * locally instead of calling the server.
     */
    private String activationCode;
    /**
     * Written only by the constructor, so checkLicense compares against the signature that was
     * stored when this object was built.
     */
    private String lastSignature;
    private long lastRequestTime;

    /**
     * Missing keys read as 0 or "" for expiry and code; the one-argument MMKV reads give 0 for the
     * request time and null for the signature, and checkLicense tolerates null through
     * TextUtils.isEmpty.
     */
    public InnerBuyImpl(Application app) {
        this.app = app;
        this.api = new ApiClient(app);
        MMKV store = MmkvFactory.getMmkv(StringDecoder.decrypt(""));
        cachedExpire = store.decodeLong(StringDecoder.decrypt(""), 0L);
        lastRequestTime = store.decodeLong(StringDecoder.decrypt(""));
        activationCode = store.decodeString(StringDecoder.decrypt(""), "");
        lastSignature = store.decodeString(StringDecoder.decrypt(""));
    }

    @Override
    public void queryOrders(String productId, SuccessCallback<JSONArray> success, ErrorCallback error) {
        api.fetchInfo(productId, data -> {
            // A response without the expected array field is reported as error -1 rather than as
            // an empty list.
            JSONArray arr = data.optJSONArray(StringDecoder.decrypt(""));
            if (arr != null) {
                success.onSuccess(arr);
            } else {
                error.onError(new ApiError(-1, StringDecoder.decrypt("")));
            }
        }, err -> error.onError(ApiError.fromVolleyError(err)));
    }

    /**
     * Never calls an error callback: network failures are delivered as success with expiry 0 and
     * an empty token. For example, with cachedExpire 0 and lastRequestTime 0 a network query is
     * made.
     */
    @Override
    public void checkLicense(SuccessCallback<LicenseInfo> success) {
        // The device signature changed since the state was cached: drop the cached state
        if (!TextUtils.isEmpty(lastSignature) && !computeSignature().equals(lastSignature)) {
            // The stored keys are wiped and the fields are reset too, so the branches below treat
            // this as a first run.
            clearStore();
            cachedExpire = 0;
            activationCode = "";
            lastRequestTime = 0;
        }
        // Any positive cached expiry is returned at once, with no comparison against the current
        // time.
        if (cachedExpire > 0) {
            LicenseInfo o = new LicenseInfo();
            o.setExpire(cachedExpire);
            o.setToken(activationCode);
            success.onSuccess(o);
        } else if (lastRequestTime > 0 && LoginTimeUtils.isExpired(System.currentTimeMillis(), lastRequestTime)) {
            LicenseInfo o = new LicenseInfo();
            o.setExpire(cachedExpire);
            o.setToken(activationCode);
            success.onSuccess(o);
        } else {
            api.queryLicense(new Listeners.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String remoteCode = response.optString(StringDecoder.decrypt(""));
                    long expire = response.optLong(StringDecoder.decrypt(""));
                    // A particular server value is normalized to an empty token, which means no
                    // activation both to the caller and to activate's local check.
                    if (StringDecoder.decrypt("").equals(remoteCode)) {
                        remoteCode = "";
                    }
                    LicenseInfo result = new LicenseInfo();
                    result.setExpire(expire);
                    result.setToken(remoteCode);
                    // Cache locally
                    cachedExpire = expire;
                    activationCode = remoteCode;
                    // The request time is recorded so that the second branch above can use it on
                    // later calls.
                    lastRequestTime = System.currentTimeMillis();
                    MMKV kv = MmkvFactory.getMmkv(StringDecoder.decrypt(""));
                    kv.encode(StringDecoder.decrypt(""), expire);
                    kv.encode(StringDecoder.decrypt(""), remoteCode);
                    kv.encode(StringDecoder.decrypt(""), lastRequestTime);
                    // The signature is stored for comparison when the state is next loaded by a
                    // new instance.
                    kv.encode(StringDecoder.decrypt(""), computeSignature());
                    success.onSuccess(result);
                }
            }, new Listeners.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LicenseInfo result = new LicenseInfo();
                    result.setExpire(0);
                    result.setToken("");
                    success.onSuccess(result);
                }
            });
        }
    }

    @Override
    public void requestPayOrder(PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error) {
        // Payment requires a specific package to be installed; otherwise the call fails with -1
        // and no request is made.
        if (!AppHelper.isPackageInstalled(app, StringDecoder.decrypt(""))) {
            error.onError(new ApiError(-1, StringDecoder.decrypt("")));
            return;
        }
        String productId = request.getProductId();
        // The order is always queried with method 2.
        api.queryOrder(userId, productId, 2, new Listeners.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    error.onError(new ApiError(-1, StringDecoder.decrypt("")));
                    return;
                }
                String encPayload = response.optString(StringDecoder.decrypt(""));
                String tag = response.optString(StringDecoder.decrypt(""));
                long expireTs = response.optLong(StringDecoder.decrypt(""));
                // Expiry is saved before decryption, so it persists even if the payload turns out
                // to be unreadable.
                persistExpire(expireTs);
                try {
                    String session = CryptoUtil.decrypt(encPayload);
                    // The decrypted payload is handed to PayService as a session, and the order
                    // tag is returned to the caller as the order number.
                    ServiceLocator.getService(PayService.class).storeSession(AppContext.getAppContext(), session);
                    PayResult res = new PayResult();
                    res.setOrderNo(tag);
                    success.onSuccess(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(new ApiError(-1, StringDecoder.decrypt("")));
                }
            }
        }, err -> error.onError(ApiError.fromVolleyError(err)));
    }

    @Override
    public void pay(PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error) {
        // Uses the current top activity and method 1, which goes through queryPurchase.
        purchase(ActivityUtils.getTopActivity(), 1, request, success, error);
    }

    @Override
    public void activate(String code, SuccessCallback<String> success, ErrorCallback error) {
        // The error callback is null-checked only here; later paths call it directly.
        if (TextUtils.isEmpty(code)) {
            if (error != null) {
                error.onError(new ApiError(-1, StringDecoder.decrypt("")));
            }
            return;
        }
        // Once a code is cached, a matching code succeeds and any other code fails with 2, all
        // without a server call.
        if (!TextUtils.isEmpty(activationCode)) {
            if (activationCode.equals(code)) {
                success.onSuccess(StringDecoder.decrypt(""));
            } else {
                error.onError(new ApiError(2, StringDecoder.decrypt("")));
            }
            return;
        }
        api.activateCode(code, new Listeners.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int status = response.optInt(StringDecoder.decrypt(""));
                // Status 1 caches the code in both the field and the store; statuses 2 and 3 pass
                // through as error codes, and every other status becomes 0.
                switch (status) {
                    case 1:
                        activationCode = code;
                        MmkvFactory.getMmkv(StringDecoder.decrypt("")).encode(StringDecoder.decrypt(""), code);
                        success.onSuccess(StringDecoder.decrypt(""));
                        break;
                    case 2:
                        error.onError(new ApiError(2, StringDecoder.decrypt("")));
                        break;
                    case 3:
                        error.onError(new ApiError(3, StringDecoder.decrypt("")));
                        break;
                    default:
                        error.onError(new ApiError(0, StringDecoder.decrypt("")));
                }
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Transport failures are reported with code 500 and the Volley message.
                error.onError(new ApiError(500, e.getMessage()));
            }
        });
    }

    @Override
    public void queryProducts(SuccessCallback<JSONArray> success, ErrorCallback error) {
        api.fetchProducts(userId, data -> {
            JSONArray arr = data.optJSONArray(StringDecoder.decrypt(""));
            if (arr != null) {
                success.onSuccess(arr);
            } else {
                error.onError(new ApiError(-1, StringDecoder.decrypt("")));
            }
        }, err -> error.onError(ApiError.fromVolleyError(err)));
    }

    @Override
    public void queryAllOrders(SuccessCallback<JSONArray> success, ErrorCallback error) {
        queryOrders(null, success, error);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String uid) {
        userId = uid;
    }

    @Override
    public void queryOrderStatus(String tag, SuccessCallback<OrderStatus> success, ErrorCallback error) {
        api.queryStatus(tag, new Listeners.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw response text is bound to OrderStatus; a null result becomes error -1.
                OrderStatus status = JSON.parseObject(response.toString(), OrderStatus.class);
                if (status != null) {
                    success.onSuccess(status);
                } else {
                    error.onError(new ApiError(-1, StringDecoder.decrypt("")));
                }
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error.onError(ApiError.fromVolleyError(e));
            }
        });
    }

    @Override
    public void purchase(Activity act, int method, PayRequest request, SuccessCallback<PayResult> success, ErrorCallback error) {
        // Method 0 is treated as 1. Only 1, 2 and 4 proceed; for example, method 3 fails with -1
        // before any request is sent.
        if (method == 0) {
            method = 1;
        }
        if (method != 1 && method != 2 && method != 4) {
            error.onError(new ApiError(-1, StringDecoder.decrypt("")));
            return;
        }
        String productId = request.getProductId();
        // This copy can be captured by the anonymous listener, because method is reassigned above.
        int finalMethod = method;
        api.payOrder(userId, productId, request.getAmount(), method, request.getExtra(), new Listeners.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    error.onError(new ApiError(-1, StringDecoder.decrypt("")));
                    return;
                }
                String tag = response.optString(StringDecoder.decrypt(""));
                String encPayload = response.optString(StringDecoder.decrypt(""));
                long expireTs = response.optLong(StringDecoder.decrypt(""));
                // Expiry is persisted for every non-null response, before the method-specific step
                // runs.
                persistExpire(expireTs);
                try {
                    String orderNo = CryptoUtil.decrypt(encPayload);
                    // Method 1 passes the response tag as queryPurchase's first argument and the
                    // decrypted value as its order number.
                    if (finalMethod == 1) {
                        queryPurchase(tag, orderNo, finalMethod, success, error);
                    } else if (finalMethod == 2) {
                        launchPay(act, tag, finalMethod, orderNo, success, error);
                    } else if (finalMethod == 4) {
                        rejectUnsupported(act, tag, productId, finalMethod, success, error);
                    }
                } catch (Exception e) {
                    // A decryption or dispatch exception is reported with -1 and a fixed suffix,
                    // then sent to the error callback.
                    AdReporter.reportCodeWithSuffix(-1, StringDecoder.decrypt(""));
                    error.onError(new ApiError(-1, StringDecoder.decrypt("")));
                }
            }
        }, err -> {
            // Network failures are reported with their own code and a fixed prefix plus the
            // message before reaching the caller.
            ApiError e = ApiError.fromVolleyError(err);
            AdReporter.reportCodeWithSuffix(e.code, StringDecoder.decrypt("") + e.message);
            error.onError(e);
        });
    }

    private void rejectUnsupported(Activity act, String tag, String orderNo, int method, SuccessCallback<PayResult> success, ErrorCallback error) {
        // Fails with -1 whatever arguments it receives.
        error.onError(new ApiError(-1, StringDecoder.decrypt("")));
    }

    /**
     * Built by joining the device info field, the app token and the channel; a change in any of
     * them alters the result, so checkLicense drops the cache on its next run.
     */
    private String computeSignature() {
        JSONObject info = DeviceInfoUtils.buildDeviceInfo(app);
        String androidId = info.optString(StringDecoder.decrypt(""));
        String user = AppContext.getToken();
        String channel = AppContext.getConfig().getChannel();
        return androidId + user + channel;
    }

    private void clearStore() {
        // clearAll removes every key in this store, including the expiry, code, request time and
        // signature.
        MmkvFactory.getMmkv(storeName).clearAll();
    }

    /**
     * Updates only the expiry and the signature; lastRequestTime and activationCode keep their
     * values.
     */
    private void persistExpire(long expire) {
        cachedExpire = expire;
        MMKV store = MmkvFactory.getMmkv(storeName);
        store.encode(timeKey, expire);
        store.encode(signKey, computeSignature());
    }

    private void sendEvent(String productId, int method, int status, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decrypt(""), productId);
            data.put(StringDecoder.decrypt(""), method);
            data.put(StringDecoder.decrypt(""), status);
            data.put(StringDecoder.decrypt(""), extra);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ServiceLocator.getService(AppConfig.class).postEvent(StringDecoder.decrypt(""), data);
    }

    /**
     * The decrypted value is used to fetch the product; on success the caller receives the tag as
     * the order number, and an event with status 200 follows the callback.
     */
    private void queryPurchase(String productId, String orderNo, int method, SuccessCallback<PayResult> success, ErrorCallback error) {
        ServiceLocator.getService(ProductService.class).fetchProduct(app, orderNo, new PayCallback() {
            @Override
            public void onSuccess() {
                AdReporter.reportTrace(productId);
                PayResult o = new PayResult();
                o.setOrderNo(productId);
                success.onSuccess(o);
                sendEvent(productId, method, 200, "");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are reported, passed to the caller with the same code and message, and
                // recorded as an event carrying that code.
                AdReporter.reportCodeWithSuffix(errorCode, msg);
                error.onError(new ApiError(errorCode, msg));
                sendEvent(productId, method, errorCode, msg);
            }
        });
    }

    private void launchPay(Activity act, String productId, int method, String orderNo, SuccessCallback<PayResult> success, ErrorCallback error) {
        PayService service = ServiceLocator.getService(PayService.class);
        // Starts payment on the given activity and completes the same way as queryPurchase, with
        // reporting, callback and then event.
        service.pay(act, orderNo, productId, new PayCallback() {
            @Override
            public void onSuccess() {
                AdReporter.reportTrace(productId);
                PayResult o = new PayResult();
                o.setOrderNo(productId);
                success.onSuccess(o);
                sendEvent(productId, method, 200, "");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                AdReporter.reportCodeWithSuffix(errorCode, msg);
                error.onError(new ApiError(errorCode, msg));
                sendEvent(productId, method, errorCode, msg);
            }
        });
    }
}
