/*
 * Contract for the configuration that the statistics and device-info code reads: build and mode
 * flags, channel and product ids, SDK name and versions, device identifiers with their overrides,
 * switches that turn id collection off, and a whitelist. post, postEvent and report each take an
 * event name with JSON properties.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

import java.util.List;

/**
 * 统计与设备信息所用的配置，由 ServiceLocator 给出（AdManagerConfig 实现）
 */
public interface AppConfig {
    Application getApplication();
    boolean isDebug();
    boolean isEnabled();
    boolean isStatDisabled();
    int getMode();
    int getEnvMode();
    String getChannelId();
    String getProductId();
    String getPlatform();
    String getSdkName();
    String getCoreVersion();
    String getSdkVersionName();
    int getSDKVersionCode();
    String getDeviceId();
    String getOaid();
    String getDeviceKey();
    String getOverrideDeviceId();
    String getDeviceInfoOverride();
    String getOverrideValue();
    String getSensitiveId();
    String getOptionalTag();
    String getUrlParam();
    String getExtra();
    String getAdditionalInfo();
    boolean isFixedId();
    boolean isImeiDisabled();
    boolean isDisabledDeviceId();
    List<String> getWhitelist();
    void post(String event, JSONObject params);
    void postEvent(String event, JSONObject params);
    void report(String event, JSONObject params);
}
