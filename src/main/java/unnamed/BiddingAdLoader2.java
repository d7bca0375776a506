/*
 * Adds Baidu ad SDK bidding to the AdLoader base: it prices this loader's bid, reports wins and
 * losses back to the SDK ad object, and tags outgoing ad requests with recorded bidding data. The
 * price that applyBidPrice works out is kept in the private price field, which getBidStatus later
 * reads to describe this loader in loss reports. onBiddingWin and onBiddingLoss both start from
 * getAdObject, build a parameter map through buildSuccessParams or buildFailParams, and pass it to
 * whichever of six SDK ad types the object is. updateBiddingInfo and buildRequestParameters fill
 * the shared biddingInfoHolder, the first from reflected fields of getRawAd, the second from
 * BidRecordCache.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base {@link AdLoader} with Baidu bidding support.
 */
public abstract class BiddingAdLoader2 extends AdLoader {
    /**
     * Starts at MIN_PRICE, which getBidStatus treats as "not yet priced"; only parsePrice changes
     * it, to NO_PRICE, INVALID_PRICE or the parsed value divided by 100.
     */
    private double price = MIN_PRICE;

    /**
     * Marks an empty or missing price string; getBidStatus compares price against the literal -1
     * rather than this constant, so the two must stay equal.
     */
    private static final double NO_PRICE = -1.0;
    /**
     * Marks a price string that Double.parseDouble rejects; getBidStatus puts it in the same
     * branch as a real parsed price.
     */
    private static final double INVALID_PRICE = -2.0;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so a parsed
     * price of 0.0 still differs from this unpriced marker.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;

    /**
     * Passes every argument straight to AdLoader; the bidding state starts with price at
     * MIN_PRICE.
     */
    public BiddingAdLoader2(Context context,
                            AdRequest2 adRequest,
                            PositionConfigBean.PositionConfigItem configItem,
                            AdCallback adCallback,
                            AdContainer adContainer,
                            String adTag) {
        super(context, adRequest, configItem, adCallback, adContainer,adTag);

    }

    /**
     * Maps the other loader's position id to a numeric code that goes into both win and loss maps.
     * Six fixed ids are checked in order, and the first match returns 1, 2, 3, 4, 5 or 9; a null
     * loader or an id matching none of them yields 10.
     */
    private int getLoaderCode(AdLoader mWrapedAdLoader) {
        if (mWrapedAdLoader != null) {
            String positionId = mWrapedAdLoader.getAdRequest().getPositionId();
            if (StringDecoder.decrypt("").equals(positionId)){
                return 1;
            }else if (StringDecoder.decrypt("").equals(positionId)) {
                return 2;
            }
            else if (StringDecoder.decrypt("").equals(positionId)) {
                return 3;
            }
            else if (StringDecoder.decrypt("").equals(positionId)) {
                return 4;
            }
            else if (StringDecoder.decrypt("").equals(positionId)) {
                return 5;
            }
            else if (StringDecoder.decrypt("").equals(positionId)) {
                return 9;
            }
        }
        return 10;
    }

    /**
     * 使用配置中的密钥解密竞价价格
     */
    private String decryptPrice(String encryptPrice) {
        // Returns null in four cases: an empty token, a config with no cipher key, a device below
        // API 26, or any decoding step that throws. In each of these applyBidPrice falls back to
        // the plain price string.
        if (TextUtils.isEmpty(encryptPrice)) {
            return null;
        }
        String priceCipherKey = null;
        if (AppFacade.getConfig() != null) {
            priceCipherKey = AppFacade.getConfig().getCipherKey();
        }
        if (TextUtils.isEmpty(priceCipherKey)) {
            return null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        } else {
            if (AppFacade.isDebugBuild()) {
                AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + encryptPrice);
            }
            try {
                // The token is URL-safe Base64; once decoded, its first 16 bytes are the IV and
                // the remaining bytes are the ciphertext.
                byte[] ciphertextBytes = Base64.getUrlDecoder().decode(encryptPrice);
                // If the token decodes to fewer than 16 bytes, this copy pads the IV with zeros.
                // The next copyOfRange then throws IllegalArgumentException because 16 exceeds the
                // length, and the catch returns null.
                byte[] iv = Arrays.copyOfRange(ciphertextBytes, 0, 16);
                byte[] encryptedData = Arrays.copyOfRange(ciphertextBytes, 16, ciphertextBytes.length);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                SecretKeySpec secretKeySpec = new SecretKeySpec(priceCipherKey.getBytes(StringDecoder.decrypt("")), StringDecoder.decrypt(""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decrypt(""));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] decryptedBytes = cipher.doFinal(encryptedData);
                // Builds the text with the platform default charset; applyBidPrice hands the
                // result straight to parsePrice, so it must be a plain number string.
                String plaintext = new String(decryptedBytes);
                return plaintext;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }


    /**
     * Debug-only logger used as the BiddingListener callback after biddingFail; resultsMap is
     * accepted but not logged.
     */
    private void logBiddingFail(boolean isSuccess, String errorMsg, HashMap resultsMap) {
        if (AppFacade.isDebugBuild()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + isSuccess + StringDecoder.decrypt("") + errorMsg);
        }
    }

    /**
     * Debug-only logger used as the BiddingListener callback after biddingSuccess; resultsMap is
     * accepted but not logged.
     */
    private void logBiddingSuccess(boolean isSuccess, String errorMsg, HashMap resultsMap) {
        if (AppFacade.isDebugBuild()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + isSuccess + StringDecoder.decrypt("") + errorMsg);
        }
    }


    /**
     * Turns a price string into the value stored in price and returns it. For example, "250"
     * becomes 2.5, null or "" becomes NO_PRICE (-1.0), and "abc" becomes INVALID_PRICE (-2.0). The
     * field is overwritten on every call, so getBidStatus reflects only the latest price.
     */
    private double parsePrice(@Nullable String priceStr) {
        if (priceStr == null || priceStr.isEmpty()) {
            price = NO_PRICE;
            return price;
        }
        try {
            double cents = Double.parseDouble(priceStr);
            price = cents / 100.0;
        } catch (Exception ex) {
            price = INVALID_PRICE;
        }
        return price;
    }


    /**
     * Builds the win report in insertion order: the capped eCPM in hundredths from getEcpmCents,
     * the loader code, the current Unix time in seconds as an int, and a cache flag. The flag is 3
     * when the other loader is cached, 1 when it is not, and 4 when there is no other loader.
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader mWrapedAdLoader) {
        LinkedHashMap<String, Object> successMap = new LinkedHashMap<String, Object>();
        successMap.put(StringDecoder.decrypt(""), getEcpmCents(mWrapedAdLoader));
        successMap.put(StringDecoder.decrypt(""), getLoaderCode(mWrapedAdLoader));
        successMap.put(StringDecoder.decrypt(""), (int) (System.currentTimeMillis() / 1000L));
        if (mWrapedAdLoader != null) {
            successMap.put(StringDecoder.decrypt(""), mWrapedAdLoader.isCached() ? 3 : 1);
        } else {
            successMap.put(StringDecoder.decrypt(""), 4);
        }

        return successMap;
    }

    /**
     * Refreshes biddingInfoHolder from fields of the object returned by getRawAd. Every reflective
     * read runs before any local is assigned, so if any one throws (for example because a field is
     * absent), all five holder values become null. A field holding a non-String value also leaves
     * its local null, and with the base getRawAd returning null the holder is cleared.
     */
    public void updateBiddingInfo() {
        String bidId = null;
        String prevBidId = null;
        String requestId = null;
        String bidderId = null;
        String sourceName = null;
        try {
            Object rawAd = getRawAd();
            if (rawAd != null) {
                ReflectUtils reflect = ReflectUtils.reflect(rawAd);
                Object sourceNameObj = reflect.field(StringDecoder.decrypt("")).get();
                Object bidderIdObj = reflect.field(StringDecoder.decrypt("")).get();
                Object bidIdObj = reflect.field(StringDecoder.decrypt("")).get();
                Object requestIdObj = reflect.field(StringDecoder.decrypt("")).get();
                Object prevBidIdObj = reflect.field(StringDecoder.decrypt("")).get();
                Object prevFeedsBidIdObj = reflect.field(StringDecoder.decrypt("")).get();
                reflect.field(StringDecoder.decrypt("")).get();
                if (sourceNameObj instanceof String) {
                    sourceName = (String) sourceNameObj;
                }
                if (bidderIdObj instanceof String) {
                    bidderId = (String) bidderIdObj;
                }
                if (bidIdObj instanceof String) {
                    bidId = (String) bidIdObj;
                }
                if (requestIdObj instanceof String) {
                    requestId = (String) requestIdObj;
                }
                if (prevBidIdObj instanceof String) {
                    prevBidId = (String) prevBidIdObj;
                }
                AdLogger.logInfo(logTag, StringDecoder.decrypt("") + sourceName + StringDecoder.decrypt("") + bidderId + StringDecoder.decrypt("") + bidId + StringDecoder.decrypt("") + requestId + StringDecoder.decrypt("") + prevBidId + StringDecoder.decrypt("") + prevFeedsBidIdObj);
            }
        } catch (Throwable ignored) {
            // Only a fixed message is logged here, so the cause of a failed reflective read is not
            // recorded.
            AdLogger.logInfo(logTag, StringDecoder.decrypt(""));
        }
        // The holder is written even after a failure, so values from an earlier ad never survive a
        // refresh.
        biddingInfoHolder.setBidId(bidId);
        biddingInfoHolder.setPrevBidId(prevBidId);
        biddingInfoHolder.setRequestId(requestId);
        biddingInfoHolder.setBidderId(bidderId);
        biddingInfoHolder.setSourceName(sourceName);
    }

    @Override
    public void onBiddingLoss(AdLoader mOtherAdLoader) {
        // Reports a lost auction to the SDK after the base class has handled it. Nothing is sent
        // when getAdObject returns null. Otherwise the fail map goes to biddingFail on the
        // matching SDK type, whose listener only logs in debug builds, and any exception the SDK
        // throws is caught so the auction flow continues.
        super.onBiddingLoss(mOtherAdLoader);
        Object adObject = getAdObject();
        if (adObject == null) {
            return;
        }
        LinkedHashMap<String, Object> hashMap = buildFailParams(mOtherAdLoader);
        if (AppFacade.isDebugBuild()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + hashMap.toString());
        }
        Object o = hashMap.get(StringDecoder.decrypt(""));
        if (o != null) {
            String.valueOf(o);
        }
        BiddingListener listener = (isSuccess, errorMsg, resultsMap) -> {
            logBiddingFail(isSuccess, errorMsg, resultsMap);
        };

        try {
            // Each SDK type declares its own biddingFail with the same arguments, so every branch
            // needs its own cast.
            if (adObject instanceof SplashAd) {
                ((SplashAd) adObject).biddingFail(hashMap, listener);
            } else if (adObject instanceof NativeResponse) {
                ((NativeResponse) adObject).biddingFail(hashMap, listener);
            } else if (adObject instanceof ExpressResponse) {
                ((ExpressResponse) adObject).biddingFail(hashMap, listener);
            } else if (adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingFail(hashMap, listener);
            } else if (adObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObject).biddingFail(hashMap, listener);
            } else if (adObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObject).biddingFail(hashMap, listener);
            } else {
                // Ad objects outside the six SDK types get no loss report, only this warning.
                AdLogger.logWarn(logTag, StringDecoder.decrypt("") + adObject);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delivers a load error to adCallback. An AdErrorCallback receives both code and message
     * wrapped in AdError2, any other callback receives only the message through onAdFailed, and a
     * null callback drops the error.
     */
    public void notifyError(int code, String msg) {
        AdCallback loadCallBack = adCallback;
        if (loadCallBack != null) {
            if (loadCallBack instanceof AdErrorCallback) {
                AdErrorCallback errorCallback = (AdErrorCallback) loadCallBack;
                errorCallback.onError(new AdError2(code, msg));
            } else {
                loadCallBack.onAdFailed(msg);
            }
        }
    }

    /**
     * Hook for subclasses to return the underlying SDK ad whose fields updateBiddingInfo reads.
     * This base version returns null, and whatever an override throws is caught there as a
     * Throwable.
     */
    public Object getRawAd() throws Throwable {
        return null;
    }

    /**
     * Builds a multi-line text listing of obj: the class name, then one indented name/value line
     * per field declared on obj's runtime class, without inherited fields. Lines are separated by
     * the value of the system property it reads. A null obj throws NullPointerException, and a
     * field that still cannot be read prints as null.
     */
    public String dumpFields(Object obj) {
        Class clazz = obj.getClass();
        StringBuilder builder = new StringBuilder();
        String newLine = System.getProperty(StringDecoder.decrypt(""));
        builder.append(clazz.getName()).append(StringDecoder.decrypt("")).append(newLine);
        for (Field field : clazz.getDeclaredFields()) {
            // 确保字段可访问
            field.setAccessible(true);
            builder.append("  ") // 缩进
                    .append(field.getName())
                    .append(StringDecoder.decrypt(""));

            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                // 忽略访问异常，继续处理其他字段
            }
            builder.append(value)
                    .append(newLine);
        }
        builder.append(StringDecoder.decrypt(""));

        return builder.toString();
    }


    /**
     * True only while loadState equals 5; getBidStatus, applyBidPrice and buildRequestParameters
     * all branch on it.
     */
    public final boolean isBidding() {
        return loadState == 5;
    }


    /**
     * 发送竞价成功
     */
    @Override
    public void onBiddingWin(AdLoader mOtherAdLoader) {
        // Reports a won auction: the base handler runs first, then the map from buildSuccessParams
        // goes to biddingSuccess on the matching SDK type. It shares the loss path's null check,
        // debug-only listener, warning for unknown types and ignored SDK exceptions.
        super.onBiddingWin(mOtherAdLoader);
        Object adObject = getAdObject();
        if (adObject == null) {
            return;
        }
        LinkedHashMap<String, Object> hashMap = buildSuccessParams(mOtherAdLoader);

        if (AppFacade.isDebugBuild()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + hashMap.toString());
        }
        Object o = hashMap.get(StringDecoder.decrypt(""));
        if (o != null) {
            String.valueOf(o);
        }

        BiddingListener listener = (isSuccess, errorMsg, resultsMap) -> {
            logBiddingSuccess(isSuccess, errorMsg, resultsMap);
        };

        try {
            if (adObject instanceof SplashAd) {
                ((SplashAd) adObject).biddingSuccess(hashMap, listener);
            } else if (adObject instanceof NativeResponse) {
                ((NativeResponse) adObject).biddingSuccess(hashMap, listener);
            } else if (adObject instanceof ExpressResponse) {
                ((ExpressResponse) adObject).biddingSuccess(hashMap, listener);
            } else if (adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingSuccess(hashMap, listener);
            } else if (adObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObject).biddingSuccess(hashMap, listener);
            } else if (adObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObject).biddingSuccess(hashMap, listener);
            } else {
                AdLogger.logWarn(logTag, StringDecoder.decrypt("") + adObject);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the status reported in loss maps from price. Exactly -1 (NO_PRICE) is its own case,
     * the untouched MIN_PRICE splits on isBidding, and every other value, INVALID_PRICE included,
     * shares the last branch.
     */
    public final String getBidStatus() {
        String status = "";
        if (price == -1) {
            status = StringDecoder.decrypt("");
        } else if (price == MIN_PRICE) {
            status = isBidding() ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
        } else {
            status = StringDecoder.decrypt("");
        }
        return status;
    }


    /**
     * Records the winning price only while bidding, trying the encrypted token first and using
     * winnerPrice only when decryption gives null or empty. For example, a token that decrypts to
     * "1234" gives 12.34 whatever winnerPrice is, while a failed decrypt with winnerPrice "800"
     * gives 8.0. The same value is also passed to setPrice.
     */
    public final void applyBidPrice(String winnerPriceToken, String winnerPrice) {
        if (isBidding()) {
            String decodeWinPrice = decryptPrice(winnerPriceToken);
            double priceNum = parsePrice(TextUtils.isEmpty(decodeWinPrice) ? winnerPrice : decodeWinPrice);
            setPrice(priceNum);
            if (AppFacade.isDebugBuild()) {
                AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + winnerPrice + StringDecoder.decrypt("") + winnerPriceToken + StringDecoder.decrypt("") + decodeWinPrice + StringDecoder.decrypt("") + priceNum);
            }
        }
    }

    /**
     * Returns true for this base, so every subclass reports bidding support unless it overrides
     * this.
     */
    @Override
    public boolean isBiddingSupported() {
        return true;
    }


    /**
     * Converts this loader's eCPM to an int in hundredths for the win report, counting a negative
     * local eCPM as 0. When another loader is given, the value is capped at that loader's eCPM
     * plus 1.0: local 12.34 against 10.0 gives min(12.34, 11.0) = 11.0, so 1100. intValue
     * truncates, so 5.678 becomes 567.
     */
    public int getEcpmCents(AdLoader mWrapedAdLoader) {

        double localEcpm = getEcpm();
        double mEcpm = Math.max(localEcpm, 0.0);

        int cents;
        if (mWrapedAdLoader != null) {
            double serverEcpm = mWrapedAdLoader.getEcpm();
            // BigDecimal keeps the add and multiply exact for the decimal values given: 0.29
            // becomes 29, whereas plain double arithmetic gives 28.999999999999996 and truncates
            // to 28.
            cents = BigDecimal.valueOf(Math.min(mEcpm, BigDecimal.valueOf(serverEcpm).add(BigDecimal.valueOf(1.0)).doubleValue()))
                    .multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + cents + StringDecoder.decrypt("") + serverEcpm);

        } else {
            cents = BigDecimal.valueOf(mEcpm).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + getAdRequest().getPositionId() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + cents + StringDecoder.decrypt(""));

        }
        return cents;
    }

    /**
     * Builds the loss report from these entries: bid status, the winner's eCPM in hundredths (only
     * when a winner is given), loader code, Unix time in seconds, and the same 3/1/4 cache flag as
     * the win report. It also adds two entries fixed at 2, plus an entry from AdKeywordResolver
     * only when that returns non-null.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader mWrapedAdLoader) {
        LinkedHashMap<String, Object> failedMap = new LinkedHashMap<String, Object>();
        failedMap.put(StringDecoder.decrypt(""), getBidStatus());
        if (mWrapedAdLoader != null) {
            failedMap.put(StringDecoder.decrypt(""), BigDecimal.valueOf(mWrapedAdLoader.getEcpm()).multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        failedMap.put(StringDecoder.decrypt(""), getLoaderCode(mWrapedAdLoader));
        failedMap.put(StringDecoder.decrypt(""), (int) (System.currentTimeMillis() / 1000L));
        if (mWrapedAdLoader != null) {
            failedMap.put(StringDecoder.decrypt(""), mWrapedAdLoader.isCached() ? 3 : 1);
        } else {
            failedMap.put(StringDecoder.decrypt(""), 4);
        }
        failedMap.put(StringDecoder.decrypt(""), 2);
        failedMap.put(StringDecoder.decrypt(""), 2);

        // The resolver receives the winner as given, which may be null.
        String s = AdKeywordResolver.resolveAdResult(mWrapedAdLoader);
        if (s != null) {
            failedMap.put(StringDecoder.decrypt(""), s);
        }

        return failedMap;
    }

    /**
     * Creates an SDK request builder carrying recorded bidding data for this position.
     * BidRecordCache supplies a report map chosen by position and bidding state; four of its
     * values are copied into custom extensions, and the map's text is kept in biddingInfoHolder.
     * With a null map, the builder comes back with no extensions and the holder is left untouched.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> map = BidRecordCache.getInstance()
                .buildReportMap(getPosition(), isBidding());
        AdLogger.logDebug(logTag, StringDecoder.decrypt("") + adType + StringDecoder.decrypt("") + isBidding() + StringDecoder.decrypt("") + logTag + StringDecoder.decrypt("") + (map != null ? map.toString() : ""));
        if (map != null) {
            // ArrayMap.get returns null for an absent key, so a missing entry passes null as that
            // extension's value.
            builder.addCustExt(StringDecoder.decrypt(""), map.get(StringDecoder.decrypt("")))
                    .addCustExt(StringDecoder.decrypt(""), map.get(StringDecoder.decrypt("")))
                    .addCustExt(StringDecoder.decrypt(""), map.get(StringDecoder.decrypt("")))
                    .addCustExt(StringDecoder.decrypt(""), map.get(StringDecoder.decrypt("")));
            biddingInfoHolder.setExtras(map.toString());
        }
        return builder;
    }


    /**
     * 获取广告对象
     */
    protected abstract Object getAdObject();
}
