/*
 * Declares arithmetic on long values, including square and negate, plus wrap into ck, an emptiness
 * check and a count; INVALID_VALUE is -1.
 */
package unnamed;

public interface LongOps {
    public static final int INVALID_VALUE = -1;

    ck wrap(long n);

    long add(long left, long right);

    long subtract(long left, long right);

    long multiply(long left, long right);

    long divide(long left, long right);

    long modulo(long left, long right);

    long square(long item);

    long negate(long item);

    boolean isEmpty();

    long count();

}
