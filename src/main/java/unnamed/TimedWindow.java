/*
 * Window built from a base time, an offset, the start and end of the given bounds and a repeat
 * flag. getNextTime delegates to getTimeAt, and the default value is -1.
 */
package unnamed;

public final class TimedWindow extends BaseWindow implements DelayPolicy {

    public TimedWindow(long baseTime, long offset, Intervals.Bounds times, boolean repeatOne) {
        super(baseTime, offset, times.start, times.end, repeatOne);
    }

    @Override
    public long getNextTime(long now) {
        return getTimeAt(now);
    }

    @Override
    public long getDefaultValue() {
        return -1;
    }

}
