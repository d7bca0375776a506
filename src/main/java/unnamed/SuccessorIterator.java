package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class SuccessorIterator<T> extends BaseIterator<T> {
    @CheckForNull
    private T nextValue;

    /**
     * Creates a new iterator with the given first element, or, if {@code first}
     * is null, creates a new empty iterator.
     */
    public SuccessorIterator(@CheckForNull T firstOrNull) {
        this.nextValue = firstOrNull;
    }

    /**
     * Calculates the successor to a given value, or null when no elements remain.
     */
    @CheckForNull
    public abstract T computeSuccessor(T input);

    @Override
    public final boolean hasNext() {
        return this.nextValue != null;
    }

    @Override
    public final T next() {
        T t = this.nextValue;
        if (t == null) {
            throw new NoSuchElementException();
        }
        this.nextValue = computeSuccessor(t);
        return t;
    }
}
