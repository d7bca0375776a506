/*
 * Pairs a Stopwatch with a MetricStore: recordLap and recordSplit each take a reading from the
 * timer, add it to the store and return it. reset clears only the store, leaving the timer
 * untouched.
 */
package unnamed;

public class MetricTracker {
    private final Stopwatch 
        
        timer = new Stopwatch();
    
    
    
                private final MetricStore store = new MetricStore();

    
    
    
    public MetricTracker reset() {
        this.store.reset();
        return this;
    }

    public long recordLap() {
        long elapsed = this.timer.lap();
        this.store.add(elapsed);
        return elapsed;
    }

    public long recordSplit() {
        long elapsed = this.timer.split();
        this.store.add(elapsed);
        return elapsed;
    }

    public long getElapsed() {
        return this.timer.getElapsed();
    }

    public Number getValue() {
        return this.store.getValue();
    }

    public String getLabel() {
        return this.store.getLabel();
    }
}
