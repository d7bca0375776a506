package unnamed;

/** Collects measured times (ms): its value is their mean, its label their count and total. */
public class MetricStore {
    private long count;
    private long total;

    public void add(long value) {
        count++;
        total += value;
    }

    public void reset() {
        count = 0;
        total = 0;
    }

    public Number getValue() {
        return count == 0 ? 0 : (double) total / count;
    }

    public String getLabel() {
        return count + " x, " + total + " ms";
    }
}
