/*
 * Wraps a loader scheduler with price gating that depends on the DeviceProfile's mode. The
 * constructor picks a mode label (flag 8, bidding, pending or cache; the first match wins) and
 * combines it with the layer, platform and loader count into logPrefix for later log lines.
 * isPriceAllowed compares a loader's price with the bidding price or the cache-mode limit.
 * onAdLoaded and reportLoaderEvent stop at loaders that are done and pass that check.
 * onCompareLoaders enqueues every non-null loader but reports and appends only the ones that fail
 * it. hasPendingRequest and tryLoad always return false, and showAd shows nothing.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class TimedAdLoader extends AdScheduler {
    
    public TimedAdLoader(DeviceProfile callback) {
        super(callback);
        
        //log数据
        String alloc = Strings.decrypt("");
        String scope = "";
        // The checks run in this order and stop at the first true one, so a profile that is both
        // bidding and in cache mode gets the bidding label. Only the cache branch also replaces
        // alloc.
        if (this.callback.isFlag8Set()) {
            scope = Strings.decrypt("");
        } else if (this.callback.isBidding()) {
            scope = Strings.decrypt("");
        } else if (this.callback.isPending()) {
            scope = Strings.decrypt("");
        } else if (this.callback.isCacheMode()) {
            scope = Strings.decrypt("");
            alloc = Strings.decrypt("");
        }
        
        logPrefix = alloc + Strings.decrypt("") + parentLayer + Strings.decrypt("") + callback.getPlatform() + Strings.decrypt("") + loaderCount + Strings.decrypt("") + scope + Strings.decrypt("");
        
    }
    
    /**
     * Returns true in bidding mode when the price is at or below the profile's price. In cache
     * mode it returns true when the price is strictly below a non-null bid limit. Every other mode
     * returns false.
     */
    private boolean isPriceAllowed(AdLoader proto) {
        long start = System.currentTimeMillis();
        double price = proto.getPrice();
        AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price);
        
        if (callback.isBidding()) { //竞价模式处理价格结果
            
            double validPrice = 0.0;
            // A missing bidding price counts as 0.0, so only loaders priced at or below zero
            // return true. With a reference of 2.0, prices of 1.5 and 2.0 return true, while 2.5
            // returns false.
            if (callback.getPrice() != null) {
                validPrice = callback.getPrice();
            }
            
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + validPrice);
            
            boolean isIssue = price <= validPrice;
            
            long elapsed = System.currentTimeMillis() - start;
            
            if (elapsed > 1747991833825L) {
                System.out.println(elapsed + "");
            }
            
            return isIssue;
        } else if (callback.isCacheMode()) {
            //比较金额
            Double loweringPrice = callback.getBidLimitEcpm();
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + loweringPrice);
            // A null limit returns false whatever the price. With a limit of 3.0, a price of 2.9
            // returns true and 3.0 returns false, unlike the inclusive bidding comparison.
            boolean isIssue = loweringPrice != null && price < loweringPrice;
            
            long elapsed = System.currentTimeMillis() - start;
            
            if (elapsed > 1747991833825L) {
                System.out.println(elapsed + "");
            }
            
            return isIssue;
        } else {
            //无法比较广告价格时返回false
            long elapsed = System.currentTimeMillis() - start;
            
            if (elapsed > 1747991833825L) {
                System.out.println(elapsed + "");
            }
            
            return false;
        }
    }
    
    
    /**
     * 判断广告是否已加载或请求已结束
     */
    private boolean isLoadDone(AdLoader loader) {
        long start = System.currentTimeMillis();
        
        // Null loaders count as not done, and the short-circuit keeps isPriceAllowed from being
        // called on them in the guards of onAdLoaded and reportLoaderEvent.
        boolean ready = loader != null && (loader.isLoaded() || loader.isRequestDone());
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
        
        return ready;
    }
    
    @Override
    public boolean hasPendingRequest() {
        long start = System.currentTimeMillis();
        boolean hasPendingRequest = false;
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
        
        return hasPendingRequest;
    }
    
    @Override
    public boolean tryLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        
        // Always false, and the loader is not touched.
        boolean result = false;
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
        
        return result;
        
    }
    
    @Override
    public void onCompareLoaders(AdLoader currentLoader, AdLoader winnerLoader) {
        long start = System.currentTimeMillis();
        // A null current loader is ignored, and winnerLoader is never read.
        if (currentLoader != null) {
            double currentPrice = currentLoader.getPrice();
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            // Both branches enqueue the loader. Only one that fails the price check is also
            // reported under posName and appended. Because reportLoaderEvent repeats the same
            // check, such a loader normally reaches the superclass report.
            if (isPriceAllowed(currentLoader)) {
                if (callback.isBidding()) { //竞价模式判断价格
                    traceBuffer.append(Strings.decrypt(""));
                    AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
                } else if (callback.isCacheMode()) { //ecpm模式
                    traceBuffer.append(Strings.decrypt(""));
                    AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + currentLoader.priceFactor + Strings.decrypt("") + currentPrice + Strings.decrypt(""));
                }
                enqueue(currentLoader);
            } else {
                traceBuffer.append(Strings.decrypt(""));
                
                enqueue(currentLoader);
                reportLoaderEvent(posName, currentLoader);
                appendLoader(currentLoader);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
    }
    
    @Override
    public void onAdLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger.verbose(logTag, logPrefix + Strings.decrypt(""));
        // A loader that is done and passes the price check is only logged, and the method returns
        // without calling super.onAdLoaded. Every other loader gets the default handling.
        if (isLoadDone(loader) && isPriceAllowed(loader)) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader.getLoaderName() + Strings.decrypt("") + loader.getPriority() + Strings.decrypt("") + loader.getPrice() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            
            if (elapsed > 1747991833825L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.onAdLoaded(loader);
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
    }
    
    @Override
    public void reportLoaderEvent(String eventName, AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger.verbose(logTag, logPrefix + Strings.decrypt(""));
        // This is the same gate as in onAdLoaded: for a done loader that passes the price check,
        // the event is logged and not forwarded to super.reportLoaderEvent.
        if (isLoadDone(loader) && isPriceAllowed(loader)) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader.getLoaderName() + Strings.decrypt("") + loader.getPriority() + Strings.decrypt("") + loader.getPrice() + Strings.decrypt(""));
            
            long elapsed = System.currentTimeMillis() - start;
            
            if (elapsed > 1747991833825L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.reportLoaderEvent(eventName, loader);
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
    }
    
    @Override
    public void showAd(Activity activity, int windowCode) {
        long start = System.currentTimeMillis();
        
        long elapsed = System.currentTimeMillis() - start;
        
        if (elapsed > 1747991833825L) {
            System.out.println(elapsed + "");
        }
    }
    
}
