/*
 * Turns ad lifecycle data held in an AdPositionConfig into JSON analytics events, and also writes
 * log-only setup diagnostics. Each public report method screens its input and moves the work off
 * the main thread through runAsync. It then fills a JSONObject with putBaseFields or
 * fillCommonFields, its own fields and putExtraBundle, and hands it to postAsync or enqueue on the
 * singleton. Both paths merge the device map collected once at construction through buildPayload
 * before EventTracker3 sends it; only postAsync may also forward to EventTracker2. The later
 * methods only write AdLogger lines when AppFacade.isLogEnabled() is true.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.JsonUtils;
import com.pipi.wallpaper.base.DeviceInformation;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.HashSet;

public class AdReporter {
   /**
    * Tag under which reportAdExposure and buildPayload print formatted JSON dumps in debug builds.
    * It is public, static and not final, so any caller can read or reassign it.
    */
   public static String logTag = StringDecoder.decrypt("");

   /**
    * Device and app fields shared by every event this instance sends. The field initializer builds
    * it once, when SingletonHolder first creates the instance, so AppContext.getAppContext() has
    * to be usable by the first getInstance() call. The map is unmodifiable, and buildPayload
    * copies it into a fresh JSONObject for each event rather than writing into it.
    */
   private final Map<String, Object> commonParams = collectDeviceInfo();
   /**
    * Maps a status code to the message text, or separator-joined list of texts, that lets an
    * exposure through the filter in reportAdExposure. Only matchesCode reads it, and the static
    * block below fills it once at class load.
    */
   private static final Map<Integer, String> codeMessages = new HashMap<>();

   /**
    * Returns the one instance held by SingletonHolder. The holder class is initialised on the
    * first call, which runs the constructor and collectDeviceInfo exactly once. The JVM's
    * class-initialisation lock makes that first creation thread-safe without any explicit locking
    * here.
    */
   public static AdReporter getInstance() {
      long start = System.currentTimeMillis();
      AdReporter result = SingletonHolder.getInstance();
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
      return result;
   }

   static {
      // A code missing from this table makes matchesCode return false. Nothing in this class
      // changes the entries after this block runs.
      codeMessages.put(310001, StringDecoder.decrypt(""));
      codeMessages.put(40021, StringDecoder.decrypt(""));
      codeMessages.put(40006, StringDecoder.decrypt(""));
      codeMessages.put(40004, StringDecoder.decrypt(""));
      codeMessages.put(40003, StringDecoder.decrypt(""));
      codeMessages.put(20001, StringDecoder.decrypt(""));
      codeMessages.put(6000, StringDecoder.decrypt(""));
      codeMessages.put(5004, StringDecoder.decrypt(""));
      // Code 200 maps to an empty message, so matchesCode accepts code 200 with any error message,
      // null included.
      codeMessages.put(200, "");
   }

   /**
    * Private so that instances come only from SingletonHolder.
    */
   private AdReporter() {
   }

   /**
    * Thin wrapper over reportExtra. The tag becomes its eventName argument and the message becomes
    * its key argument. The value is null, so reportExtra leaves that optional field out, and
    * reportExtra drops a null adInfo.
    */
   public static void reportWithTag(AdPositionConfig adInfo, String tag, int code, String message) {
      long start = System.currentTimeMillis();
      reportExtra(adInfo, tag, code, message, null);
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Thin wrapper over reportFailure with a null message. reportFailure skips the message field
    * when it is empty, so only the code is sent, and it is sent as text.
    */
   public static void reportCode(AdPositionConfig adInfo, int code) {
      long start = System.currentTimeMillis();
      reportFailure(adInfo, code, null);
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends the base fields plus the config's own extra bundle. A null adInfo returns before any
    * thread hop, because putBaseFields would dereference it. reportSimpleEvent, reportTiming and
    * reportBaseEvent below repeat this body line for line.
    */
   public static void reportBasic(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      // runAsync runs the lambda on BackgroundExecutor when called from the main thread and inline
      // otherwise. In the first case adInfo is read later, so changes the caller makes to it after
      // this call can show up in the payload.
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         // No try block is needed here. putBaseFields catches its own JSONException and
         // putExtraBundle throws none, so the event is posted even when some base field failed to
         // be written.
         putBaseFields(adInfo, payload);
         putExtraBundle(payload, adInfo);
         // postAsync applies runAsync once more. That second call hops threads again only if the
         // current thread is the main looper's thread.
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   public static void reportSimpleEvent(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         putBaseFields(adInfo, payload);
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   public static void reportTiming(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         putBaseFields(adInfo, payload);
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   public static void reportBaseEvent(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         putBaseFields(adInfo, payload);
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends the base fields plus version code, subtitle, last-modified and start times and
    * legacyValue2; the display name is added only when it is non-null. The try block also wraps
    * the postAsync call, so a JSONException from a put in this block drops the whole event instead
    * of posting a partial one.
    */
   public static void reportImpression(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getLegacyValue2());
            if (adInfo.getDisplayName() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getDisplayName());
            }
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Same shape as reportImpression, with getElapsedMillis2() in place of the legacy value and no
    * display-name field.
    */
   public static void reportStart(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getElapsedMillis2());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Failure event. Unlike the other adInfo reporters, it logs a warning before returning on a
    * null adInfo. The code is written as a String, so code 40004 goes out as the text 40004,
    * whereas reportExtra and reportAdResult write the code as a number.
    */
   public static void reportFailure(AdPositionConfig adInfo, int code, String message) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         AdLogger.logWarning(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         // The debug trace with the position id is written from inside the lambda, so it comes
         // from whichever thread builds the payload.
         AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adInfo.getPositionId() + StringDecoder.decrypt(""));
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            payload.put(StringDecoder.decrypt(""), String.valueOf(code));
            // An empty or null message is left out, which is what reportCode relies on.
            if (!TextUtils.isEmpty(message)) {
               payload.put(StringDecoder.decrypt(""), message);
            }
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Writes the per-ad fields most events share; adInfo must be non-null. fillCommonFields runs
    * first, and JSONObject.put overwrites, so any key written again below replaces its earlier
    * value. All puts share one try block: a JSONException stops at the failing field and keeps the
    * fields already written. The exception is printed and swallowed, and the caller carries on and
    * posts the partial payload.
    */
   private static void putBaseFields(AdPositionConfig adInfo, JSONObject payload) {
      long start = System.currentTimeMillis();
      fillCommonFields(adInfo, payload);
      try {
         payload.put(StringDecoder.decrypt(""), adInfo.getStatus());
         payload.put(StringDecoder.decrypt(""), adInfo.getPositionId());
         payload.put(StringDecoder.decrypt(""), adInfo.getSessionId());
         payload.put(StringDecoder.decrypt(""), adInfo.getSourceType());
         payload.put(StringDecoder.decrypt(""), adInfo.getCode2());
         payload.put(StringDecoder.decrypt(""), adInfo.getCallbackId());
         payload.put(StringDecoder.decrypt(""), adInfo.getAdType());
         payload.put(StringDecoder.decrypt(""), adInfo.getAdStyle());
         payload.put(StringDecoder.decrypt(""), adInfo.getAdCount());
         payload.put(StringDecoder.decrypt(""), adInfo.getAdSource());
         payload.put(StringDecoder.decrypt(""), adInfo.getRatio());
         // Optional string fields from here on are written only when TextUtils.isEmpty is false,
         // so null and empty strings are both left out rather than sent as empty values.
         if (!TextUtils.isEmpty(adInfo.getTitle3())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getTitle3());
         }
         // A load duration of -1 means unknown and is left out. Any other value, 0 included, is
         // sent.
         long loadDuration = adInfo.getLoadDuration();
         if (loadDuration != -1L) {
            payload.put(StringDecoder.decrypt(""), loadDuration);
         }
         if (!TextUtils.isEmpty(adInfo.getTraceId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getTraceId());
         }
         if (!TextUtils.isEmpty(""+adInfo.getGroupId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getGroupId());
         }
         if (!TextUtils.isEmpty(adInfo.getStrategyId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getStrategyId());
         }
         if (!TextUtils.isEmpty(adInfo.getSceneId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getSceneId());
         }
         if (!TextUtils.isEmpty(adInfo.getPageName())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getPageName());
         }
         if (!TextUtils.isEmpty(adInfo.getModuleName())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getModuleName());
         }
         if (!TextUtils.isEmpty(adInfo.getActivityName())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getActivityName());
         }
         if (!TextUtils.isEmpty(adInfo.getEntrance())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getEntrance());
         }
         if (!TextUtils.isEmpty(adInfo.getTaskId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getTaskId());
         }
         if (adInfo.getExtraData() != null) {
            payload.put(StringDecoder.decrypt(""), adInfo.getExtraData());
         }
         payload.put(StringDecoder.decrypt(""), adInfo.getEcpm());
         payload.put(StringDecoder.decrypt(""), adInfo.getBidEcpm());
         payload.put(StringDecoder.decrypt(""), adInfo.getPriceSource());
         // The bid token is read once into a local, so the emptiness test and the written value
         // come from the same call.
         String bidToken = adInfo.getBidToken();
         if (!TextUtils.isEmpty(bidToken)) {
            payload.put(StringDecoder.decrypt(""), bidToken);
         }
         payload.put(StringDecoder.decrypt(""), adInfo.getRequestCount());
         payload.put(StringDecoder.decrypt(""), adInfo.getFillCount());
         payload.put(StringDecoder.decrypt(""), adInfo.getAdStatus());
         payload.put(StringDecoder.decrypt(""), adInfo.getCacheFlag());
         payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
         payload.put(StringDecoder.decrypt(""), adInfo.getUserId());
         payload.put(StringDecoder.decrypt(""), adInfo.getUserType());
         if (!TextUtils.isEmpty(adInfo.getChannel())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getChannel());
         }
         // The third-party name is written only when the id is non-empty, and the name itself is
         // not checked. A null name simply leaves its key absent, because org.json drops keys put
         // with null. The mediation pair below follows the same rule.
         if (!TextUtils.isEmpty(adInfo.getThirdPartyId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getThirdPartyName());
            payload.put(StringDecoder.decrypt(""), adInfo.getThirdPartyId());
         }
         if (!TextUtils.isEmpty(adInfo.getMaterialId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getMaterialId());
         }
         if (!TextUtils.isEmpty(adInfo.getMediationId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getMediationName());
            payload.put(StringDecoder.decrypt(""), adInfo.getMediationId());
         }
         // The global switch is read before the level is written. The weight from AdConfigProvider
         // is added only when the switch is on and the weight is non-null: with the switch on and
         // a weight of 1.5, 1.5 is added; with the switch off, the weight is not looked up at all.
         boolean valueEnabled = AdConfigProvider.isSwitchOn();
         payload.put(StringDecoder.decrypt(""), adInfo.getLevel());
         if (valueEnabled) {
            Double value = AdConfigProvider.getWeight();
            if (value != null) {
               payload.put(StringDecoder.decrypt(""), value.doubleValue());
            }
         }
         payload.put(StringDecoder.decrypt(""), adInfo.getRetryFlag());
         if (!TextUtils.isEmpty(adInfo.getAbTestId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getAbTestId());
         }
         if (!TextUtils.isEmpty(adInfo.getExperimentId())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getExperimentId());
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Send path behind enqueue. It merges the common device fields through buildPayload and gives
    * the result to EventTracker3 only. If buildPayload throws, the event is dropped without a
    * trace, unlike dispatchJson, which then sends the unmerged payload.
    */
   private void postToChannel(String eventName, JSONObject payload) {
      long start = System.currentTimeMillis();
      try {
         JSONObject full = buildPayload(eventName, payload);
         EventTracker3.getInstance(AppContext.getAppContext()).sendEvent(eventName, full);
      } catch (JSONException e) {
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
   }

   /**
    * Returns whatever IdGenerator.generateUniqueId() gives; this class adds nothing to it.
    */
   public static String getUuid() {
      long start = System.currentTimeMillis();
      String uuid = IdGenerator.generateUniqueId();
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
      return uuid;
   }

   /**
    * Sends a small user-level event: retry count, username, the AdConfigProvider token and the app
    * config value, plus the extra bundle. adInfo is not null-checked here, so callers must pass
    * one. The try ends before putExtraBundle and postAsync, so the event is still posted when a
    * put fails, carrying only the fields written before the failure.
    */
   public static void reportUser(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), adInfo.getRetryCount2());
            payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
            payload.put(StringDecoder.decrypt(""), AdConfigProvider.getInstance().getConfigToken());
            payload.put(StringDecoder.decrypt(""), AppContext.getConfig().getConfigValue());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Same as reportImpression without the display-name field.
    */
   public static void reportPlain(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getLegacyValue2());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends the base fields plus last-modified time, start time and alias. reportWithValue adds one
    * integer to this same set.
    */
   public static void reportMeta(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Free-form key and value event with no ad config. It goes through enqueue, so it reaches
    * EventTracker3 through postToChannel and is not considered for EventTracker2 forwarding. A
    * failed put is printed and the event is still queued with what was written.
    */
   public static void reportKeyValue(String key, String value) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), key);
            payload.put(StringDecoder.decrypt(""), value);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         getInstance().enqueue(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Detailed event for a given code, written as a number. key, eventName and value are each added
    * only when non-empty, which is why reportWithTag's null value leaves that field out.
    * remainingTime2 uses -1.0 for not set and is skipped then; checksum2 is skipped when it is
    * null.
    */
   public static void reportExtra(AdPositionConfig adInfo, String eventName, int code, String key, String value) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), code);
            if (!TextUtils.isEmpty(key)) {
               payload.put(StringDecoder.decrypt(""), key);
            }
            if (!TextUtils.isEmpty(eventName)) {
               payload.put(StringDecoder.decrypt(""), eventName);
            }
            if (!TextUtils.isEmpty(adInfo.getDescription2())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getDescription2());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getDescription());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            if (adInfo.getChecksum2() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getChecksum2());
            }
            if (adInfo.getRemainingTime2() != -1.0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getRemainingTime2());
            }
            if (!TextUtils.isEmpty(value)) {
               payload.put(StringDecoder.decrypt(""), value);
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getRatio2());
            payload.put(StringDecoder.decrypt(""), adInfo.getWeight());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Builds on fillCommonFields rather than putBaseFields, so status, position id, session id and
    * the other per-ad base fields are absent. getHelpText2() is read for two separate keys, and
    * putLimitFields adds the limit settings. The try closes before the bundle copy and the post,
    * so a failed put still sends a partial event. adInfo is not null-checked.
    */
   public static void reportDetail(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            fillCommonFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getCode2());
            payload.put(StringDecoder.decrypt(""), adInfo.getCallbackId());
            payload.put(StringDecoder.decrypt(""), adInfo.getStatus2());
            payload.put(StringDecoder.decrypt(""), adInfo.getHelpText2());
            payload.put(StringDecoder.decrypt(""), adInfo.getHelpText2());
            payload.put(StringDecoder.decrypt(""), adInfo.getSummary());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
            payload.put(StringDecoder.decrypt(""), adInfo.getRegion2());
            payload.put(StringDecoder.decrypt(""), adInfo.getEnabled2());
            putLimitFields(payload, adInfo);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Writes identity and context fields used by putBaseFields, reportDetail, reportOverview and
    * reportStatistics. Those callers run it first, so their own puts can replace any key it
    * writes. The whole body sits in one try: a failing put stops the rest of this method only, and
    * the caller continues.
    */
   private static void fillCommonFields(AdPositionConfig adInfo, JSONObject payload) {
      long start = System.currentTimeMillis();
      try {
         payload.put(StringDecoder.decrypt(""), adInfo.getOverrideFlag());
         payload.put(StringDecoder.decrypt(""), adInfo.getRetryCount2());
         payload.put(StringDecoder.decrypt(""), adInfo.getKey());
         // An empty or null name switches the pair of fields written here: retryCount2 and
         // lastValue when the name is empty, the name and token when it is present.
         String cat = adInfo.getName();
         if (TextUtils.isEmpty(cat)) {
            payload.put(StringDecoder.decrypt(""), adInfo.getRetryCount2());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastValue());
         } else {
            payload.put(StringDecoder.decrypt(""), cat);
            payload.put(StringDecoder.decrypt(""), adInfo.getToken());
         }
         // lastValue is written here whichever branch ran above, so it is read up to twice per
         // call.
         payload.put(StringDecoder.decrypt(""), adInfo.getLastValue());
         payload.put(StringDecoder.decrypt(""), adInfo.getPlatform());
         payload.put(StringDecoder.decrypt(""), adInfo.getTitle2());
         payload.put(StringDecoder.decrypt(""), adInfo.getCategory());
         payload.put(StringDecoder.decrypt(""), adInfo.getDepth());
         payload.put(StringDecoder.decrypt(""), AdConfigProvider.getInstance().getConfigToken());
         payload.put(StringDecoder.decrypt(""), AppContext.getConfig().getConfigValue());
         payload.put(StringDecoder.decrypt(""), adInfo.getScore());
         if (!TextUtils.isEmpty(adInfo.getLegacyValue())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getLegacyValue());
         }
         if (!TextUtils.isEmpty(adInfo.getPath3())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getPath3());
         }
         payload.put(StringDecoder.decrypt(""), adInfo.getScore2());
         payload.put(StringDecoder.decrypt(""), adInfo.getRatio());
         if (!TextUtils.isEmpty(adInfo.getTitle3())) {
            payload.put(StringDecoder.decrypt(""), adInfo.getTitle3());
         }
         // The IP and city come from the account service only when the service is registered and
         // has user info. Otherwise these keys are simply absent.
         AccountService accountService = ServiceLocator.getService(AccountService.class);
         if (accountService != null) {
            UserInfo userInfo = accountService.getUserInfo();
            if (userInfo != null) {
               String ip = userInfo.getCurrentIp();
               String addr = userInfo.getCurrentCity();
               payload.put(StringDecoder.decrypt(""), ip);
               payload.put(StringDecoder.decrypt(""), addr);
            }
         }
         payload.put(StringDecoder.decrypt(""), adInfo.getRemainingTime());
      } catch (JSONException e) {
         e.printStackTrace();
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Same fields as reportDisplay, plus enabledFlag when it is non-null. The null check on adInfo
    * sits inside the lambda here, so a null adInfo still costs a thread hop from the main thread
    * before it is dropped.
    */
   public static void reportView(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         if (adInfo == null) {
            long timeCost_1 = System.currentTimeMillis() - start_1;
            if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
            return;
         }
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            if (adInfo.getChecksum2() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getChecksum2());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getPosition());
            payload.put(StringDecoder.decrypt(""), adInfo.getPriority2());
            if (adInfo.getEnabledFlag() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getEnabledFlag());
            }
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends the base fields plus version code, subtitle, the two timestamps, checksum2 when
    * non-null, position and priority2.
    */
   public static void reportDisplay(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            if (adInfo.getChecksum2() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getChecksum2());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getPosition());
            payload.put(StringDecoder.decrypt(""), adInfo.getPriority2());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Like reportDisplay, but sends getElapsed2() instead of checksum, position and priority, plus
    * enabledFlag when it is non-null.
    */
   public static void reportState(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getElapsed2());
            if (adInfo.getEnabledFlag() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getEnabledFlag());
            }
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends the base fields plus the code and message of err. Only adInfo is null-checked, so err
    * must be non-null: it is dereferenced inside a try that catches JSONException only, and a null
    * err ends the lambda with an exception before anything is sent.
    */
   public static void reportPairEvent(AdPositionConfig adInfo, AdError2 err) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), err.getCode());
            payload.put(StringDecoder.decrypt(""), err.getMessage());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getLegacyValue2());
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Per-source record event built from putAdFields plus source, position, type, network, price
    * and request id, and sent through enqueue. record is not null-checked.
    */
   public static void reportAdRecord(AdPositionConfig record) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            putAdFields(record, payload);
            payload.put(StringDecoder.decrypt(""), record.getSourceId());
            payload.put(StringDecoder.decrypt(""), record.getPositionId());
            payload.put(StringDecoder.decrypt(""), record.getAdType());
            payload.put(StringDecoder.decrypt(""), record.getNetworkName());
            // A request time of 0 or less counts as unset and is left out.
            long reqTime = record.getRequestTime();
            if (reqTime > 0) {
               payload.put(StringDecoder.decrypt(""), reqTime);
            }
            payload.put(StringDecoder.decrypt(""), record.getPrice());
            payload.put(StringDecoder.decrypt(""), record.getRequestId());
            // getStatusText turns the numeric show type into the text that is sent; the raw number
            // is not written.
            int state = record.getShowType();
            payload.put(StringDecoder.decrypt(""), record.getStatusText(state));
            int delay = record.getRetryCount();
            // Retry counts above zero are sent as they are, and zero or negative counts become -1:
            // 3 goes out as 3 and 0 as -1.
            payload.put(StringDecoder.decrypt(""), delay > 0 ? delay : -1);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         getInstance().enqueue(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Result event for one load attempt. plan may be null, in which case its ad source id and
    * position are skipped; a null adInfo is caught only after the thread hop. Device identifiers
    * from DeviceInfo2 and DeviceInformation are read on each call rather than taken from
    * commonParams. The bundle and then the bidding extras, bid result included, are added.
    */
   public static void reportAdResult(AdPositionConfig adInfo, AdPositionConfig plan, int code, String reason) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         if (adInfo == null) {
            long timeCost_1 = System.currentTimeMillis() - start_1;
            if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
            return;
         }
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), code);
            payload.put(StringDecoder.decrypt(""), reason);
            if (!TextUtils.isEmpty(adInfo.getDescription2())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getDescription2());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getDescription());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            if (adInfo.getChecksum2() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getChecksum2());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getElapsedUptime());
            if (adInfo.getRemainingTime2() != -1.0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getRemainingTime2());
            }
            // Only a positive getRemainingTime3() is sent; 0 and negative values mean unset.
            long showTime = adInfo.getRemainingTime3();
            if (showTime > 0L) {
               payload.put(StringDecoder.decrypt(""), showTime);
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getScore2());
            if (!TextUtils.isEmpty(adInfo.getTitle3())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getTitle3());
            }
            if (plan != null) {
               if (!TextUtils.isEmpty(plan.getAdSourceId())) {
                  payload.put(StringDecoder.decrypt(""), plan.getAdSourceId());
               }
               if (plan.getAdPosition() != null) {
                  payload.put(StringDecoder.decrypt(""), plan.getAdPosition());
               }
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getRatio2());
            payload.put(StringDecoder.decrypt(""), adInfo.getWeight());
            if (adInfo.getDisplayName() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getDisplayName());
            }
            if (adInfo.getLabel() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLabel());
            }
            payload.put(StringDecoder.decrypt(""), DeviceInfo2.getMacAddress(AppContext.getAppContext()));
            payload.put(StringDecoder.decrypt(""), DeviceInfo2.isAdbEnabled(AppContext.getAppContext()));
            payload.put(StringDecoder.decrypt(""), DeviceInformation.getDeviceId());
            if (adInfo.getMaxSize() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getMaxSize());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getSummary2());
            // putExtras runs after the bundle copy, so its bidding fields replace any same-named
            // keys the bundle brought in. reportAdExposure uses the opposite order.
            putExtraBundle(payload, adInfo);
            putExtras(payload, adInfo, true);
            // getValue() is added only when the status equals one decoded constant and the value
            // is positive. Calling equals on the constant lets a null status count as unequal
            // instead of throwing.
            if (StringDecoder.decrypt("").equals(adInfo.getStatus()) && adInfo.getValue() > 0.0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getValue());
            }
            // Code 200 and every other code take separate postAsync calls, each with its own
            // decoded event name, on the same payload.
            if (code == 200) {
               getInstance().postAsync(StringDecoder.decrypt(""), payload);
            } else {
               getInstance().postAsync(StringDecoder.decrypt(""), payload);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   // A code listed with an empty message always matches; otherwise the message must equal one of the listed ones
   private static boolean matchesCode(int code, String errMsg) {
      // Code 12345, absent from the table, returns false at the end. Code 200 returns true
      // whatever errMsg is. For a listed code with a single message M, errMsg must equal M
      // exactly, case included.
      long start = System.currentTimeMillis();
      if (codeMessages.containsKey(code)) {
         String required = codeMessages.get(code);
         if (TextUtils.isEmpty(required)) {
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1747991833876L) System.out.println(timeCost + "");
            return true;
         }
         if (required != null) {
            if (!required.contains(StringDecoder.decrypt(""))) {
               boolean result = required.equals(errMsg);
               long timeCost = System.currentTimeMillis() - start;
               if (timeCost > 1747991833876L) System.out.println(timeCost + "");
               return result;
            } else {
               // String.split treats the decoded separator as a regular expression. For a stored
               // value A<sep>B, errMsg matches when it equals A or B. A null errMsg matches no
               // part, since part.equals(null) is false.
               String[] parts = required.split(StringDecoder.decrypt(""));
               for (String part : parts) {
                  if (part.equals(errMsg)) {
                     long timeCost = System.currentTimeMillis() - start;
                     if (timeCost > 1747991833876L) System.out.println(timeCost + "");
                     return true;
                  }
               }
            }
         }
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
      return false;
   }

   /**
    * Exposure event behind three gates. A config that is not reportable is not posted; in debug
    * builds its would-be payload is printed instead. For two particular ad sources, any ad status
    * other than one decoded value must also pass matchesCode, or the event is likewise only
    * printed in debug builds. Other reportable sources, and that one status, go straight to the
    * full payload.
    */
   public static void reportAdExposure(AdPositionConfig adInfo, int status, String errMsg) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833876L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         if (!adInfo.isReportable()) {
            if (AppContext.isDebugBuild()) {
               try {
                  JSONObject payload = new JSONObject();
                  putBaseFields(adInfo, payload);
                  payload.put(StringDecoder.decrypt(""), status);
                  payload.put(StringDecoder.decrypt(""), errMsg);
                  payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
                  payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
                  payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
                  if (adInfo.getLoadStartTime() > 0L) {
                     payload.put(StringDecoder.decrypt(""), adInfo.getLoadStartTime());
                  }
                  if (adInfo.getLoadEndTime() > 0L) {
                     payload.put(StringDecoder.decrypt(""), adInfo.getLoadEndTime());
                  }
                  // The debug dump puts a decoded label and the payload into a wrapper object,
                  // pretty-prints it with JsonUtils.formatJson and logs it under logTag; nothing
                  // is sent.
                  JSONObject debugPrint = new JSONObject();
                  debugPrint.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                  debugPrint.put(StringDecoder.decrypt(""), payload);
                  AdLogger.logDebug(logTag, JsonUtils.formatJson(debugPrint.toString()));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
            long timeCost_1 = System.currentTimeMillis() - start_1;
            if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
            return;
         }
         // getAdSource() is called before equals, so it must be non-null once the config is
         // reportable.
         if (adInfo.getAdSource().equals(StringDecoder.decrypt("")) || adInfo.getAdSource().equals(StringDecoder.decrypt(""))) {
            // The decoded constant is the receiver here, so a null ad status counts as unequal and
            // goes on to the matchesCode check.
            if (!StringDecoder.decrypt("").equals(adInfo.getAdStatus())) {
               if (!matchesCode(status, errMsg)) {
                  if (AppContext.isDebugBuild()) {
                     try {
                        JSONObject payload = new JSONObject();
                        putBaseFields(adInfo, payload);
                        payload.put(StringDecoder.decrypt(""), status);
                        payload.put(StringDecoder.decrypt(""), errMsg);
                        payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
                        payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
                        payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
                        if (adInfo.getLoadStartTime() > 0L) {
                           payload.put(StringDecoder.decrypt(""), adInfo.getLoadStartTime());
                        }
                        if (adInfo.getLoadEndTime() > 0L) {
                           payload.put(StringDecoder.decrypt(""), adInfo.getLoadEndTime());
                        }
                        JSONObject debugPrint = new JSONObject();
                        debugPrint.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        debugPrint.put(StringDecoder.decrypt(""), payload);
                        AdLogger.logDebug(logTag, JsonUtils.formatJson(debugPrint.toString()));
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }
                  }
                  long timeCost_1 = System.currentTimeMillis() - start_1;
                  if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
                  return;
               }
            } else {
               // This status skips the code filter; it is logged and the event is posted below.
               AdLogger.logInfo(logTag, StringDecoder.decrypt(""));
            }
         }
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), status);
            payload.put(StringDecoder.decrypt(""), errMsg);
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            // Load start and end times are sent only when they are positive.
            if (adInfo.getLoadStartTime() > 0L) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLoadStartTime());
            }
            if (adInfo.getLoadEndTime() > 0L) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLoadEndTime());
            }
            // maxSize and error detail appear only in the posted payload, not in the debug-only
            // dumps above.
            if (adInfo.getMaxSize() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getMaxSize());
            }
            if (!TextUtils.isEmpty(adInfo.getErrorDetail())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getErrorDetail());
            }
            // putExtras runs with includeResult false, so no bid result is sent. The bundle is
            // copied after it, the reverse of reportAdResult's order, which matters if both write
            // the same key.
            putExtras(payload, adInfo, false);
            putExtraBundle(payload, adInfo);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         // The post sits outside the try, so a failed put still sends the fields written before
         // it.
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   // Work started on the main thread is moved to a background executor
   private static void runAsync(Runnable task) {
      // Plain threads without a Looper get null from myLooper() and run the task inline, as do
      // looper threads other than the main one. An inline run makes the caller wait until the
      // payload is built and dispatched, and any exception the task throws reaches the caller.
      long start = System.currentTimeMillis();
      if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
         BackgroundExecutor.execute(task);
      } else {
         task.run();
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
   }

   /**
    * Code and message status event sent through enqueueEvent. A JSONException here is swallowed
    * without printing, and because enqueueEvent sits inside the try, nothing is queued in that
    * case.
    */
   public static void reportStatus(int code, String message) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), code);
            payload.put(StringDecoder.decrypt(""), message);
            enqueueEvent(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   public static void reportNoop(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Copies limit settings from a position config bean onto adInfo, where putLimitFields and
    * reportStatistics later read them. A non-empty strategy is stored with limit type 7; otherwise
    * the type is reset to 0 and any earlier strategy is left as it was. Both arguments must be
    * non-null.
    */
   public static void applyLimitConfig(AdPositionConfig adInfo, PositionConfigBean bean) {
      long start = System.currentTimeMillis();
      if (!TextUtils.isEmpty(bean.getLimitStg())) {
         AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + bean.getLimitStg());
         adInfo.setLimitStrategy(bean.getLimitStg());
         adInfo.setLimitType(7);
      } else {
         adInfo.setLimitType(0);
      }
      // Id and platform lists are copied only when non-null and non-empty, so an empty list in the
      // bean keeps whatever adInfo already held.
      if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
         // The lists are serialised with fastjson only in debug builds, so release builds skip
         // that work.
         if (AppContext.isDebugBuild()) {
            AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(bean.getLimitAdId()));
         }
         adInfo.setLimitAdIds(bean.getLimitAdId());
      }
      if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
         if (AppContext.isDebugBuild()) {
            AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(bean.getLimitPlatform()));
         }
         adInfo.setLimitPlatforms(bean.getLimitPlatform());
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Like reportDetail, it starts from fillCommonFields, but it adds ad source, type, style and
    * count instead of the summary, region and enabled fields. adInfo is not null-checked.
    */
   public static void reportOverview(AdPositionConfig adInfo) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            fillCommonFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getAdSource());
            payload.put(StringDecoder.decrypt(""), adInfo.getCode2());
            payload.put(StringDecoder.decrypt(""), adInfo.getCallbackId());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdType());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdStyle());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getStatus2());
            payload.put(StringDecoder.decrypt(""), adInfo.getHelpText2());
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
            putLimitFields(payload, adInfo);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Load-configuration event for one ad source. requestMode 2 sets isBidding, and bidding configs
    * carry neither a fail reason nor failure details; failure details also need loadType 2 or 4.
    * For example, requestMode 1 with loadType 4 sends the fail type text, error code, count,
    * message and timeout. requestMode 2 with loadType 4 sends only load status, extra info and
    * loadType.
    */
   public static void reportAdConfig(AdPositionConfig record) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            // loadType is read before the puts and written last, after all the fields that depend
            // on it.
            int loadType = record.getLoadType();
            int requestMode = record.getRequestMode();
            boolean isBidding = requestMode == 2;
            putAdFields(record, payload);
            payload.put(StringDecoder.decrypt(""), record.getLoadStatus());
            if (!isBidding) {
               payload.put(StringDecoder.decrypt(""), record.getFailReason());
            }
            if (!isBidding && (loadType == 2 || loadType == 4)) {
               payload.put(StringDecoder.decrypt(""), record.getStatusText(record.getFailType()));
               if (!TextUtils.isEmpty(record.getErrorCode())) {
                  payload.put(StringDecoder.decrypt(""), record.getErrorCode());
               }
               payload.put(StringDecoder.decrypt(""), record.getErrorCount());
               if (!TextUtils.isEmpty(record.getErrorMessage())) {
                  payload.put(StringDecoder.decrypt(""), record.getErrorMessage());
               }
               payload.put(StringDecoder.decrypt(""), record.getTimeout());
            }
            if (!TextUtils.isEmpty(record.getExtraInfo())) {
               payload.put(StringDecoder.decrypt(""), record.getExtraInfo());
            }
            payload.put(StringDecoder.decrypt(""), loadType);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         getInstance().enqueue(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Adds bidding outcome fields; a JSONException propagates to the caller's try. Winner,
    * competitor and bidding id are written only when non-empty, and the competitor price only
    * alongside a competitor. includeResult decides whether getBidResult() is sent, while region2
    * is written on every call.
    */
   private static void putExtras(JSONObject payload, AdPositionConfig adInfo, boolean includeResult) throws JSONException {
      long start = System.currentTimeMillis();
      if (!TextUtils.isEmpty(adInfo.getWinner())) {
         payload.put(StringDecoder.decrypt(""), adInfo.getWinner());
      }
      // A negative win price means none and is skipped, while 0.0 is sent. A NaN price also fails
      // the >= test and is skipped.
      if (adInfo.getWinPrice() >= 0.0) {
         payload.put(StringDecoder.decrypt(""), adInfo.getWinPrice());
      }
      payload.put(StringDecoder.decrypt(""), adInfo.getBiddingType());
      if (!TextUtils.isEmpty(adInfo.getCompetitor())) {
         payload.put(StringDecoder.decrypt(""), adInfo.getCompetitor());
         payload.put(StringDecoder.decrypt(""), adInfo.getCompetitorPrice());
      }
      if (!TextUtils.isEmpty(adInfo.getBiddingId())) {
         payload.put(StringDecoder.decrypt(""), adInfo.getBiddingId());
      }
      if (!TextUtils.isEmpty(adInfo.getEnabled2())) {
         payload.put(StringDecoder.decrypt(""), adInfo.getEnabled2());
      }
      if (includeResult) {
         payload.put(StringDecoder.decrypt(""), adInfo.getBidResult());
      }
      payload.put(StringDecoder.decrypt(""), adInfo.getRegion2());
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Builds the final event in this order: a copy of commonParams; app name, city and a send-time
    * timestamp; the entries of base through ReportUtils.copyJson; and three fields written last,
    * so base cannot override them. A null city leaves its key absent, because org.json drops keys
    * put with null. The timestamp uses java.sql.Timestamp's text form: date, time and fractional
    * seconds.
    */
   private JSONObject buildPayload(String eventName, JSONObject base) throws JSONException {
      long start = System.currentTimeMillis();
      JSONObject full = new JSONObject(commonParams);
      // The app name is read for each event, not cached with the other device fields.
      String pkg = AppHelper.getAppName(AppContext.getAppContext());
      full.put(StringDecoder.decrypt(""), pkg);
      AccountService accountService = ServiceLocator.getService(AccountService.class);
      UserInfo user = accountService != null ? accountService.getUserInfo() : null;
      String city = user != null ? user.getCurrentCity() : null;
      full.put(StringDecoder.decrypt(""), city);
      full.put(StringDecoder.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
      ReportUtils.copyJson(base, full);
      // This flag calls equals on pkg, so AppHelper.getAppName must not return null.
      full.put(StringDecoder.decrypt(""), pkg.equals(StringDecoder.decrypt("")));
      full.put(StringDecoder.decrypt(""), pkg);
      full.put(StringDecoder.decrypt(""), true);
      // In debug builds the event is printed. An event whose name starts with a decoded prefix
      // shows only the caller's base fields; any other event shows the merged payload.
      if (AppContext.isDebugBuild()) {
         JSONObject debugPrint = new JSONObject();
         if (eventName.startsWith(StringDecoder.decrypt(""))) {
            debugPrint.put(eventName, base);
         } else {
            debugPrint.put(eventName, full);
         }
         AdLogger.logDebug(logTag, JsonUtils.formatJson(debugPrint.toString()));
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
      return full;
   }

   /**
    * Writes the limit strategy and the non-empty id and platform lists set by applyLimitConfig;
    * empty or missing values produce no key. A JSONException propagates to the caller.
    */
   private static void putLimitFields(JSONObject payload, AdPositionConfig adInfo) throws JSONException {
      long start = System.currentTimeMillis();
      if (!TextUtils.isEmpty(adInfo.getLimitStrategy())) {
         payload.put(StringDecoder.decrypt(""), adInfo.getLimitStrategy());
      }
      if (adInfo.getLimitAdIds() != null && adInfo.getLimitAdIds().size() > 0) {
         payload.put(StringDecoder.decrypt(""), adInfo.getLimitAdIds());
      }
      if (adInfo.getLimitPlatforms() != null && adInfo.getLimitPlatforms().size() > 0) {
         payload.put(StringDecoder.decrypt(""), adInfo.getLimitPlatforms());
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Copies the config's own payload object into target through ReportUtils.copyJson. A null
    * payload is skipped, but source itself must be non-null.
    */
   private static void putExtraBundle(JSONObject target, AdPositionConfig source) {
      long start = System.currentTimeMillis();
      if (source.getPayload() != null) {
         ReportUtils.copyJson(source.getPayload(), target);
      }
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Send path behind postAsync. If buildPayload fails, data keeps the unmerged payload, which is
    * still sent to EventTracker3. Forwarding to EventTracker2 is handed to TaskExecutor2 rather
    * than run in this method.
    */
   private void dispatchJson(JSONObject data, String eventName) {
      long start = System.currentTimeMillis();
      try {
         data = buildPayload(eventName, data);
      } catch (JSONException e) {
      }
      EventTracker3.getInstance(AppContext.getAppContext()).sendEvent(eventName, data);
      // data is reassigned above, so the lambda needs this effectively final copy to capture.
      JSONObject finalData = data;
      TaskExecutor2.post(() -> {
         long start_1 = System.currentTimeMillis();
         // Only these two event names reach EventTracker2; every other event goes to EventTracker3
         // alone.
         if (eventName.equals(StringDecoder.decrypt("")) || eventName.equals(StringDecoder.decrypt(""))) {
            EventTracker2.getInstance().trackEvent(AppContext.getAppContext(), eventName, finalData);
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
   }

   /**
    * Collects fields that do not change while the process runs: OS version, brand and model, app
    * version, screen size and fixed identifiers. Each step that can fail has a fallback. A null OS
    * version gets a decoded default and an empty model a decoded placeholder. Missing package info
    * leaves the version keys out, and a display error falls back to the DisplayMetrics size.
    */
   private Map<String, Object> collectDeviceInfo() {
      long start = System.currentTimeMillis();
      Map<String, Object> map = new HashMap<>();
      map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      String osVersionKey = StringDecoder.decrypt("");
      String osVersion = Build.VERSION.RELEASE;
      map.put(osVersionKey, osVersion == null ? StringDecoder.decrypt("") : osVersion);
      map.put(StringDecoder.decrypt(""), osVersion == null ? StringDecoder.decrypt("") : osVersion);
      map.put(StringDecoder.decrypt(""), ReportUtils.getBrand());
      map.put(StringDecoder.decrypt(""), ReportUtils.getBrand());
      map.put(StringDecoder.decrypt(""), Build.BRAND);
      String model = Build.MODEL;
      // TextUtils.isEmpty catches both null and the empty string. A model made only of spaces
      // passes the test and is written as an empty string after trim.
      if (TextUtils.isEmpty(model)) {
         map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
         map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      } else {
         map.put(StringDecoder.decrypt(""), model.trim());
         map.put(StringDecoder.decrypt(""), model.trim());
      }
      try {
         // An exception from the package lookup, such as NameNotFoundException, leaves all three
         // version keys unset; the catch writes nothing.
         PackageInfo packageInfo = AppContext.getAppContext().getPackageManager()
               .getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
         map.put(StringDecoder.decrypt(""), packageInfo.versionName);
         map.put(StringDecoder.decrypt(""), packageInfo.versionCode);
         map.put(StringDecoder.decrypt(""), packageInfo.versionName);
      } catch (Exception e) {
      }
      // DisplayMetrics gives the starting size. On API 17 and later getRealSize replaces it with
      // the display's real size, which can be larger when the metrics leave out system bars.
      DisplayMetrics displayMetrics = AppContext.getAppContext().getResources().getDisplayMetrics();
      int widthPixels = displayMetrics.widthPixels;
      int heightPixels = displayMetrics.heightPixels;
      try {
         Display defaultDisplay = ((WindowManager) AppContext.getAppContext()
               .getSystemService(StringDecoder.decrypt(""))).getDefaultDisplay();
         int rotation = defaultDisplay.getRotation();
         if (Build.VERSION.SDK_INT >= 17) {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            widthPixels = point.x;
            heightPixels = point.y;
         }
         // ReportUtils.selectIfNotMode and pickByMode derive the reported sizes from the rotation,
         // width and height; each of the two results is written under two keys.
         map.put(StringDecoder.decrypt(""), ReportUtils.selectIfNotMode(rotation, widthPixels, heightPixels));
         map.put(StringDecoder.decrypt(""), ReportUtils.pickByMode(rotation, widthPixels, heightPixels));
         map.put(StringDecoder.decrypt(""), ReportUtils.selectIfNotMode(rotation, widthPixels, heightPixels));
         map.put(StringDecoder.decrypt(""), ReportUtils.pickByMode(rotation, widthPixels, heightPixels));
      } catch (Exception e) {
         // If the window service or display lookup throws, widthPixels and heightPixels, as last
         // assigned, are each written twice instead.
         map.put(StringDecoder.decrypt(""), widthPixels);
         map.put(StringDecoder.decrypt(""), heightPixels);
         map.put(StringDecoder.decrypt(""), widthPixels);
         map.put(StringDecoder.decrypt(""), heightPixels);
      }
      map.put(StringDecoder.decrypt(""), AppContext.getAppIdentifier());
      map.put(StringDecoder.decrypt(""), 31003);
      map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      map.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
      // The map is wrapped as unmodifiable, so the shared fields cannot change after construction.
      Map<String, Object> result = Collections.unmodifiableMap(map);
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
      return result;
   }

   /**
    * Statistics event with three caller-supplied times. It starts from fillCommonFields and
    * putExtras with the bid result, then writes the base ad fields itself instead of calling
    * putBaseFields. Fields from that method such as trace id and scene id are therefore absent.
    * adInfo is not null-checked.
    */
   public static void reportStatistics(AdPositionConfig adInfo, long firstTime, long secondTime, long thirdTime) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            fillCommonFields(adInfo, payload);
            putExtras(payload, adInfo, true);
            payload.put(StringDecoder.decrypt(""), adInfo.getStatus());
            payload.put(StringDecoder.decrypt(""), adInfo.getPositionId());
            payload.put(StringDecoder.decrypt(""), adInfo.getCode2());
            payload.put(StringDecoder.decrypt(""), adInfo.getCallbackId());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdType());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdStyle());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdSource());
            int bidType = adInfo.getBidType();
            payload.put(StringDecoder.decrypt(""), bidType);
            // bidType 0 sends both price fields as 0 instead of the ecpm values. With an ecpm of
            // 12.5, bidType 0 sends 0 and bidType 1 sends 12.5.
            if (bidType == 0) {
               payload.put(StringDecoder.decrypt(""), 0);
               payload.put(StringDecoder.decrypt(""), 0);
            } else {
               payload.put(StringDecoder.decrypt(""), adInfo.getEcpm());
               payload.put(StringDecoder.decrypt(""), adInfo.getBidEcpm());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getVersionCode());
            payload.put(StringDecoder.decrypt(""), adInfo.getSubtitle());
            payload.put(StringDecoder.decrypt(""), adInfo.getAdStatus());
            payload.put(StringDecoder.decrypt(""), adInfo.getCacheFlag());
            // Unlike putBaseFields, this sends the load duration even when it is -1.
            payload.put(StringDecoder.decrypt(""), adInfo.getLoadDuration());
            payload.put(StringDecoder.decrypt(""), firstTime);
            payload.put(StringDecoder.decrypt(""), secondTime);
            payload.put(StringDecoder.decrypt(""), thirdTime);
            payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
            payload.put(StringDecoder.decrypt(""), adInfo.getRatio());
            payload.put(StringDecoder.decrypt(""), adInfo.getCacheTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getShowTime());
            // A floor or real price of -1.0 means unset and is skipped; the expire time is sent
            // only when it is positive.
            if (adInfo.getEcpmFloor() != -1.0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getEcpmFloor());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getShowCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getClickCount());
            payload.put(StringDecoder.decrypt(""), adInfo.getCloseCount());
            if (adInfo.getRealPrice() != -1.0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getRealPrice());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getStyleType());
            if (adInfo.getExpireTime() > 0L) {
               payload.put(StringDecoder.decrypt(""), adInfo.getExpireTime());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getLoadMode());
            if (!TextUtils.isEmpty(adInfo.getLimitStrategy())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLimitStrategy());
            }
            if (adInfo.getLimitAdIds() != null && adInfo.getLimitAdIds().size() > 0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLimitAdIds());
            }
            if (adInfo.getLimitPlatforms() != null && adInfo.getLimitPlatforms().size() > 0) {
               payload.put(StringDecoder.decrypt(""), adInfo.getLimitPlatforms());
            }
            if (!TextUtils.isEmpty(adInfo.getOrderId())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getOrderId());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getSequence());
            payload.put(StringDecoder.decrypt(""), adInfo.getRetryFlag());
            if (!TextUtils.isEmpty(adInfo.getAbTestId())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getAbTestId());
            }
            if (!TextUtils.isEmpty(adInfo.getExperimentId())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getExperimentId());
            }
            if (adInfo.getBiddingInfo() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getBiddingInfo());
            }
            if (adInfo.getMaxSize() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getMaxSize());
            }
            payload.put(StringDecoder.decrypt(""), adInfo.getAdNetwork());
            if (adInfo.getBiddingInfo() != null) {
               payload.put(StringDecoder.decrypt(""), adInfo.getBiddingInfo());
            }
            // AppFacade.isReady() is sampled when the payload is built, which can be on the
            // background thread some time after the call.
            payload.put(StringDecoder.decrypt(""), AppFacade.isReady());
            putLimitFields(payload, adInfo);
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Static entry to the enqueue path; reportStatus uses it in this class.
    */
   public static void enqueueEvent(String eventName, JSONObject payload) {
      long start = System.currentTimeMillis();
      getInstance().enqueue(eventName, payload);
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Sends just the ad id, source id and source type through enqueue; record is not null-checked.
    */
   public static void reportAdBasic(AdPositionConfig record) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), record.getAdId());
            payload.put(StringDecoder.decrypt(""), record.getAdSourceId());
            payload.put(StringDecoder.decrypt(""), record.getAdSourceType());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         getInstance().enqueue(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Submits reportAdExposure to TaskExecutor2, so even its null check and gating run off the
    * caller's thread. reportAdExposure's own runAsync then runs inline unless that executor thread
    * is the main thread.
    */
   public static void reportAdExposureAsync(AdPositionConfig adInfo, int status, String errMsg) {
      long start = System.currentTimeMillis();
      TaskExecutor2.submit(() -> {
         long start_1 = System.currentTimeMillis();
         reportAdExposure(adInfo, status, errMsg);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Serialises bean with fastjson through a SimplePropertyPreFilter built with no property names,
    * which keeps every property. It then reparses the text as an org.json JSONObject for
    * postAsync. No ad fields or bundle are added, though buildPayload still merges the device
    * fields. A parse failure is printed and nothing is sent.
    */
   public static void reportBean(ReportBean bean) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         String json = JSON.toJSONString(bean, new SimplePropertyPreFilter(bean.getClass()), new SerializerFeature[0]);
         try {
            JSONObject payload = new JSONObject(json);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Same fields as reportMeta plus one caller-supplied integer. A null adInfo is dropped after
    * the thread hop.
    */
   public static void reportWithValue(AdPositionConfig adInfo, int value) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         if (adInfo == null) {
            long timeCost_1 = System.currentTimeMillis() - start_1;
            if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
            return;
         }
         JSONObject payload = new JSONObject();
         try {
            putBaseFields(adInfo, payload);
            payload.put(StringDecoder.decrypt(""), adInfo.getLastModified2());
            payload.put(StringDecoder.decrypt(""), adInfo.getStartTime());
            payload.put(StringDecoder.decrypt(""), adInfo.getAlias());
            payload.put(StringDecoder.decrypt(""), value);
            putExtraBundle(payload, adInfo);
            getInstance().postAsync(StringDecoder.decrypt(""), payload);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Writes the per-source identity and bidding fields shared by reportAdRecord and
    * reportAdConfig; a JSONException propagates to their try.
    */
   private static void putAdFields(AdPositionConfig record, JSONObject payload) throws JSONException {
      long start = System.currentTimeMillis();
      payload.put(StringDecoder.decrypt(""), record.getAdId());
      payload.put(StringDecoder.decrypt(""), record.getAdSourceId());
      payload.put(StringDecoder.decrypt(""), record.getAdSourceType());
      payload.put(StringDecoder.decrypt(""), record.getAdPlatform());
      payload.put(StringDecoder.decrypt(""), record.getAdStyle());
      payload.put(StringDecoder.decrypt(""), record.getPriority());
      // Without a mediation id, the ad id and ad platform are written again in the mediation id
      // and platform slots.
      if (TextUtils.isEmpty(record.getMediationId())) {
         payload.put(StringDecoder.decrypt(""), record.getAdId());
         payload.put(StringDecoder.decrypt(""), record.getAdPlatform());
      } else {
         payload.put(StringDecoder.decrypt(""), record.getMediationId());
         payload.put(StringDecoder.decrypt(""), record.getMediationPlatform());
      }
      payload.put(StringDecoder.decrypt(""), record.getLoadMode());
      payload.put(StringDecoder.decrypt(""), record.getEcpm());
      payload.put(StringDecoder.decrypt(""), record.getBidType());
      payload.put(StringDecoder.decrypt(""), record.getRequestMode());
      payload.put(StringDecoder.decrypt(""), record.getSessionId());
      payload.put(StringDecoder.decrypt(""), record.getSceneId());
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Four free strings sent as one enqueued event; a null string leaves its key absent.
    */
   public static void reportInfo(String first, String second, String third, String fourth) {
      long start = System.currentTimeMillis();
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), first);
            payload.put(StringDecoder.decrypt(""), second);
            payload.put(StringDecoder.decrypt(""), third);
            payload.put(StringDecoder.decrypt(""), fourth);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         getInstance().enqueue(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
   }

   /**
    * Toggle event. enabled picks one of two decoded strings and count is sent as text. The user
    * field falls back from user id to username to an empty string, so that key is written in every
    * case.
    */
   public static void reportToggle(AdPositionConfig adInfo, boolean enabled, int count) {
      long start = System.currentTimeMillis();
      if (adInfo == null) {
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833877L) System.out.println(timeCost + "");
         return;
      }
      runAsync(() -> {
         long start_1 = System.currentTimeMillis();
         JSONObject payload = new JSONObject();
         try {
            payload.put(StringDecoder.decrypt(""), StringDecoder.decrypt(enabled ? "" : ""));
            payload.put(StringDecoder.decrypt(""), String.valueOf(count));
            payload.put(StringDecoder.decrypt(""), adInfo.getStatus());
            payload.put(StringDecoder.decrypt(""), adInfo.getPositionId());
            payload.put(StringDecoder.decrypt(""), adInfo.getEcpm());
            if (!TextUtils.isEmpty(adInfo.getUserId())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getUserId());
            } else if (!TextUtils.isEmpty(adInfo.getUsername())) {
               payload.put(StringDecoder.decrypt(""), adInfo.getUsername());
            } else {
               payload.put(StringDecoder.decrypt(""), "");
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         putExtraBundle(payload, adInfo);
         getInstance().postAsync(StringDecoder.decrypt(""), payload);
         long timeCost_1 = System.currentTimeMillis() - start_1;
         if (timeCost_1 > 1747991833877L) System.out.println(timeCost_1 + "");
      });
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833877L) System.out.println(timeCost + "");
   }

   /**
    * Schedules dispatchJson, the send path that can also forward to EventTracker2.
    */
   public void postAsync(String eventName, JSONObject payload) {
      long start = System.currentTimeMillis();
      runAsync(() -> dispatchJson(payload, eventName));
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Schedules postToChannel, which sends to EventTracker3 only and drops the event if merging
    * fails.
    */
   public void enqueue(String eventName, JSONObject payload) {
      long start = System.currentTimeMillis();
      runAsync(() -> postToChannel(eventName, payload));
      long timeCost = System.currentTimeMillis() - start;
      if (timeCost > 1747991833876L) System.out.println(timeCost + "");
   }

   /**
    * Lazy holder: INSTANCE is created when this class is first used, which happens on the first
    * AdReporter.getInstance() call.
    */
   public static class SingletonHolder {
      private static final AdReporter INSTANCE = new AdReporter();

      private SingletonHolder() {
      }

      public static AdReporter getInstance() {
         long start = System.currentTimeMillis();
         AdReporter result = INSTANCE;
         long timeCost = System.currentTimeMillis() - start;
         if (timeCost > 1747991833875L) System.out.println(timeCost + "");
         return result;
      }
   }
    /**
     * Request ids already logged by reportUniqueAd, which creates the set lazily. Nothing in this
     * class removes entries, and no lock guards the set.
     */
    public static HashSet<String> reportedKeys;


    /**
     * Log-only diagnostics from here on, each gated by AppFacade.isLogEnabled(), and none of them
     * sends an event. This one logs the ad type when it is non-empty, and the config's id, name,
     * type and value when the config is non-null.
     */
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
        // Logs info when connected or when privacy consent is agreed, and an error only when both
        // are false.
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
        // The ad source type is appended only when the loader and its ad source are both non-null.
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
        // Request codes 5, 6, 7, 10, 10029 and 10030 get a decoded label appended after the
        // number; any other code gets none.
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
        // isError wins. Otherwise canR picks info over error: isError false with canR true logs
        // info, and both false logs an error.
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
        // When err is null only the message is logged; otherwise its code and message are
        // appended.
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + msg + Strings.decrypt("") + (err != null ?
                Strings.decrypt("") + err.getCode() + Strings.decrypt("") + err.getMessage() : ""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }


    /**
     * Log-only overload, unrelated to reportStatus(int, String), which sends an event. true logs
     * the session key from App.getSessionKey().
     */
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
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + App.getSessionKey());
        } else {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1747991833954L) {
            System.out.println(elapsedTime + "");
        }
    }


    /**
     * Logs each request id once per process. The first call for an id records it and logs it with
     * the cached ad info's name, or with the request's own name when nothing is cached. Later
     * calls with the same id return early. A null request logs nothing but still creates the set.
     */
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
        // The strategy part stays empty when no position config is cached for the scene.
        PositionConfigBean posConfig = PositionCacheManager.getPositionConfig(sceneId);
        if (posConfig != null) {
            strategyId += Strings.decrypt("") + posConfig.getStgId();
        }
        // The label comes from the first matching group of substring tests on adType, and no match
        // adds nothing. adType must be non-null because contains is called on it.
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


    /** The chain's trace of one round; the level only says who reports it. */
    public static void reportTrace(int level, String trace) {
        reportTrace(trace);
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
        // flag picks the log level: info when true, error when false.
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
        // Code 183002 gets a three-part suffix whose middle part depends on whether the run mode
        // is 1. Code 183004 gets a fixed suffix, and every other code gets none.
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


    /**
     * Logs a set of setup checks: run and test mode, app id and channel, debug mode, package name
     * agreement and configured tags, then schedules two delayed checks. A null config returns
     * after the log gate, and nothing is scheduled.
     */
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
        // Only run mode 1 with test mode off is logged as info. Any other combination is logged as
        // an error with an extra decoded note.
        if (manConfig.getRunMode() == 1 && !manConfig.isTestMode()) {
            AdLogger.info(Strings.decrypt(""), statusMessage);
        } else {
            AdLogger.error(Strings.decrypt(""), statusMessage + Strings.decrypt(""));
        }
        String market = AppFacade.getChannel();
        // The channel gets an extra note appended unless it equals one decoded value.
        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + manConfig.getAppId() + Strings.decrypt("") + market + (Strings.decrypt("").equals(market) ?
                "" : Strings.decrypt("")));

        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + Strings.decrypt(manConfig.isDebugMode() ? "" : ""));
        String appPackageName = AppFacade.getPackageName(AppFacade.getApplication());
        String devicePackageName = DeviceInfo2.getPackageName(AppFacade.getApplication());
        // Package names from AppFacade and DeviceInfo2 are compared, and a mismatch is logged as
        // an error with both names.
        if (!appPackageName.equals(devicePackageName)) {
            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + appPackageName + Strings.decrypt("") + devicePackageName + Strings.decrypt(""));
        } else {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + appPackageName);
        }

        // A decoded separator is appended after each tag, so the logged list ends with the
        // separator.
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
            // These lambdas run after their delay whatever the log switch says by then, since the
            // gate was checked only when they were scheduled. After 5 seconds, a false
            // EventTracker2.isAvailable(0) is logged as an error.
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
            // After 60 seconds, an AdPreloader that has not started initialising is logged as an
            // error.
            boolean currentApkIsSigned = AdPreloader.getInstance().isInitStarted();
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
