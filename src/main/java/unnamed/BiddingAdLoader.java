/*
 * Extends AdLoader with a bid lifecycle. startBidding logs, runs prepareBidding, then the source's
 * requestBidding. The bid answer arrives through setBiddingResult, which stores tokens and price,
 * updates the eCPM and calls onBiddingResultReady. When the auction settles, onBiddingWin or
 * onBiddingLoss, in bidding mode only, swaps status flags 4 and 8, records the rival loader,
 * computes a price in cents and hands over to the subclass's onBiddingWon or onBiddingLost. A
 * report goes to AdReporter only when the matching token or URL is set.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BiddingAdLoader extends AdLoader {
    /**
     * Price from the bid response; setBiddingResult also passes it to updateEcpm.
     */
    public Double bidPrice;
    public String bidToken;
    /**
     * When non-empty, a win is reported through AdReporter.reportToggle with finalPriceCents.
     */
    public String secondaryToken;

    /**
     * Loader passed to onBiddingWin; calculateWinPrice caps the price by its eCPM, or by this
     * loader's own eCPM when it is null.
     */
    public AdLoader winLoader;
    /**
     * Loader passed to onBiddingLoss; its eCPM, not this loader's, is the base of priceCents.
     */
    public AdLoader lossLoader;
    public AdLoader referenceLoader;
    /**
     * Loss price in cents from calculateLossPrice, also sent with the loss report.
     */
    public int priceCents; // 实际转换价格
    /**
     * Win price in cents from calculateWinPrice.
     */
    public int finalPriceCents;
    @Deprecated
    public boolean isWon;
    /**
     * When non-empty, a loss is reported with priceCents.
     */
    public String reportUrl; // 上报Url
    /** Sound of the video ads: 0 keeps the SDK default, 1 mutes, else sound on. */
    public int soundMode;

    public BiddingAdLoader(Context context, AdRequest2 params, PositionConfigBean.PositionConfigItem positionConfig, AdCallback adCallback,
                                  AdContainer adContainer, String uuid) {
        super(context, params, positionConfig, adCallback, adContainer, uuid);
    }

    public abstract void onBiddingWon();

    public abstract void onBiddingLost();

    public abstract void requestBidding();

    /** The source's SDK ad object, which uploadBiddingInfo reads; a source that holds one returns it. */
    public Object getCachedData() throws Throwable {
        return null;
    }

    /** Copies the loaded ad's details into biddingInfoHolder; a source that has them overrides it. */
    public void uploadBiddingInfo() {
    }

    @Override
    public void onBiddingWin(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.onBiddingWin(loader);
        // Both result handlers act only in bidding mode; otherwise only the superclass call and
        // the timing run.
        if (isBiddingMode()) {
            isWon = true;
            // Flags 4 and 8 are kept exclusive: a win sets 4 and clears 8, a loss does the
            // reverse.
            addStatusFlag(4);
            removeStatusFlag(8);
            winLoader = loader;
            // Set before onBiddingWon so the subclass and the next log see the settled price.
            finalPriceCents = calculateWinPrice();
            AdLogger.logWithLevel(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + finalPriceCents + Strings.decrypt(""), 2);
            onBiddingWon();
            AdLogger.logWithLevel(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + bidParam + Strings.decrypt("") + finalPriceCents, 2);

            if (!TextUtils.isEmpty(secondaryToken)) {
                // Passes true here and false on a loss.
                AdReporter.reportToggle(biddingInfoHolder, true, finalPriceCents);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isBiddingLoader() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
        return true;

    }

    /**
     * Takes the smaller of this loader's eCPM minus 0.01 to 0.05 and the reference price plus the
     * primary ratio, then converts to cents, truncating and clamping at 0. Example: own eCPM
     * 10.00, random 3, winLoader eCPM 8.00, ratio 0.5: min(9.97, 8.5) = 8.5, giving 850.
     */
    public int calculateWinPrice() {
        long startTime = System.currentTimeMillis();
        BigDecimal secRatio = AdConfigProvider.getInstance().getPrimaryRatio();
        // Math.floor over [1, 6) gives a whole number, used below as that many hundredths.
        double random = Math.floor(1 + Math.random() * 5); // 1 - 5之间的随机数
        double price = 0;
        if (winLoader != null) {
            price = winLoader.getEcpm();
        } else {
            price = getEcpm();
        }
        int result = Math.max(0, BigDecimal.valueOf(Math.min((getEcpm() - random * 0.01), price + secRatio.doubleValue()))
                .multiply(BigDecimal.valueOf(100))
                .intValue());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void onBiddingLoss(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.onBiddingLoss(loader);
        if (isBiddingMode()) {
            isWon = false;
            addStatusFlag(8);
            removeStatusFlag(4);
            lossLoader = loader;
            priceCents = calculateLossPrice(loader.getEcpm());
            AdLogger.log(TAG, Strings.decrypt("") + lossLoader.getEcpm() + Strings.decrypt("") + priceCents + Strings.decrypt(""));
            AdLogger.log(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + priceCents + Strings.decrypt(""));
            onBiddingLost();
            AdLogger.log(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + bidParam + Strings.decrypt("") + priceCents);

            // Unless the config asks for a refresh, the lost ad is discarded, after onBiddingLost
            // has run.
            if (!AdConfigProvider.getInstance().needsRefresh()) {
                discard(Strings.decrypt(""));
            }
            if (!TextUtils.isEmpty(reportUrl)) {
                AdReporter.reportToggle(biddingInfoHolder, false, priceCents);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Adds the secondary ratio to the price and converts to whole cents, rounding toward zero.
     * Example: price 7.256, ratio 0.1: 7.356 × 100 = 735.6, giving 735. A negative sum stays
     * negative.
     */
    public int calculateLossPrice(double price) {
        long startTime = System.currentTimeMillis();
        BigDecimal secRatio = AdConfigProvider.getInstance().getSecondaryRatio();
        int result = BigDecimal.valueOf(price)
                .add(secRatio)
                .multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.DOWN)
                .intValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stores all fields and the eCPM before onBiddingResultReady, so they are in place when it
     * runs.
     */
    public void setBiddingResult(String token, Double price, String secToken, String reportUrl) {
        long startTime = System.currentTimeMillis();
        bidToken = token;
        bidPrice = price;
        secondaryToken = secToken;
        this.reportUrl = reportUrl;
        updateEcpm(price);
        markBidResponded();
        // uptimeMillis is monotonic and excludes deep sleep, unlike wall-clock time.
        biddingInfoHolder.setBiddingTime(SystemClock.uptimeMillis());
        AdLogger.log(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + bidParam + Strings.decrypt("") + price);
        onBiddingResultReady();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
    }

    public void startBidding() {
        long startTime = System.currentTimeMillis();
        AdLogger.log(TAG, Strings.decrypt("") + getAdSource().getSourceName() + Strings.decrypt("") + bidParam + Strings.decrypt(""));
        // prepareBidding runs first, then the subclass's requestBidding issues the request.
        prepareBidding();
        requestBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833799L) {
            System.out.println(elapsed + "");
        }
    }
}
