/*
 * Adapts the KsAdSDK library to the AdRequest2 contract. It reports its source name, accepts ad
 * types 1 and 2, forwards the personal-recommend switch to the SDK and initialises the SDK from an
 * AdManagerConfig. initSdk resolves an app id, falling back to the config's list for this channel,
 * and builds an SdkConfig whose KsCustomController answers the SDK's privacy questions and
 * supplies device ids. It then starts the SDK and marks the adapter ready. Without an app id it
 * logs and returns before start, so markReady is never reached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手广告adapter
 */
public class KsAdapter extends AdRequest2 {

    @Override
    public void setPersonalRecommend(boolean enable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls the base implementation first, then passes the same flag to KsAdSDK so the SDK's
        // recommendation setting follows each change.
        super.setPersonalRecommend(enable);
        KsAdSDK.setPersonalRecommend(enable);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1747991839352L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        // The name comes from the same Strings.decrypt call that AdLoaderFactory3 compares request
        // source names against.
        String channel = Strings.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1747991839352L) {
            System.out.println(elapsed + "");
        }
        return channel;
    }

    @Override
    public boolean supportsAdType(int adType) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1747991839352L) {
            System.out.println(elapsed + "");
        }
        // Answers false for every ad type, unlike isValidAdType, which accepts 1 and 2.
        return false;
    }

    @Override
    public boolean isValidAdType(int type) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean valid = true;
        // Only types 1 and 2 pass; for example, 3 or -1 return false.
        if (type != 1 && type != 2) {
            valid = false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1747991839352L) {
            System.out.println(elapsed + "");
        }
        return valid;
    }

    @Override
    public void initSdk(Context appCtx, AdManagerConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        String channel = Strings.decrypt("");
        //从AdManagerConfig取出相应的参数信息
        String appId = config.getAppId();
        // appKey and appWebKey may be null here; they are replaced by empty strings when the
        // builder is filled below.
        String appKey = config.getAppKey();
        String appWebKey = config.getAppWebKey();

        if (TextUtils.isEmpty(appId)) {
            //appId为空时使用备用列表
            List<String> adIds = config.getFallbackAppIds(channel);
            // Guards against a null or empty fallback list. With several ids only index 0 is used,
            // and if that entry is itself empty the check below still stops init.
            if (null != adIds && adIds.size() > 0) {
                //取第一个
                appId = adIds.get(0);
            }
        }
        // Reached with an empty id when the config had none and the fallback list was null, empty
        // or started with an empty entry. Init is then skipped and the adapter is not marked
        // ready.
        if (TextUtils.isEmpty(appId)) {
            //appId获取不到，不初始化
            AdLogger.log(null, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1747991839352L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The builder always turns notifications on and mirrors the config's debug flag and app
        // name. The custom controller supplies the SDK's privacy answers and device ids.
        KsAdSDK.init(appCtx,
                new SdkConfig.Builder()
                        .appId(appId)
                        .appName(config.getAppName())
                        .showNotification(true)
                        .debug(config.isDebug())
                        .appKey(appKey == null ? "" : appKey)
                        .appWebKey(appWebKey == null ? "" : appWebKey)
                        .customController(new KsCustomController() {
                            /**
                             * 是否允许SDK主动使用地理位置信息
                             */
                            @Override
                            public boolean canReadLocation() {
                                long startTime = System.currentTimeMillis();
                                // Location use is allowed only while AppFacade reports that
                                // reporting is disabled. The setting is queried each time this
                                // method runs, not captured at init.
                                boolean allowed = !AppFacade.isReportEnabled();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                return allowed;
                            }

                            /**
                             * 是否允许SDK主动使用手机硬件参数，如：imei
                             * @return true可以使用，false禁止使用
                             */
                            @Override
                            public boolean canUsePhoneState() {
                                long startTime = System.currentTimeMillis();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                // Always refuses phone-state use, regardless of isReportEnabled,
                                // unlike location and network state.
                                return false;
                            }

                            /**
                             * 传入imei信息
                             * @return imei信息
                             */
                            @Override
                            public String getImei() {
                                long startTime = System.currentTimeMillis();
                                // appCtx is the initSdk parameter captured by this anonymous
                                // class, and the IMEI is looked up again on every call.
                                String imei = DeviceInfo2.getImei(appCtx);
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                return imei;
                            }

                            @Override
                            public String getOaid() {
                                long startTime = System.currentTimeMillis();
                                // The OAID comes from the shared AppFacade data holder, not from
                                // the SDK.
                                String oaid = AppFacade.getDataHolder().getOaid();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                return oaid;
                            }

                            /**
                             * 是否允许SDK主动使用ACCESS_NETWORK_STATE权限
                             * @return true可以使用，false禁止使用
                             */
                            @Override
                            public boolean canUseNetworkState() {
                                long startTime = System.currentTimeMillis();
                                // Uses the same rule as canReadLocation: network state is allowed
                                // only when reporting is off.
                                boolean allowed = !AppFacade.isReportEnabled();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                return allowed;
                            }

                            /**
                             * 是否允许SDK读取已安装应用列表
                             * @return true可以使用，false禁止使用
                             */
                            @Override
                            public boolean canReadInstalledPackages() {
                                long startTime = System.currentTimeMillis();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                // Reading the installed-app list is always refused.
                                return false;
                            }

                            /**
                             * oaid 开关，true 为打开 ，false 为关闭
                             */
                            @Override
                            public boolean canUseOaid() {
                                long startTime = System.currentTimeMillis();
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                // Returns false on every call, so this switch stays off whatever
                                // the config or reporting setting.
                                return false;
                            }

                            @Override
                            public String getAndroidId() {
                                long startTime = System.currentTimeMillis();
                                // The Android id is taken from DeviceInfo2 using the application
                                // context captured from initSdk.
                                String androidId = DeviceInfo2.getDeviceId(appCtx);
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1747991839351L) {
                                    System.out.println(elapsed + "");
                                }
                                return androidId;
                            }
                        }).build());

        // start runs only after init has received the full config, and markReady follows it, so
        // the adapter is flagged ready only once both SDK calls have returned.
        KsAdSDK.start();
        markReady();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1747991839352L) {
            System.out.println(elapsed + "");
        }
    }
}
