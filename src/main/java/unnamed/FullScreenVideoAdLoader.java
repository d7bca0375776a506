/*
 * Loads and shows a full-screen video ad through the KsAdSDK library as one source of an
 * AdBidLoader. onLoad asks the base class to run loadVideoAd once the SDK is ready. The load
 * listener either stores the first returned ad in fullScreenVideoAd, reports its eCPM and notifies
 * adCallback, or calls loadNext and onLoadFailed. showAd and getCachedData later read that same
 * field, so a successful load must come first. The static helpers let the anonymous SDK listeners
 * reach the loader's fields and base methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdLoader extends AdBidLoader {
  /**
   * Passes every argument straight to AdBidLoader; the only state this class adds is the ad stored
   * after a successful load.
   */
  public FullScreenVideoAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String positionId) {
    super(context, adRequest, positionConfigItem, adCallback, adContainer, positionId);
  }

  /**
   * Does not load directly: loadVideoAd is handed to the base runIfSdkReady, so the SDK request
   * happens only when that method runs the lambda, and results arrive later through the listener
   * in loadVideoAd.
   */
  @Override
  public void onLoad() {
    long ifs =System.currentTimeMillis();
    
    runIfSdkReady(()-> loadVideoAd());
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Returns true in every case without looking at fullScreenVideoAd; showAd makes its own checks
   * on the ad before playing it.
   */
  @Override
  public boolean isReady() {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return true;
  }

  @Override
  public AdSourceType getAdSourceType() {
    long ifs =System.currentTimeMillis();
    
    AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return adSourceType;
  }

  /**
   * Plays the stored ad only when all three hold: an ad was loaded, the SDK reports it enabled,
   * and an activity is given. If any check fails, the call does nothing and no callback fires. The
   * interaction listener is attached before showFullScreenVideoAd so that events from this showing
   * reach adCallback.
   */
  @Override
  public void showAd(Activity activity) {
    long ifs =System.currentTimeMillis();
    
    if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
      fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        // Logs the click under logTag and forwards it as onAdClicked. The null check and the call
        // both read the same adCallback field, so a loader built without a callback only logs.
        @Override
        public void onAdClicked() {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getAdTag(FullScreenVideoAdLoader.this), Strings.decrypt(""));
          if (getAdCallbackAlt(FullScreenVideoAdLoader.this) != null) {
            getClickCallback(FullScreenVideoAdLoader.this).onAdClicked();
          }
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }

        // When the full-screen page closes, adCallback gets onAdDismiss first and then onAdClosed;
        // both are skipped together if adCallback is null.
        @Override
        public void onPageDismiss() {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getPageTagAlt(FullScreenVideoAdLoader.this), Strings.decrypt(""));
          if (getCloseCallback(FullScreenVideoAdLoader.this) != null) {
            getAdCallback(FullScreenVideoAdLoader.this).onAdDismiss();
            getCallbackHolder(FullScreenVideoAdLoader.this).onAdClosed();
          }
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }

        // Logs the skip and forwards onSkippedVideo under the same null guard on adCallback.
        @Override
        public void onSkippedVideo() {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getSkipTag(FullScreenVideoAdLoader.this), Strings.decrypt(""));
          if (getSkipCallback(FullScreenVideoAdLoader.this) != null) {
            getSkipListener(FullScreenVideoAdLoader.this).onSkippedVideo();
          }
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }

        // Logs the end of playback under logTag and forwards onVideoEnd, guarded by a null check
        // on the same adCallback field.
        @Override
        public void onVideoPlayEnd() {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getErrorTag(FullScreenVideoAdLoader.this), Strings.decrypt(""));
          if (getVideoEndCallbackRef(FullScreenVideoAdLoader.this) != null) {
            getVideoEndCallback(FullScreenVideoAdLoader.this).onVideoEnd();
          }
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }

        // Only logs the two SDK error codes, i and i1, appended to the message; adCallback is not
        // told about a playback error on this path.
        @Override
        public void onVideoPlayError(int i, int i1) {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getPositionId(FullScreenVideoAdLoader.this), Strings.decrypt("") + i + Strings.decrypt("") + i1);
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }

        // Logs the start of playback and forwards onVideoStart when adCallback is set.
        @Override
        public void onVideoPlayStart() {
          long ifs =System.currentTimeMillis();
          
          AdLogger.logEvent(getPageTag(FullScreenVideoAdLoader.this), Strings.decrypt(""));
          if (getPlayCallback(FullScreenVideoAdLoader.this) != null) {
            getStartCallback(FullScreenVideoAdLoader.this).onVideoStart();
          }
          long ife =System.currentTimeMillis();
          if(ife - ifs >1747991839354L)
          System.out.println((ife - ifs)+"");
        }
      });
      // A fresh portrait config (showLandscape false) is built on every show, so a sound setting
      // from one call never carries into the next.
      KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
      // 0 keeps the SDK default, 1 mutes the video
      if (soundMode != 0) {
        // Any value other than 0 and 1 turns sound on. For example, soundMode 2 gives
        // setVideoSoundEnable(2 != 1), which is true, while soundMode 1 gives false.
        videoPlayConfig.setVideoSoundEnable(soundMode != 1);
      }
      // Logs the show with finalPriceCents appended, right before control passes to the SDK
      // player.
      AdLogger.logShow(logTag, Strings.decrypt("") + finalPriceCents);
      fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
    }
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Reads a private field of the stored SDK ad by reflection, with the field named by a decrypted
   * string, and casts it to AdTemplate. Returns the first AdInfo of its list, or null when the
   * template is null or the list is empty. Reflection failures propagate as Throwable. This only
   * has data after a successful load has set fullScreenVideoAd.
   */
  @Override
  public Object getCachedData() throws Throwable {
    long ifs =System.currentTimeMillis();
    
    AdTemplate adTemplate = (AdTemplate) ReflectUtils.reflect(fullScreenVideoAd).field(Strings.decrypt("")).get();
    AdInfo adInfo = null;
    // size() > 0 guards the get(0); with two entries, only index 0 is returned.
    if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
      adInfo = adTemplate.adInfoList.get(0);
    }
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return adInfo;
  }

  /**
   * Requests full-screen video ads using the scene from the base buildScene. The call returns at
   * once, and the outcome arrives later in the listener methods below.
   */
  private void loadVideoAd() {
    long ifs =System.currentTimeMillis();
    
    KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
      // Load failure reported by the SDK: logs the code and message, then calls loadNext through
      // resetAd. It then reports onLoadFailed with a string built from the code and the message,
      // in that order.
      @Override
      public void onError(int i, String s) {
        long ifs =System.currentTimeMillis();
        
        AdLogger.logInfo(getMediaTag(FullScreenVideoAdLoader.this), Strings.decrypt("") + i + Strings.decrypt("") + s);
        resetAd(FullScreenVideoAdLoader.this);
        notifyAdError(FullScreenVideoAdLoader.this, i + Strings.decrypt("") + s);
        long ife =System.currentTimeMillis();
        if(ife - ifs >1747991839354L)
        System.out.println((ife - ifs)+"");
      }

      @Override
      public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
        long ifs =System.currentTimeMillis();
        
        long ife =System.currentTimeMillis();
        if(ife - ifs >1747991839354L)
        System.out.println((ife - ifs)+"");
      }

      // The success path needs a non-null, non-empty list whose first element is not null. Only
      // that first ad is kept and any others are dropped. A null or empty list, or a null first
      // entry, is handled like a failure: loadNext, then onLoadFailed.
      @Override
      public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        long ifs =System.currentTimeMillis();
        
        AdLogger.logInfo(getLoadTag(FullScreenVideoAdLoader.this), Strings.decrypt(""));
        if (list != null && list.size() > 0 && list.get(0) != null) {
          // The ad must be stored before the following lines, because getAdObject reads it back
          // from the field rather than from the list.
          setFullScreenVideoAd(FullScreenVideoAdLoader.this, list.get(0));
          // Passes the ad's media extra info to the base applyCustomData before anything is
          // reported.
          applyCustomData(getAdObject(FullScreenVideoAdLoader.this).getMediaExtraInfo());
          // eCPM is reported only when it is positive, so a value of 0 makes no updateEcpm call.
          // It is divided by 100.0; for example, 1250 becomes 12.5.
          if (getAdObject(FullScreenVideoAdLoader.this).getECPM() > 0) {
            reportEcpm(FullScreenVideoAdLoader.this, getAdObject(FullScreenVideoAdLoader.this).getECPM() / 100.0);
          }
          // onAdLoaded fires only after the ad, custom data and eCPM are all in place, so a
          // callback reacting to it finds the ad ready for showAd.
          if (getAdListener(FullScreenVideoAdLoader.this) != null) {
            getLoadedCallback(FullScreenVideoAdLoader.this).onAdLoaded();
          }
        } else {
          // Same order as the error path: loadNext first, then onLoadFailed with a decrypted
          // message.
          handleLoadFailure(FullScreenVideoAdLoader.this);
          notifyLoadError(FullScreenVideoAdLoader.this, Strings.decrypt(""));
        }
        long ife =System.currentTimeMillis();
        if(ife - ifs >1747991839354L)
        System.out.println((ife - ifs)+"");
      }
    });
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  private Field findField(Class<?> clazz, String name) throws Throwable {
    long ifs =System.currentTimeMillis();
    
    Class<?> current = clazz;
    while (current != null) {
      try {
        long ife =System.currentTimeMillis();
        if(ife - ifs >1747991839354L)
        System.out.println((ife - ifs)+"");
        return current.getDeclaredField(name);
      }
      catch (final NoSuchFieldException e) {
        current = current.getSuperclass();
      }
    }
    NoSuchFieldException e = new NoSuchFieldException(Strings.decrypt("") + name + Strings.decrypt("") + clazz.getName());
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    throw e;
  }

  /**
   * Static setter used by the load listener; it returns the same ad it stored.
   */
  public static KsFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdLoader fullScreenVideoAdLoader, KsFullScreenVideoAd ksFullScreenVideoAd) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.fullScreenVideoAd = ksFullScreenVideoAd;
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return ksFullScreenVideoAd;
  }

  /**
   * Forwards the message unchanged to the base onLoadFailed; it behaves the same as
   * notifyLoadError.
   */
  public static void notifyAdError(FullScreenVideoAdLoader fullScreenVideoAdLoader, String string) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.onLoadFailed(string);
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Calls only the base loadNext; fullScreenVideoAd is left as it was.
   */
  public static void resetAd(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.loadNext();
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Returns the stored ad, which is null until a successful load.
   */
  public static KsFullScreenVideoAd getAdObject(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.fullScreenVideoAd;
  }

  /**
   * Takes a boxed Double; the load listener passes getECPM() / 100.0, which is autoboxed here and
   * handed to updateEcpm.
   */
  public static void reportEcpm(FullScreenVideoAdLoader fullScreenVideoAdLoader, Double v) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.updateEcpm(v);
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Calls only the base loadNext, exactly as resetAd does.
   */
  public static void handleLoadFailure(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.loadNext();
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Forwards the message to the base onLoadFailed after a load with no usable ad.
   */
  public static void notifyLoadError(FullScreenVideoAdLoader fullScreenVideoAdLoader, String string) {
    long ifs =System.currentTimeMillis();
    
    fullScreenVideoAdLoader.onLoadFailed(string);
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
  }

  /**
   * Every AdCallback getter from here on returns the same adCallback field. A null check through
   * one getter and a call through another therefore always see the same object.
   */
  public static AdCallback getAdCallbackAlt(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  /**
   * Every String getter in this class, getPositionId included, returns logTag; the different names
   * only mark which event logs with it.
   */
  public static String getAdTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getSkipTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getPageTagAlt(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getErrorTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getMediaTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getLoadTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static AdCallback getVideoEndCallbackRef(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getVideoEndCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getCallbackHolder(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getAdCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getClickCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getSkipCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getCloseCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getAdListener(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getLoadedCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getPlayCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getSkipListener(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static AdCallback getStartCallback(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.adCallback;
  }

  public static String getPageTag(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  public static String getPositionId(FullScreenVideoAdLoader fullScreenVideoAdLoader) {
    long ifs =System.currentTimeMillis();
    
    long ife =System.currentTimeMillis();
    if(ife - ifs >1747991839354L)
    System.out.println((ife - ifs)+"");
    return fullScreenVideoAdLoader.logTag;
  }

  /**
   * The ad kept from the last successful load. It stays null until onFullScreenVideoAdLoad stores
   * one, and it is read by showAd, getCachedData and getAdObject.
   */
  private KsFullScreenVideoAd fullScreenVideoAd;

  private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

}
