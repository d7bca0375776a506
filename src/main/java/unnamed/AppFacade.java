package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.pipi.wallpaper.base.DeviceInformation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 广告与统计 SDK 的入口：ConfigManager 启动时交入 Application、开关和 AdManagerConfig，
 * 其余代码从这里取上下文、配置、渠道、token（存于 App）和设备标识（DataHolder）
 */
public class AppFacade {

    private static final AppFacade instance = new AppFacade();
    private static final DataHolder dataHolder = new DataHolder();
    private static Application application;
    private static AdManagerConfig config;
    private static boolean enabled;
    private static boolean initializing;

    /** 设备标识：oaid 与查询 id */
    public static class DataHolder {
        private String oaid = "";
        private String queryId = "";

        public String getOaid() { return oaid; }
        public String getQueryId() { return queryId; }
    }

    /** 状态查询的结果：code 为 200 时成功 */
    public static class Status {
        public int code;
        public boolean enabled;
        public String token;
        public String sessionId;
    }

    public interface StatusCallback {
        void onStatus(Status status);
    }

    public static void initSdk(Application app, boolean enable) {
        application = app;
        enabled = enable;
        initializing = true;
    }

    /** 只保存配置（未同意隐私时） */
    public static void initCore(Application app, AdManagerConfig adManagerConfig) {
        application = app;
        config = adManagerConfig;
        ServiceLocator.register(AppConfig.class, adManagerConfig);
    }

    public static void initWithConfig(Application app, AdManagerConfig adManagerConfig) {
        initCore(app, adManagerConfig);
        initializing = false;
    }

    /** 报告 SDK 当前的状态：已有配置时 code 为 200，否则为 -1 */
    public static void addReporter(int type, StatusCallback callback) {
        Status status = new Status();
        status.code = config != null ? 200 : -1;
        status.enabled = enabled;
        status.token = getToken();
        status.sessionId = App.getSessionKey();
        callback.onStatus(status);
    }

    public static AppFacade getInstance() { return instance; }

    public boolean isFeatureEnabled() { return enabled; }

    public static AdManagerConfig getConfig() { return config; }

    public static Context getAppContext() { return application; }

    public static Application getApplication() { return application; }

    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static boolean isReady() { return config != null; }

    public static boolean isInitializing() { return initializing; }

    public static boolean isEnabled() { return enabled; }

    public static boolean isDebugBuild() { return App.isDebug(); }

    public static boolean isDebug() { return config != null && config.isDebug(); }

    public static boolean isLogEnabled() { return AdLogger.isEnabled(); }

    public static boolean isReportEnabled() { return config != null && config.isReportEnabled(); }

    public static boolean isForeground() { return AppUtils.isAppForeground(); }

    public static String getToken() { return App.getToken(); }

    public static String getChannelId() { return App.channelName(); }

    public static String getChannel() { return App.channelName(); }

    public static String getAppIdentifier() { return App.getAppId(); }

    public static int getVersionCode() { return AppUtils.getAppVersionCode(); }

    public static String resolveAppId(Context context) { return DeviceInformation.getDeviceId(); }

    public static DataHolder getDataHolder() { return dataHolder; }

    public static void updateDataHolder(String oaid) { dataHolder.oaid = oaid; }

    public static void attachDataHolder(String queryId) { dataHolder.queryId = queryId; }

    public static void uploadEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
