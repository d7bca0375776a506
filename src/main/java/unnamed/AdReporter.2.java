package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * Debug log reporting for the ad SDK; every report is skipped unless logging is enabled.
 */
public class AdReporter {

    public static HashSet<String> reportedKeys;

    public static void reportAdEvent(AppConfig2 appConfig, String adType) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (!TextUtils.isEmpty(adType)) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + adType);
        }
        if (appConfig != null) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + appConfig.id + Strings.decrypt("")
                    + appConfig.name + Strings.decrypt("") + appConfig.type + Strings.decrypt("")
                    + appConfig.value);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportConnectivity(boolean isConnected) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (isConnected || PrivacyConsentManager.getInstance().isAgreed()) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
        } else {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportLoader(String sceneId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        String logMessage = Strings.decrypt("") + sceneId + Strings.decrypt("");
        if (loader != null && loader.getAdSource() != null) {
            logMessage += Strings.decrypt("") + loader.getAdSource().getSourceType();
        }
        AdLogger.info(Strings.decrypt(""), logMessage);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportErrorCode(int req, String msg, boolean isError, boolean canR) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        String reqStr = "";
        if (5 == req) {
            reqStr = Strings.decrypt("");
        } else if (6 == req) {
            reqStr = Strings.decrypt("");
        } else if (7 == req) {
            reqStr = Strings.decrypt("");
        } else if (10 == req) {
            reqStr = Strings.decrypt("");
        } else if (10029 == req) {
            reqStr = Strings.decrypt("");
        } else if (10030 == req) {
            reqStr = Strings.decrypt("");
        }
        if (isError) {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + req + reqStr + Strings.decrypt("") + msg + Strings.decrypt(""));
        } else if (canR) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + req + reqStr + Strings.decrypt("") + msg + Strings.decrypt(""));
        } else {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + req + reqStr + Strings.decrypt("") + msg + Strings.decrypt(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportLaunch() {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportAdInfo(String msg, final AdError2 err) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + msg + Strings.decrypt("") + (err != null ?
                Strings.decrypt("") + err.getCode() + Strings.decrypt("") + err.getMessage() : ""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportStatus(boolean result) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (result) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + AppFacade.getSession().getId());
        } else {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportUniqueAd(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }
        if (request != null) {
            if (reportedKeys.contains(request.getId())) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1747991833954L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            } else {
                reportedKeys.add(request.getId());
            }

            SdkVersionManager.CachedAdInfo info = SdkVersionManager.getCachedAdInfo(request.getId());
            String posKey = info != null ? info.getName() : request.getName();
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + request.getId() + Strings.decrypt("") + posKey);
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportPositionAd(String sceneId, String adType) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        String strategyId = "";
        PositionConfigBean posConfig = PositionCacheManager.getPositionConfig(sceneId);
        if (posConfig != null) {
            strategyId += Strings.decrypt("") + posConfig.getStgId();
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + sceneId + Strings.decrypt("") + strategyId + Strings.decrypt("") + adType + (adType.contains(Strings.decrypt("")) ?
                Strings.decrypt("") : (adType.contains(Strings.decrypt("")) || adType.contains(Strings.decrypt("")) || adType.contains(Strings.decrypt("")) ?
                Strings.decrypt("") : (adType.contains(Strings.decrypt("")) || adType.contains(Strings.decrypt("")) ?
                        Strings.decrypt("") : (adType.contains(Strings.decrypt("")) ?
                        Strings.decrypt("") : "")))));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportMessage(String key) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + key + Strings.decrypt(""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportTrace(String sceneId) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + sceneId + Strings.decrypt(""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportFlagged(String str, boolean flag) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (flag) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + str + Strings.decrypt(""));
        } else {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + str + Strings.decrypt(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportCodeWithSuffix(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        String suffix;
        switch (code) {
            case 183002:
                suffix = Strings.decrypt("") + Strings.decrypt(AppFacade.getConfig().getRunMode() == 1 ? ""
                        : "") + Strings.decrypt("");
                break;
            case 183004:
                suffix = Strings.decrypt("");
                break;
            default:
                suffix = "";
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + code + Strings.decrypt("") + msg + suffix);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void reportDeviceInfo(AdManagerConfig manConfig) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isLogEnabled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        if (manConfig == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
        String statusMessage = Strings.decrypt("") + Strings.decrypt(manConfig.getRunMode() == 1 ? "" : "")
                + Strings.decrypt(manConfig.isTestMode() ? "" : "");
        if (manConfig.getRunMode() == 1 && !manConfig.isTestMode()) {
            AdLogger.info(Strings.decrypt(""), statusMessage);
        } else {
            AdLogger.error(Strings.decrypt(""), statusMessage + Strings.decrypt(""));
        }
        String market = AppFacade.getChannel();
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + manConfig.getAppId() + Strings.decrypt("") + market + (Strings.decrypt("").equals(market) ?
                "" : Strings.decrypt("")));

        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + Strings.decrypt(manConfig.isDebugMode() ? "" : ""));
        String appPackageName = AppFacade.getPackageName(AppFacade.getApplication());
        String devicePackageName = DeviceInfo2.getPackageName(AppFacade.getApplication());
        if (!appPackageName.equals(devicePackageName)) {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + appPackageName + Strings.decrypt("") + devicePackageName + Strings.decrypt(""));
        } else {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + appPackageName);
        }

        if (AppFacade.getConfig().getTags() != null && AppFacade.getConfig().getTags().length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String string : AppFacade.getConfig().getTags()) {
                builder.append(string);
                builder.append(Strings.decrypt(""));
            }
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + builder.toString());
        }

        // Deferred checks, run once the SDK has had time to initialise
        TaskExecutor2.postDelayed(() -> {
            long startTime2 = System.currentTimeMillis();
            boolean currentApkIsSigned = EventTracker2.isAvailable(0);
            if (!currentApkIsSigned) {
                AdLogger.error(Strings.decrypt(""), Strings.decrypt(""));
            }
            long elapsedTime = System.currentTimeMillis() - startTime2;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
        }, 5000L);

        TaskExecutor2.postDelayed(() -> {
            long startTime2 = System.currentTimeMillis();
            boolean currentApkIsSigned = AdPreloader.getInstance().isReady();
            if (!currentApkIsSigned) {
                AdLogger.error(Strings.decrypt(""), Strings.decrypt(""));
            }
            long elapsedTime = System.currentTimeMillis() - startTime2;
            if (elapsedTime > 1747991833954L) {
                System.out.println(elapsedTime + "");
            }
        }, 60000L);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }

}
