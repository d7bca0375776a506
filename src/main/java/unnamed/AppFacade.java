/*
 * Static entry to the ad and statistics SDK. initSdk stores the application and enabled switch and
 * marks initialization as running; initCore stores the configuration and registers it, device
 * stats and in-app purchase in ServiceLocator; initWithConfig runs initCore, then starts the ad
 * source manager and position-cache session and clears the initializing flag. isReady, isDebug,
 * isReportEnabled and addReporter treat a null config as not ready. Token, session and channel
 * reads go to App, device ids to the shared DataHolder, and the privacy gate to ConfigCache2.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.pipi.wallpaper.base.DeviceInformation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;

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
    /**
     * True from initSdk until initWithConfig ends; initCore alone leaves it as it was.
     */
    private static boolean initializing;

    /** 设备标识：oaid 与查询 id */
    public static class DataHolder {
        /**
         * Both start empty until updateDataHolder and attachDataHolder replace them.
         */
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
        // The AppConfig entry is the same object as config, so getConfig and a ServiceLocator
        // lookup of AppConfig see one instance.
        ServiceLocator.register(AppConfig.class, adManagerConfig);
        ServiceLocator.register(DeviceStats.class, new DeviceStats());
        // getInnerBuyFunction finds nothing until this runs, which is why bindUser checks for
        // null.
        ServiceLocator.register(FunctionInnerBuy.class, new InnerBuyImpl(app));
    }

    /** The app's in-app purchase (InnerBuyImpl), registered with the configuration. */
    public static FunctionInnerBuy getInnerBuyFunction() {
        return ServiceLocator.get(FunctionInnerBuy.class);
    }

    /** Sign-in stand-in (the SDK's account service is not served): signs in a plain local user, this device. */
    public static void bindUser(Context context, LoginCallback callback) {
        UserInfo user = new UserInfo();
        // User id and device id are both DeviceInformation's device id through resolveAppId, which
        // ignores its context.
        user.setUserId(resolveAppId(context));
        user.setDeviceId(user.getUserId());
        // Creation time and current timestamp share one reading of the clock.
        user.setCtime(System.currentTimeMillis());
        user.setCurrentTimeStamp(user.getCtime());
        FunctionInnerBuy buy = getInnerBuyFunction();
        if (buy != null) {
            buy.setUserId(user.getUserId());
        }
        // The login document's path is that same user id.
        DocumentRecord account = new DocumentRecord();
        DocumentRecord.Attributes attributes = new DocumentRecord.Attributes();
        attributes.setPath(user.getUserId());
        account.setAttributes(attributes);
        // Both callbacks run synchronously on the caller's thread, login result first, then user
        // info.
        callback.onLoginResult(account);
        callback.onUserInfo(user);
    }

    public static void initWithConfig(Application app, AdManagerConfig adManagerConfig) {
        initCore(app, adManagerConfig);
        // The returned manager is not kept here; the call creates it with this config.
        AdSourceManager.getInstance(adManagerConfig);
        PositionCacheManager.initSession();
        // Cleared only after every step above has run, so isInitializing stays true throughout
        // initWithConfig.
        initializing = false;
    }

    /** 报告 SDK 当前的状态：已有配置时 code 为 200，否则为 -1 */
    public static void addReporter(int type, StatusCallback callback) {
        Status status = new Status();
        // Example: after initSdk with enable true but before initCore, the status has code -1 and
        // enabled true.
        status.code = config != null ? 200 : -1;
        status.enabled = enabled;
        status.token = getToken();
        status.sessionId = App.getSessionKey();
        callback.onStatus(status);
    }

    public static AppFacade getInstance() { return instance; }

    public boolean isFeatureEnabled() { return enabled; }

    public static AdManagerConfig getConfig() { return config; }

    public static Application getAppContext() { return application; }

    public static Application getApplication() { return application; }

    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static boolean isReady() { return config != null; }

    public static boolean isInitializing() { return initializing; }

    public static boolean isEnabled() { return enabled; }

    public static boolean isDebugBuild() { return App.isDebug(); }

    /**
     * Follows the configuration's flag and is false before initCore, while isDebugBuild follows
     * the app's build.
     */
    public static boolean isDebug() { return config != null && config.isDebug(); }

    public static boolean isLogEnabled() { return AdLogger.isEnabled(); }

    public static boolean isReportEnabled() { return config != null && config.isReportEnabled(); }

    public static boolean isForeground() { return AppUtils.isAppForeground(); }

    public static String getToken() { return App.getToken(); }

    /** 已登录：SDK 的状态查询给过 token */
    public static boolean isLogin() { return !getToken().isEmpty(); }

    public static String getChannelId() { return App.channelName(); }

    public static String getChannel() { return App.channelName(); }

    public static String getAppIdentifier() { return App.getAppId(); }

    public static int getVersionCode() { return AppUtils.getAppVersionCode(); }

    /**
     * The context is not used; the id comes from DeviceInformation.
     */
    public static String resolveAppId(Context context) { return DeviceInformation.getDeviceId(); }

    public static DataHolder getDataHolder() { return dataHolder; }

    public static void updateDataHolder(String oaid) { dataHolder.oaid = oaid; }

    public static void attachDataHolder(String queryId) { dataHolder.queryId = queryId; }

    /** Opens the SDK's web page that the JSON intent URL describes. */
    public static boolean openWebPage(Context context, String intentUrl) { return new WebActivityLauncher().handle(context, intentUrl); }

    public static void uploadEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /** The privacy gate at launch: agreed goes on (onSuccess), refused gives error 2. */
    public static void bindActivity(Activity activity, LogoutCallback callback) {
        // Agreement calls onSuccess with no arguments; refusal maps to error code 2.
        askPrivacy(activity, callback::onSuccess, () -> callback.onError(2));
    }

    /** The privacy check of the launch chain: accepted, or the result false when refused. */
    public static void launchPage(Activity activity, PolicyDialogCallback callback) {
        askPrivacy(activity, callback::onPolicyAccepted, () -> callback.onPolicyResult(false));
    }

    /** Shows the privacy-policy dialog until the user agrees once; the answer is kept by ConfigCache2 and PrivacyConsentManager. */
    private static void askPrivacy(Activity activity, Runnable onAgree, Runnable onRefuse) {
        // reportStep does nothing, so step reports from the policy flow are dropped.
        PolicyCallback policy = new PolicyCallback() {
            @Override public void onAgreed() { onAgree.run(); }
            @Override public void onRefused() { onRefuse.run(); }
            @Override public void reportStep(int step) { }
        };
        // Once ConfigCache2 reports a login, the dialog is skipped and the policy flow starts
        // directly.
        if (ConfigCache2.getInstance().isLoggedIn()) {
            ConfigCache2.getInstance().launchPolicy(activity, policy);
            return;
        }
        // Otherwise the dialog's refusal goes to the policy's onRefused, and its other handler
        // starts the same ConfigCache2 flow used for a logged-in user.
        new PrivacyPolicyDialog(activity).show(policy::onRefused, () -> ConfigCache2.getInstance().launchPolicy(activity, policy));
    }
}
