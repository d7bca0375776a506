/*
 * Counts fast repeated clicks and reports a running burst total to a BurstListener. The listener
 * gets the total on the tenth straight click, on each later click and on every reset.
 */
package unnamed;

/**
 * 统计3秒内的连续点击，连续达到10次后开始累计并通知监听者
 */
public class ClickRateLimiter implements ClickCallback {

    private ClickDetector detector;

    private int clickCount = 0;      //3秒内连续点击次数
    private int burstCount = 0;      //累计次数
    private long previousTime = 0;   //上次点击时间
    private long currentTime = 0;    //本次点击时间
    private BurstListener listener;

    public ClickRateLimiter() {
        detector = new ClickDetector();
        // Registers this object with the detector as its click callback.
        detector.setListener(this);
    }

    public ClickDetector getDetector() {
        return detector;
    }

    public void setListener(BurstListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onBurst(burstCount);
        }
    }

    /**
     * 统计点击次数
     */
    @Override
    public void onClick() {
        // The time fields start at 0, so the first click after construction or reset sees a gap
        // far above 3000 ms and starts the count at 1. A gap never clears burstCount.
        previousTime = currentTime;
        currentTime = System.currentTimeMillis();
        /**
         * 与上次点击间隔不超过3秒时计为连续点击
         * 连续第10次时累计10次,之后每次累计1次
         */
        if ((currentTime - previousTime) <= 3000) {

            if (clickCount < 9) {
                //连续点击未达到10次,点击次数累加
                clickCount++;

            } else if (clickCount == 9) {
                //第10次连续点击
                clickCount++;
                // With burstCount 0, clicks 2 to 9 raise clickCount to 9, click 10 adds 10 for a
                // total of 10, and click 11 makes 11.
                burstCount += clickCount;
                notifyListener();
            } else {
                //超过10次后每次累计1次
                burstCount++;
                notifyListener();
            }
        } else {
            //间隔超过3秒,从1开始重新计数
            clickCount = 1;
        }
    }

    /**
     * 重置计数并设置累计初始值
     *
     * @param sensitivity 累计次数的初始值
     */
    public void reset(int sensitivity) {
        // The listener receives this seed value at once, before any click.
        burstCount = sensitivity;
        clickCount = 0;
        previousTime = 0;
        currentTime = 0;
        notifyListener();
    }

}
