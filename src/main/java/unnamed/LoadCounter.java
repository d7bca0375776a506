package unnamed;

/** Counts the seconds since an ad layer's round began, against the limit that the layer sets. */
public class LoadCounter {
    private long start = System.currentTimeMillis();
    private int limit;

    public int count() {
        return (int) ((System.currentTimeMillis() - start) / 1000);
    }

    public int remaining() {
        return Math.max(0, limit - count());
    }

    public void reset() {
        start = System.currentTimeMillis();
    }

    public void setLimit(int limit) {
        this.limit = limit;
        reset();
    }
}
