package unnamed;

import android.os.SystemClock;

/** Measures from its creation: the whole elapsed time, splits since the start and laps since the previous lap. */
public class Stopwatch {
    private final long start = SystemClock.elapsedRealtime();
    private long lapStart = start;

    public long getElapsed() {
        return SystemClock.elapsedRealtime() - start;
    }

    public long split() {
        return getElapsed();
    }

    public long lap() {
        long now = SystemClock.elapsedRealtime();
        long lap = now - lapStart;
        lapStart = now;
        return lap;
    }
}
