/*
 * Immutable pair of long bounds; the constructor does not check their order.
 */
package unnamed;

public final class Range {

    public final long start;
    public final long end;

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
