package unnamed;

import android.util.Pair;

/**
 * Converts an exception to a (code, message) pair.
 */
public interface ErrorMapper<T extends Throwable> {

    Pair<Integer, String> map(T t);
}
