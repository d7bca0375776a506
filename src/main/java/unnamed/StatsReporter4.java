/*
 * Builds event payloads as JSON objects and hands them to EventTracker2, with one lazily created
 * instance holding the application context and a StrategyUploader. Each public report method fixes
 * an event type and goes through track or buildAndSend. buildAndSend collects the parsed id, log
 * code, type, scene, show index, caller overrides, a nested map that gains the current city, and
 * SIM state and battery level when positive. dispatch turns the type into an event name, drops the
 * event when that name is empty, lifts the nested object's entries to the top level and sends.
 * fetch skips this path and uploads through the StrategyUploader, only logging the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 负责行为数据上报工作
 */
public class StatsReporter4 {

    /**
     * Application context, so the shared instance does not keep a shorter-lived context alive;
     * passed to DeviceStats and EventTracker2.
     */
    private Context appContext;

    /**
     * Only fetch uses this uploader.
     */
    private StrategyUploader requester;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatsReporter4 instance;

    private StatsReporter4(Context context) {
        this.appContext = context.getApplicationContext();
        this.requester = new StrategyUploader(context.getApplicationContext());
    }

    /**
     * 负责参数构建与数据上报
     *
     * @param topicId         广告位 id，可解析为整数
     * @param logCode         行为编码
     * @param sceneFlag       行为触发来源
     * @param showIndex       显示序列号
     * @param reportType      细分事件类型，见 {@link EventType}
     * @param adRequest       对应的广告请求体
     * @param scenesOverrides 额外写入上报参数的键值
     */
    private void track(String topicId,
                       String logCode,
                       String sceneFlag,
                       int showIndex,
                       @EventType int reportType,
                       AdRequest2 adRequest,
                       Map<String, Object> scenesOverrides) {
        
        // A null extraParams makes buildAndSend create its own map for the city entry.
        buildAndSend(topicId, logCode, sceneFlag, showIndex, reportType, adRequest, scenesOverrides, null);
        
    }

    /**
     * 负责参数构建与数据上报
     *
     * @param topicId         广告位 id，可解析为整数
     * @param logCode         行为编码
     * @param sceneFlag       行为触发来源
     * @param showIndex       显示序列号
     * @param reportType      细分事件类型，见 {@link EventType}
     * @param adRequest       对应的广告请求体
     * @param scenesOverrides 额外写入上报参数的键值
     * @param extraParams     作为嵌套对象写入的附加参数
     */
    private void buildAndSend(String topicId,
                              String logCode,
                              String sceneFlag,
                              int showIndex,
                              @EventType int reportType,
                              AdRequest2 adRequest,
                              Map<String, Object> scenesOverrides,
                              Map<String, Object> extraParams) {

        //创建参数对象
        JSONObject jsonObject = new JSONObject();

        // Stays -1 when topicId is null or not numeric, since parseInt throws and the catch
        // ignores it: "123" gives 123, "abc" gives -1.
        int advertId = -1;
        try {
            advertId = Integer.parseInt(topicId);
        } catch (Exception e) {

        }
        // A JSONException here skips the remaining puts, but dispatch still runs with whatever
        // fields were already added.
        try {
            jsonObject.put(Strings.decrypt(""),advertId);
            jsonObject.put(Strings.decrypt(""),logCode);
            jsonObject.put(Strings.decrypt(""),reportType);
            jsonObject.put(Strings.decrypt(""),sceneFlag);
            // Positive indexes become strings and others an empty string: 3 gives "3", 0 or -1
            // gives "".
            jsonObject.put(Strings.decrypt(""),showIndex > 0 ? String.valueOf(showIndex) : "");
            jsonObject.put(Strings.decrypt(""), Strings.decrypt(TextUtils.equals(logCode, Strings.decrypt(""))
                                                                                            ? "" : ""));
            // Overrides are written after the fixed fields, so an override with the same key
            // replaces that field.
            if (scenesOverrides != null) {
                for (Map.Entry<String, Object> objectEntry : scenesOverrides.entrySet()) {
                    jsonObject.put(objectEntry.getKey(), objectEntry.getValue());
                }
            }

            // A caller-supplied map is changed in place by the city put below, so it must be
            // mutable.
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            UserInfo userInfo = ServiceLocator.get(FrequencyConfig.class).getUserInfo();
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
            extraParams.put(Strings.decrypt(""),currentCity);
            // Copies the map's entries into a new JSONObject, so later changes to extraParams do
            // not reach the payload.
            JSONObject extraParamObject = new JSONObject(extraParams);
            jsonObject.put(Strings.decrypt(""),extraParamObject);
            
            DeviceStats deviceStats = ServiceLocator.get(DeviceStats.class);
            int simState = deviceStats.getSimState(appContext);
            // Zero or negative SIM state is left out of the payload rather than sent.
            if (simState > 0) {
                jsonObject.put(Strings.decrypt(""),simState);
            }
            int batteryLevel = deviceStats.getBatteryLevel(appContext);
            // Same rule as SIM state: only a positive battery level is added.
            if (batteryLevel > 0) {
                jsonObject.put(Strings.decrypt(""),batteryLevel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Runs even after a JSONException, so a partly filled payload can still be sent.
        dispatch(jsonObject, reportType);
        
    }

    /**
     * 按事件类型确定事件名，展开嵌套参数后上报；未映射事件名的类型不上报
     */
    private void dispatch(@NonNull JSONObject jsonObject, @EventType int reportType) {
        
        // Stays empty for ACTION and for any int outside the listed cases, which makes the check
        // below return.
        String eventName = "";
        
        switch (reportType) {
            case EventType.VIEW:
                //展示
                eventName = Strings.decrypt("");
                break;
            case EventType.CLICK:
                //点击
                eventName = Strings.decrypt("");
                break;
            case EventType.MONITOR:
                //系统资源监控
                eventName = Strings.decrypt("");
                break;
            case EventType.RESOURCE_ERROR:
                //资源异常
                eventName = Strings.decrypt("");
                break;
            case EventType.TYPE_Process_TIME:
                //页面启动耗时
                eventName = Strings.decrypt("");
                break;
            case EventType.TYPE_EXPOSURE:
                //曝光
                eventName = Strings.decrypt("");
                break;
            // ACTION sets no name, so its events are built but never sent.
            case EventType.ACTION:
                break;
        }
        
        // Returns before the nested object is flattened, so nothing is changed or sent.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // optJSONObject gives null when the key is missing or its value is not an object; in that
        // case the payload is sent unflattened.
        JSONObject jsonData = jsonObject.optJSONObject(Strings.decrypt(""));
        if(jsonData != null) {
            jsonObject.remove(Strings.decrypt(""));
            try {
                // Entries are copied onto the top level after the nested object is removed; a
                // nested key that matches a top-level key, such as one from scenesOverrides,
                // overwrites it.
                Iterator<String> keyIterator = jsonData.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object obj = jsonData.opt(key);
                    jsonObject.put(key, obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //最后调用数据上报SDK
        EventTracker2.getInstance().send(appContext, eventName, jsonObject);
    }

    /**
     * 获取单例
     */
    public static StatsReporter4 getInstance(Context context) {
        // The unlocked check skips synchronization once the instance exists; the second check
        // stops two racing threads from both constructing one. The context is used only on the
        // first call; later arguments are ignored.
        if (instance == null) {
            synchronized (StatsReporter4.class) {
                if (instance == null) {
                    instance = new StatsReporter4(context);
                }
            }
        }
        return instance;
    }

    /**
     * 事件类型
     */
    @IntDef(value = {
            EventType.VIEW,
            EventType.CLICK,
            EventType.TYPE_Process_TIME,
            EventType.MONITOR,
            EventType.RESOURCE_ERROR,
            EventType.TYPE_EXPOSURE,
            EventType.ACTION,
    })

    public @interface EventType {

        /**
         * 展示
         */
        int VIEW = 0;
        /**
         * 点击
         */
        int CLICK = 1;

        /**
         * 无对应事件名，不会上报
         */
        int ACTION = 2;


        /**
         * 系统资源监控
         */
        int MONITOR = 3;

        /**
         * 系统资源异常
         */
        int RESOURCE_ERROR = 4;

        /**
         * 启动耗时
         */
        int TYPE_Process_TIME = 5;

        /**
         * 曝光
         */
        int TYPE_EXPOSURE = 6;

    }


    /**
     * 点击上报，带附加参数
     */
    public void reportClick(
            AdRequest2 adRequest,
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides,
            Map<String, Object> extraParams) {
        // adRequest must be non-null because getAdId is called on it directly; its id string is
        // parsed to an int in buildAndSend.
        buildAndSend(adRequest.getAdId(), logCode, sceneFlag, showIndex, EventType.CLICK, adRequest, scenesOverrides, extraParams);
    }
    /**
     * 曝光
     */
    public void reportExposure(
            AdRequest2 adRequest,
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides,
            Map<String, Object> extraParams) {
        // Same path as reportClick but tagged as exposure, type 6.
        buildAndSend(adRequest.getAdId(), logCode, sceneFlag, showIndex, EventType.TYPE_EXPOSURE, adRequest, scenesOverrides, extraParams);
    }


    /**
     * 展示上报，带附加参数
     */
    public void reportAction(
            AdRequest2 adRequest,
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides,
            Map<String, Object> extraParams) {
        // Sent as type VIEW (0), with the caller's extraParams nested.
        buildAndSend(adRequest.getAdId(), logCode, sceneFlag, showIndex, EventType.VIEW, adRequest, scenesOverrides, extraParams);
    }

    /**
     * 点击上报
     */
    public void reportEvent(
            AdRequest2 adRequest,
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // Goes through track, so the nested object holds only the current city.
        track(adRequest.getAdId(), logCode, sceneFlag, showIndex, EventType.CLICK, adRequest, scenesOverrides);
    }

    /**
     * 展示上报
     */
    public void reportView(
            AdRequest2 adRequest,
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // Same as reportEvent but tagged VIEW.
        track(adRequest.getAdId(), logCode, sceneFlag, showIndex, EventType.VIEW, adRequest, scenesOverrides);
    }


    /**
     * 资源异常上报
     */
    public void reportError(
            String logCode,
            String sceneFlag,
            String errorType,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // Arguments shift one slot: logCode fills the id slot and is parsed as an int (-1 if not
        // numeric), sceneFlag becomes the log code, errorType the scene, and no ad request is
        // given.
        track(logCode, sceneFlag, errorType, showIndex, EventType.RESOURCE_ERROR, null, scenesOverrides);
    }

    /**
     * 以类型 2 上报；该类型没有对应事件名，因此不会发送
     */
    public void reportLaunch(
            String logCode,
            String sceneFlag,
            String errorType,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // ACTION has no event name, so the full payload, device lookups included, is built and
        // then dropped in dispatch.
        track(logCode, sceneFlag, errorType, showIndex, EventType.ACTION, null, scenesOverrides);
    }

    /**
     * 启动耗时上报
     */
    public void reportPage(
            String logCode,
            String sceneFlag,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // A fixed decrypted value fills the log-code slot, and sceneFlag moves to the scene
        // position; logCode is parsed as the id.
        track(logCode, Strings.decrypt(""), sceneFlag, showIndex, EventType.TYPE_Process_TIME, null, scenesOverrides);
    }


    /**
     * 资源监控上报
     */
    public void reportStart(
            String logCode,
            String sceneFlag,
            String errorType,
            int showIndex,
            Map<String, Object> scenesOverrides) {
        // Same argument shift as reportError, tagged MONITOR (3).
        track(logCode, sceneFlag, errorType, showIndex, EventType.MONITOR, null, scenesOverrides);
    }


    /**
     * 通过请求器直接上报，并记录成功或失败日志
     */
    public void fetch(int resultCallBack,
                                  String topicId,
                                  String logCode,
                                  String sceneFlag,
                                  String actionFlag) {

        // Arguments go to uploadLegacy unchanged and no payload is built here; both callbacks only
        // log, with the failure message appended on error.
        requester.uploadLegacy(resultCallBack, topicId, logCode, sceneFlag, actionFlag, response -> {
            AdLogger.info(null,  Strings.decrypt(""));
        }, error -> {
            AdLogger.error(null,  Strings.decrypt("")+error.getMessage());
        });

    }
}
