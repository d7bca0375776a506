// Stands in for the ad SDK's base loader (com.yao.guang, not served): it loads nothing here and answers no fill.
package com.yao.guang.adcore.ad.loader;

/**
 * One ad source of a position. Its load ends in onLoadFailed: no ad is ever filled, so isValid() stays false.
 */
public abstract class AdLoader {
    protected String sourceId;
    protected String adSourceName;
    protected int priority;
    protected double ecpm;
    protected boolean bidding;
    protected boolean loadFailed;
    protected String loadMessage;
    protected Object extra;

    /** Sources override this; here it only reports no fill. */
    public void onLoad() {
        onLoadFailed("");
    }

    public void load() {
        onLoad();
    }

    public void onLoadFailed(String message) {
        loadFailed = true;
        loadMessage = message;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isExpired() {
        return true;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return adSourceName;
    }

    public int getPriority() {
        return priority;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isBidding() {
        return bidding;
    }

    public Object getExtra() {
        return extra;
    }
}
