/*
 * Builds and sends a server-to-server bid request for one ad slot and hands the parsed response,
 * or an error message, to a BidCallback. requestBid chooses one of two transports from the app
 * version and remote config. requestBidV1 sends a protobuf request, and requestBidViaJson sends a
 * JSON POST whose reply it maps field by field into the same protobuf response type. Both paths
 * fill their app, device and SDK sections from the same helpers for connection type, app name,
 * package checks and a reflected SDK version. All requests go through the single shared instance
 * from getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.convert.Convert;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBidManager extends BaseReporter {

    /**
     * Decoded once during class initialisation and only ever passed to isPackageInstalled by
     * isWxInstalled.
     */
    private static final String targetPackage = StringDecoder.decrypt("");

    /**
     * Names the static field that getOpenSdkVersion reads by reflection from the class named in
     * openSdkVersionClass.
     */
    private static final String openSdkVersionField = StringDecoder.decrypt("");

    private static final String openSdkVersionClass = StringDecoder.decrypt("");

    /**
     * Returns an empty string rather than failing when the class or field is absent, access is
     * refused, or the value is not a String, because every Throwable is swallowed.
     */
    public static String getOpenSdkVersion() {
        String ver = "";
        try {
            Class<?> clazz = Class.forName(openSdkVersionClass);
            Field field = clazz.getDeclaredField(openSdkVersionField);
            field.setAccessible(true);
            // For a static field the argument to get is ignored, so passing the Class object works
            // as a placeholder receiver.
            Object obj = field.get(clazz);
            if (obj != null) {
                ver = (String) obj;
            }
        } catch (Throwable e) {
            // ignore
        }
        return ver;
    }

    public static boolean isWxInstalled() {
        return isPackageInstalled(targetPackage);
    }

    /**
     * Returns true only when the package manager returns package info for the name. Empty or null
     * names return false without a lookup.
     */
    public static boolean isPackageInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        PackageInfo info = null;
        try {
            PackageManager pm = AppContext.getAppContext().getPackageManager();
            // When the package is missing, getPackageInfo throws NameNotFoundException, which the
            // catch turns into false.
            info = pm.getPackageInfo(pkgName, 256);
        } catch (Throwable e) {
            return false;
        }
        if (info != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The JVM initialises INSTANCE lazily and only once, when getInstance first touches this
     * holder, so no explicit locking is needed.
     */
    public static class SingletonHolder {
        private static final GdtBidManager INSTANCE = new GdtBidManager();

        private SingletonHolder() {}

        public static GdtBidManager getInstance() {
            return INSTANCE;
        }
    }

    public static GdtBidManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Always returns null, so callers of the base class get no source name from this reporter.
     */
    public String getSourceName() {
        return null;
    }

    /**
     * Private so that the holder's INSTANCE is the only instance; the application context is
     * handed to BaseReporter.
     */
    private GdtBidManager() {
        super(AppContext.getAppContext());
    }

    /**
     * Maps the current network to the OpenRTB connection-type codes: ethernet 1, wifi 2, 2G 4, 3G
     * 5, 4G 6. Any other type, such as 5G, none or unknown, and any exception from NetworkUtils
     * leave the default 0; code 3 is never produced.
     */
    private int getConnectionType() {
        int connectionType = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionType;
    }

    /**
     * Tries AppUtils first and falls back to the application label from the given context, so an
     * empty or failed first lookup still yields a name; if both fail the result is an empty
     * string.
     */
    private String getAppName(Context context) {
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
            // ignore
        }

        try {
            if (TextUtils.isEmpty(appName)) {
                PackageManager pm = context.getPackageManager();
                appName = context.getApplicationInfo().loadLabel(pm).toString();
            }
        } catch (Exception e) {
            // ignore
        }

        return appName;
    }


    /**
     * Must run off the main thread because building the request reads device, network and package
     * information synchronously. For version codes of 30500 and above the choice comes from a
     * whitelist match, and below that from isFallbackAllowed.
     */
    @WorkerThread
    public void requestBid(
            String appId,
            String advId,
            String token,
            String userId,
            String sdkToken,
            BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // Chooses between the JSON request and the protobuf request
        boolean forceOldBid = AppContext.getVersionCode() >= 30500 ?
                AdConfigProvider.getInstance().matchesWhiteList(StringDecoder.decrypt("")) :
                AdConfigProvider.getInstance().isFallbackAllowed();
        // True sends the JSON request. The protobuf path receives sdkToken in the slot where the
        // JSON path receives userId, so the protobuf session id carries sdkToken.
        if (forceOldBid) {
            requestBidViaJson(appId, advId, token, userId, callback);
        } else {
            requestBidV1(appId, advId, token, sdkToken, callback);
        }
    }

    private void requestBidV1(
            String appId,
            String advId,
            String token,
            String userId,
            BidCallback<GDTS2SBiddingBean.Resp> callback) {

        // Read once up front and stored in the device section below.
        int connectionType = getConnectionType();

        // Each string value goes through Convert.encode before it is placed in the message, while
        // booleans, ints and the SDK info string are set as they are.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(Convert.encode(token))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(advId))
                .build();

        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(Convert.encode(appId))
                .setBundle(Convert.encode(AppUtils.getAppPackageName()))
                .setName(Convert.encode(getAppName(AppContext.getAppContext())))
                .build();

        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decrypt(""))
                .setTagid(Convert.encode(advId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // Device height comes from the full screen height, while width and the video size above
        // come from the app screen size.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(Convert.encode(DeviceInfo2.getWebUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(Convert.encode(DeviceInfo2.getImei(AppContext.getAppContext())))
                .setMake(Convert.encode(Build.MANUFACTURER))
                .setModel(Convert.encode(Build.MODEL))
                .setOsv(Convert.encode(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decrypt(""))
                .setDevicetype(StringDecoder.decrypt(""))
                .setLanguage(StringDecoder.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decrypt("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(Convert.encode(AppContext.getDataHolder().getOaid()))
                        .setAndroidId(Convert.encode(DeviceInfoUtils.resolveDeviceId(AppContext.getAppContext())))
                        .build())
                .build();

        // Exactly one impression is added, so the response is expected to bid on this single ad
        // slot.
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setSessionId(Convert.encode(userId))
                .setDevice(device)
                .build();

        // The URL is produced by buildSignedToken from the current session id and two decoded
        // strings rather than being a fixed constant.
        String url = DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getSessionId(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(req)
                .setUrl(url)
                .setMethod(1)
                .setResponseListener(result -> {
                    // The request was built with Resp's default instance as its response
                    // prototype, which is why the untyped result can be cast to Resp.
                    GDTS2SBiddingBean.Resp resp = (GDTS2SBiddingBean.Resp) result;
                    // Pretty-printing the whole response is done only in debug builds, to avoid
                    // the conversion cost otherwise.
                    if (AdLogger.isDebug()) {
                        AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .setErrorListener(error -> {
                    // Only the error's message reaches the caller; the error object itself is
                    // dropped.
                    callback.onFail(error.getMessage());
                })
                .build();

        // The callback fires later from one of the two listeners, not before execute returns.
        request.execute();
    }

    private void requestBidViaJson(
            String appId,
            String advId,
            String token,
            String userId,
            BidCallback<GDTS2SBiddingBean.Resp> callback) {

        // Mirrors the protobuf request as a plain object, but sends unencoded values and adds an
        // MD5 hash of the IMEI beside it. The request and impression each get their own fresh
        // UUID.
        BidRequestBody requestBody = new BidRequestBody();
        requestBody.id = AdReporter.getUuid();

        BidRequestBody.ImpItem imp = new BidRequestBody.ImpItem();
        imp.id = AdReporter.getUuid();
        // Unlike the protobuf path, the slot id goes in posId while tagId holds a decoded
        // constant.
        imp.tagId = StringDecoder.decrypt("");
        imp.screenSize = new BidRequestBody.ImpItem.ScreenSize();
        imp.screenSize.height = ScreenUtils.getAppScreenHeight();
        imp.screenSize.width = ScreenUtils.getAppScreenWidth();
        imp.posId = advId;

        List<BidRequestBody.ImpItem> imps = new ArrayList<>();
        imps.add(imp);
        requestBody.imps = imps;

        requestBody.app = new BidRequestBody.ScreenSize();
        requestBody.app.id = appId;
        requestBody.app.bundle = AppUtils.getAppPackageName();
        requestBody.app.name = getAppName(AppContext.getAppContext());

        requestBody.device = new BidRequestBody.DeviceBody();
        requestBody.device.geo = new BidRequestBody.DeviceBody.DeviceGeo();

        requestBody.device.ua = DeviceInfo2.getWebUserAgent();
        requestBody.device.h = ScreenUtils.getScreenHeight();
        requestBody.device.w = ScreenUtils.getAppScreenWidth();
        requestBody.device.connectionType = getConnectionType();
        requestBody.device.imei = DeviceInfo2.getImei(AppContext.getAppContext());
        // Hashes the same IMEI stored in the line above, so the two fields always describe one
        // value.
        requestBody.device.imeiHash = Md5Utils.md5(requestBody.device.imei);
        requestBody.device.sessionId = userId;
        requestBody.device.make = Build.MANUFACTURER;
        requestBody.device.model = Build.MODEL;
        requestBody.device.os = StringDecoder.decrypt("");
        requestBody.device.osv = Build.VERSION.RELEASE;
        requestBody.device.deviceType = StringDecoder.decrypt("");
        requestBody.device.language = StringDecoder.decrypt("");
        requestBody.device.geo.country = StringDecoder.decrypt("");

        requestBody.device.ext = new BidRequestBody.DeviceBody.ExtInfo();
        requestBody.device.ext.oaid = AppContext.getDataHolder().getOaid();
        requestBody.device.ext.androidId = DeviceInfoUtils.resolveDeviceId(AppContext.getAppContext());

        requestBody.sdkExt = new BidRequestBody.SdkExt();
        requestBody.sdkExt.buyerId = token;
        requestBody.sdkExt.wxInstalled = isWxInstalled();
        requestBody.sdkExt.openSdkVersion = getOpenSdkVersion();
        requestBody.sdkExt.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(advId);

        String url = StringDecoder.decrypt("");
        try {
            // Serialising with fastjson and reparsing into an org.json object turns the field
            // layout of BidRequestBody into the parameter object that ApiRequest accepts.
            JSONObject postBody = new JSONObject(JSON.toJSONString(requestBody));

            ApiRequest request = ApiRequest.builder(AppContext.getAppContext())
                    .setUrl(url)
                    .setMethod(1)
                    .setParams(postBody)
                    .setSuccessListener(jsonObject -> {
                        try {
                            // Missing top-level fields become empty strings, so a sparse reply
                            // still builds a valid Resp.
                            GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(jsonObject.optString(StringDecoder.decrypt(""), ""))
                                    .setBidid(jsonObject.optString(StringDecoder.decrypt(""), ""))
                                    .setCur(jsonObject.optString(StringDecoder.decrypt(""), ""))
                                    .setToken(jsonObject.optString(StringDecoder.decrypt(""), ""))
                                    .setNbr(jsonObject.optString(StringDecoder.decrypt(""), ""));

                            // Each seat object keeps its own bid list. Null array entries are
                            // skipped at both levels, and a seat with no bids is still added with
                            // an empty list.
                            JSONArray seatbids = jsonObject.optJSONArray(StringDecoder.decrypt(""));
                            if (seatbids != null && seatbids.length() > 0) {
                                for (int i = 0; i < seatbids.length(); i++) {
                                    JSONObject obj = seatbids.optJSONObject(i);
                                    if (obj != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatbidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(obj.optString(StringDecoder.decrypt(""), ""));

                                        JSONArray bids = obj.optJSONArray(StringDecoder.decrypt(""));
                                        if (bids != null && bids.length() > 0) {
                                            for (int j = 0; j < bids.length(); j++) {
                                                JSONObject objBid = bids.optJSONObject(j);
                                                if (objBid != null) {
                                                    // A price that does not parse as a double throws
                                                    // inside this try, so one bad bid fails the whole
                                                    // response through onFail. Missing height or width
                                                    // fall back to the device size that was sent.
                                                    GDTS2SBiddingBean.Bid.Builder bidBuilder = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(objBid.optString(StringDecoder.decrypt(""), StringDecoder.decrypt(""))))
                                                            .setLurl(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setNurl(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setId(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setImpid(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setCid(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setCrid(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setBundle(objBid.optString(StringDecoder.decrypt(""), ""))
                                                            .setH(objBid.optInt(StringDecoder.decrypt(""), requestBody.device.h))
                                                            .setW(objBid.optInt(StringDecoder.decrypt(""), requestBody.device.w));

                                                    seatbidBuilder.addBid(bidBuilder.build());
                                                }
                                            }
                                        }

                                        builder.addSeatbid(seatbidBuilder.build());
                                    }
                                }
                            }

                            // Reached only after every seat and bid has been parsed, so the caller
                            // gets either a complete response or an error, never a partial one.
                            callback.onSuccess(builder.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                    })
                    .setErrorListener(error -> {
                        // Uses a decoded default message when the error object is null, so onFail
                        // always receives the default or the error's own message.
                        String msg = StringDecoder.decrypt("");
                        if (error != null) {
                            msg = error.getMessage();
                        }
                        callback.onFail(msg);
                    })
                    .build();

            // Only queues the request; success or failure is reported later through the listeners.
            request.dispatch();

        } catch (Exception e) {
            // Catches failures in converting the body and in building or dispatching the request,
            // which are then reported through the same onFail path as network errors.
            callback.onFail(e.getMessage());
        }
    }

}
