/*
 * Holds the app's ad settings as plain fields filled through the nested Builder and serves them
 * through its own getters and through the AppConfig methods. Of the stored fields, the getters
 * return app id, key, name, channel, version, extra, env, debug and the report switch. Many
 * AppConfig answers are not stored here but fetched from AppFacade, App, AppUtils and
 * DeviceInformation on each call. The platform ids, override values and most switches are fixed
 * constants, mostly null, false or zero, so callers of those getters must cope with null strings
 * and lists.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.pipi.wallpaper.base.DeviceInformation;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告 SDK 的配置：ConfigManager 用 Builder 建好后交给 AppFacade，AppFacade.getConfig() 取回。
 * 没有交入的项（各广告平台的 id 等）为空。它也是 ServiceLocator 给出的 AppConfig。
 */
public class AdManagerConfig implements AppConfig {

    private String appId, appKey, channel, secret, version, appName, iconUrl, privacyUrl, userUrl, termsUrl, logo, footer, title, subtitle, hint, note, caption, message, button, cancelText, confirmText, extra;
    /**
     * env is the run mode: getRunMode, getMode and getEnvMode return it unchanged, and only the
     * value 1 counts as not testing, so the default 0 means test mode.
     */
    private int env, requestCode, theme, color;
    private boolean debug, showLogo, cancelable, reportEnabled;
    private Class<?> targetActivity;
    private Runnable onDismiss;

    /**
     * Each call gives a new Builder that owns its own empty config.
     */
    public static Builder createBuilderFactory() { return new Builder(); }

    public String getAppId() { return appId; }
    public String getAppKey() { return appKey; }
    public String getAppName() { return appName; }
    public String getChannel() { return channel; }
    @Override public boolean isDebug() { return debug; }
    public boolean isDebugMode() { return debug; }
    public int getRunMode() { return env; }
    /**
     * For example, setEnv(1) gives false here, while setEnv(0), setEnv(2) or no setEnv call at all
     * gives true; isTestEnv applies the same rule.
     */
    public boolean isTestMode() { return env != 1; }
    public boolean isTestEnv() { return env != 1; }
    public boolean isReportEnabled() { return reportEnabled; }
    /**
     * This is the only field with a setter on the config itself, so the report switch can be
     * changed directly after build, while the other fields change only through the Builder.
     */
    public void setReportEnabled(boolean reportEnabled) { this.reportEnabled = reportEnabled; }
    /** the token is kept in App, where AppFacade.getToken() reads it */
    public void setToken(String token) { App.saveToken(token); }

    // AppConfig
    @Override public Application getApplication() { return AppFacade.getApplication(); }
    /**
     * Both answers are read from AppFacade on each call and are exact opposites, so isStatDisabled
     * is true whenever AppFacade.isEnabled() is false.
     */
    @Override public boolean isEnabled() { return AppFacade.isEnabled(); }
    @Override public boolean isStatDisabled() { return !AppFacade.isEnabled(); }
    @Override public int getMode() { return env; }
    @Override public int getEnvMode() { return env; }
    @Override public String getChannelId() { return channel; }
    @Override public String getProductId() { return appId; }
    @Override public String getPlatform() { return App.getPlatform(); }
    @Override public String getSdkName() { return appName; }
    /**
     * getCoreVersion and getSdkVersionName both return the version string set on the Builder,
     * while getSDKVersionCode reads the installed app's version code, so the two need not match.
     */
    @Override public String getCoreVersion() { return version; }
    @Override public String getSdkVersionName() { return version; }
    @Override public int getSDKVersionCode() { return AppUtils.getAppVersionCode(); }
    /**
     * Device ids come from DeviceInformation and AppFacade's data holder at call time, not from
     * the Builder, so they are never stored in this object.
     */
    @Override public String getDeviceId() { return DeviceInformation.getDeviceId(); }
    @Override public String getOaid() { return AppFacade.getDataHolder().getOaid(); }
    @Override public String getExtra() { return extra; }
    /**
     * post, postEvent and report are three names for the same call, which passes the event and
     * params unchanged to AppFacade.uploadEvent.
     */
    @Override public void post(String event, JSONObject params) { AppFacade.uploadEvent(event, params); }
    @Override public void postEvent(String event, JSONObject params) { AppFacade.uploadEvent(event, params); }
    @Override public void report(String event, JSONObject params) { AppFacade.uploadEvent(event, params); }
    // not given by ConfigManager: no override ids, tags or switches
    @Override public String getDeviceKey() { return null; }
    @Override public String getOverrideDeviceId() { return null; }
    @Override public String getDeviceInfoOverride() { return null; }
    @Override public String getOverrideValue() { return null; }
    @Override public String getSensitiveId() { return null; }
    @Override public String getOptionalTag() { return null; }
    @Override public String getUrlParam() { return null; }
    @Override public String getAdditionalInfo() { return null; }
    @Override public boolean isFixedId() { return false; }
    @Override public boolean isImeiDisabled() { return false; }
    @Override public boolean isDisabledDeviceId() { return false; }
    /**
     * Returns null rather than an empty list, so a caller that iterates it must check for null
     * first.
     */
    @Override public List<String> getWhitelist() { return null; }

    // not given by ConfigManager: the ad platforms' ids and switches keep their defaults
    public String getKey() { return null; }
    public String getAppWebKey() { return null; }
    public String getAppSid() { return null; }
    public String getCipherKey() { return null; }
    public String getSid() { return null; }
    public String getDefaultTag() { return null; }
    public String getConfigValue() { return null; }
    public String getPrimaryCode() { return null; }
    public String getSecondaryCode() { return null; }
    public String[] getTags() { return null; }
    /**
     * All three lookups ignore the platform argument and return null.
     */
    public List<String> getAppIds(String platform) { return null; }
    public List<String> getAppIdList(String platform) { return null; }
    public List<String> getFallbackAppIds(String platform) { return null; }
    public int getRefreshInterval() { return 0; }
    public int getSlideInterval() { return 0; }
    /**
     * These three switches default to on, unlike the false switches further down.
     */
    public boolean isInitEnabled() { return true; }
    public boolean isSwitchOn() { return true; }
    public boolean shouldShowPrivacy() { return true; }
    public int getPolicyMode() { return 0; }
    public ResultCallback<?> getCallback() { return null; }
    public AccountService getAccountService() { return null; }
    /** no host hands in report intervals: ReportScheduler keeps its own */
    public ConfigHost getConfigHost() { return null; }
    public boolean isPostponed() { return false; }
    public boolean isBackgroundEnabled() { return false; }
    public boolean isSaveLogEnabled() { return false; }
    public boolean isToastEnabled() { return false; }
    /**
     * The ad platforms' app ids, which the app hands in none of. The built-in platform (its name is hidden, so blank)
     * is started with a placeholder id: its stand-in SDK needs none, and without a started platform no ad source loads.
     */
    public String getAdapterA() { return "stand-in"; }
    /**
     * Every other platform id, from B through W, is null.
     */
    public String getAdapterB() { return null; }
    public String getAdapterC() { return null; }
    public String getAdapterD() { return null; }
    public String getAdapterE() { return null; }
    public String getAdapterF() { return null; }
    public String getAdapterG() { return null; }
    public String getAdapterH() { return null; }
    public String getAdapterI() { return null; }
    public String getAdapterJ() { return null; }
    public String getAdapterK() { return null; }
    public String getAdapterL() { return null; }
    public String getAdapterM() { return null; }
    public String getAdapterN() { return null; }
    public String getAdapterO() { return null; }
    public String getAdapterP() { return null; }
    public String getAdapterQ() { return null; }
    public String getAdapterR() { return null; }
    public String getAdapterS() { return null; }
    public String getAdapterT() { return null; }
    public String getAdapterU() { return null; }
    public String getAdapterV() { return null; }
    public String getAdapterW() { return null; }
    /** the app names no group packages (sent with the global ad config request) */
    public String getSupportGroupPackages() { return ""; }
    /** no ad platform plug-ins are handed in */
    public List<AdPlugin> getPlugins() { return null; }

    /**
     * Every setter writes straight into one config object and returns the Builder for chaining;
     * build returns that same object without copying, so setters called after build, or a second
     * build, change and return the config already handed out.
     */
    public static class Builder {
        private final AdManagerConfig c = new AdManagerConfig();

        public AdManagerConfig build() { return c; }
        public Builder setAppId(String v) { c.appId = v; return this; }
        public Builder setAppKey(String v) { c.appKey = v; return this; }
        public Builder setChannel(String v) { c.channel = v; return this; }
        public Builder setSecret(String v) { c.secret = v; return this; }
        public Builder setVersion(String v) { c.version = v; return this; }
        public Builder setAppName(String v) { c.appName = v; return this; }
        public Builder setIconUrl(String v) { c.iconUrl = v; return this; }
        public Builder setPrivacyUrl(String v) { c.privacyUrl = v; return this; }
        public Builder setUserUrl(String v) { c.userUrl = v; return this; }
        public Builder setTermsUrl(String v) { c.termsUrl = v; return this; }
        public Builder setLogo(String v) { c.logo = v; return this; }
        public Builder setFooter(String v) { c.footer = v; return this; }
        public Builder setTitle(String v) { c.title = v; return this; }
        public Builder setSubtitle(String v) { c.subtitle = v; return this; }
        public Builder setHint(String v) { c.hint = v; return this; }
        public Builder setNote(String v) { c.note = v; return this; }
        public Builder setCaption(String v) { c.caption = v; return this; }
        public Builder setMessage(String v) { c.message = v; return this; }
        public Builder setButton(String v) { c.button = v; return this; }
        public Builder setCancelText(String v) { c.cancelText = v; return this; }
        public Builder setConfirmText(String v) { c.confirmText = v; return this; }
        public Builder setExtra(String v) { c.extra = v; return this; }
        /**
         * The value 1 marks a non-test run (see isTestMode); otherwise the field stays 0.
         */
        public Builder setEnv(int v) { c.env = v; return this; }
        public Builder setRequestCode(int v) { c.requestCode = v; return this; }
        public Builder setTheme(int v) { c.theme = v; return this; }
        public Builder setColor(int v) { c.color = v; return this; }
        /**
         * Backs both isDebug and isDebugMode.
         */
        public Builder setDebug(boolean v) { c.debug = v; return this; }
        public Builder setShowLogo(boolean v) { c.showLogo = v; return this; }
        public Builder setCancelable(boolean v) { c.cancelable = v; return this; }
        public Builder setTargetActivity(Class<?> v) { c.targetActivity = v; return this; }
        public Builder setOnDismiss(Runnable v) { c.onDismiss = v; return this; }
    }
}
