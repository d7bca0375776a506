package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

/**
 * Determines a true or false value for any input of type {@code T}.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface Predicate<T> {
    /**
     * Returns the result of applying this predicate to {@code input}.
     */
    @CanIgnoreReturnValue
    boolean apply(@ParametricNullness T input);

    /**
     * Indicates whether another object is equal to this predicate.
     */
    @Override
    boolean equals(@CheckForNull Object object);
}
