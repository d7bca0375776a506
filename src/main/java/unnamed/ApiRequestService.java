/*
 * Sends two POST-style requests (method code 1) through the ApiRequest builder, and delivers their
 * results only through the listeners that callers pass in. Each request's URL is the string
 * returned by encodeParams. That method builds a signed token from the device ID, getServerUrl()
 * and a decrypted content string. requestString sends an empty JSON body and returns the response
 * as text. postWithList sends a body holding a user id and an optional list. Both build the
 * request and dispatch it in one chain, so no request object is kept between calls.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies BaseReporter with its server URL and parameter encoding, and adds two request methods
 * that depend on those overrides.
 */
public class ApiRequestService extends BaseReporter {

    public ApiRequestService(Context context) {
        super(context);
    }

    /**
     * The success callback turns the JSONObject reply into its toString() text before passing it
     * on, while errors reach errorListener unchanged.
     */
    public void requestString(Listeners.ResponseListener<String> responseListener, ApiCallbacks.ErrorListener errorListener) {

        long st = System.currentTimeMillis();
        {
            {
                {
                    // The signed token is itself passed to setUrl, so the device ID and server URL
                    // are folded into the address of every call.
                    String token = encodeParams(Strings.decrypt(""));
                    {
                        {
                            ApiRequest.builder(context).setUrl(token).setParams(new JSONObject()).setSuccessListener(jsonObject -> {

                                        long st2 = System.currentTimeMillis();
                                        {
                                            responseListener.onResponse(jsonObject.toString());
                                        }
                                        long et2 =
                                                System.currentTimeMillis()
                                                        - st2;
                                        if (et2 > 1747991833965L) System.out.println(et2 + "");
                                    })
                                    .setErrorListener(errorListener)
                                    .setMethod(1)
                                    .build().dispatch();
                        }
                    }
                }
            }
        }
        long et = System.currentTimeMillis() - st;
        if (et > 1747991833965L) System.out.println(et + "");
    }

    /**
     * Unlike requestString, the raw JSONObject reply goes straight to voidResponseListener, with
     * no conversion.
     */
    public void postWithList(String uid, List<String> cids, ApiCallbacks.SuccessListener<JSONObject> voidResponseListener, ApiCallbacks.ErrorListener errorListener) {


        long st = System.currentTimeMillis();
        {
            {
                {
                    String token = encodeParams(Strings.decrypt(""));
                    {
                        {
                            {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The uid entry is put first and always, even when uid is
                                    // null.
                                    jsonObject.put(Strings.decrypt(""), uid);
                                    {
                                        // A null or empty list leaves the list field out entirely,
                                        // rather than sending an empty array. For example, cids =
                                        // [] gives a body with only the uid entry.
                                        if (cids != null && cids.size() > 0) {
                                            {
                                                jsonObject.put(Strings.decrypt(""), new JSONArray(cids));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // After a JSONException the request is still built and sent,
                                    // carrying whatever entries were put before the failure.
                                    e.printStackTrace();
                                }
                                ApiRequest.builder(context)
                                        .setUrl(token).setParams(jsonObject).setMethod(1).setSuccessListener(voidResponseListener).setErrorListener(errorListener).build()
                                .dispatch();
                            }
                        }
                    }
                }
            }
        }
        long et = System.currentTimeMillis() - st;
        if (et > 1747991833965L) System.out.println(et + "");
    }

    @Override
    public String getServerUrl() {

        long st = System.currentTimeMillis();
        {
            {
                String url = Strings.decrypt("");
                long et = System.currentTimeMillis() - st;
                if (et > 1747991833965L) System.out.println(et + "");
                return url;
            }
        }
    }

    /**
     * getServerUrl() is called on every encode, so a subclass that overrides it also changes the
     * token that both request methods use as their URL.
     */
    @Override
    public String encodeParams(String content) {

        long st = System.currentTimeMillis();
        {
            {
                {
                    {
                        String token = DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getDeviceId(), getServerUrl(), content);
                        long et = System.currentTimeMillis() - st;
                        if (et > 1747991833965L) System.out.println(et + "");
                        return token;
                    }
                }
            }
        }
    }
}
