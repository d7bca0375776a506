/*
 * Acts as a loader that never yields an ad. onLoad only logs, reports a load failure naming the
 * source, ad id and platform, and then passes control on with loadNext. The constructor keeps the
 * ad id, platform and request, using an empty id and a fresh AdRequest2 when the request is null,
 * so getAdConfig never returns null. getAdSourceType always answers ERROR, and showAd shows
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

public class PlatformAdLoader extends AdLoader {
    
    public String adId, adPlatform;
    public AdRequest2 adConfig;
    
    
    public PlatformAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdCallback adCallback,
                            AdContainer container, String sourceNameExt) {
        super(context, request, config, adCallback, container, sourceNameExt);
        
        // A null request gives an empty ad id here and a new AdRequest2 two lines below. The
        // config is dereferenced directly, so a null config throws NullPointerException.
        this.adId = request != null ? request.getAdId() : "";
        this.adPlatform = config.getAdPlatform();
        this.adConfig = request == null ? new AdRequest2() : request;
    }
    
    @Override
    public void onLoad() {
        long start = System.currentTimeMillis();
        
        AdLogger.debug(null, Strings.decrypt("") + adSourceName);
        // Failure is reported first and loadNext follows, so each onLoad call ends by passing
        // control to the next loader in the chain.
        onLoadFailed(Strings.decrypt("") + adSourceName + Strings.decrypt("") + adId + Strings.decrypt("") + adPlatform + Strings.decrypt(""));
        loadNext();
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        
        AdSourceType type = AdSourceType.ERROR;
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        
        return type;
    }
    
    @Override
    public AdRequest2 getAdConfig() {
        long start = System.currentTimeMillis();
        
        AdRequest2 config = adConfig;
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        
        return config;
    }
    
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
    }
    
}
