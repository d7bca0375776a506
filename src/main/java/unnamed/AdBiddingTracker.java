/*
 * Holds one bidding source's id, placement, priority, price and an extra object, each set on its
 * own, plus the uptime at which the tracker was made.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The bidding ad source that a copied {@link AdLoadManager2} loads again (see AdPreloader and AdLoadManager2.setLoadConfig).
 */
public class AdBiddingTracker {

    /**
     * Read once at construction. elapsedRealtime keeps counting through deep sleep, so the
     * tracker's age is elapsedRealtime() minus this.
     */
    private final long startUptime = SystemClock.elapsedRealtime();
    private String sourceId;
    private String placement;
    private int priority;
    /**
     * Boxed, so it stays null until setPrice is called, unlike priority, which starts at 0.
     */
    private Double price;
    private Object extra;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacement() {
        return placement;
    }

    public int getPriority() {
        return priority;
    }

    public Double getPrice() {
        return price;
    }

    public long getStartUptime() {
        return startUptime;
    }
}
