package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestService extends BaseReporter {

    public ApiRequestService(Context context) {
        super(context);
    }

    public void requestString(Listeners.ResponseListener<String> responseListener, Listeners.ErrorListener errorListener) {

        long st = System.currentTimeMillis();
        {
            {
                {
                    String token = encodeParams(Strings.decrypt(""));
                    {
                        {
                            ((ApiRequest) RequestBuilder
                                    .with(context).url(token).body(new JSONObject()).listener(jsonObject -> {

                                        long st2 = System.currentTimeMillis();
                                        {
                                            responseListener.onResponse(jsonObject.toString());
                                        }
                                        long et2 =
                                                System.currentTimeMillis()
                                                        - st2;
                                        if (et2 > 1747991833965L) System.out.println(et2 + "");
                                    })
                                    .errorListener(errorListener)
                                    .method(1)
                                    .build()).enqueue();
                        }
                    }
                }
            }
        }
        long et = System.currentTimeMillis() - st;
        if (et > 1747991833965L) System.out.println(et + "");
    }

    public void postWithList(String uid, List<String> cids, Listeners.ResponseListener<JSONObject> voidResponseListener, Listeners.ErrorListener errorListener) {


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
                                    jsonObject.put(Strings.decrypt(""), uid);
                                    {
                                        if (cids != null && cids.size() > 0) {
                                            {
                                                jsonObject.put(Strings.decrypt(""), new JSONArray(cids));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ((ApiRequest) RequestBuilder
                                        .with(context).url(token).body(jsonObject).method(1).listener(voidResponseListener).errorListener(errorListener).build()
                                ).enqueue();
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

    @Override
    public String encodeParams(String content) {

        long st = System.currentTimeMillis();
        {
            {
                {
                    {
                        String token = SignUtils.buildSignedToken(SignUtils.getDeviceId(), getServerUrl(), content);
                        long et = System.currentTimeMillis() - st;
                        if (et > 1747991833965L) System.out.println(et + "");
                        return token;
                    }
                }
            }
        }
    }
}
