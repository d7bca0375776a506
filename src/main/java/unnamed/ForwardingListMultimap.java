/*
 * Abstract decorator that sends list-multimap calls to the ListMultimap returned by delegate().
 * The overrides here narrow the inherited return types to List, so callers keep the ordered value
 * lists of the wrapped map.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * 装饰类
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class ForwardingListMultimap<K, V>
        extends ForwardingMultimap<K, V> implements ListMultimap<K, V> {

    /**
     * Narrowing the type to ListMultimap lets the methods below return List without casts; each
     * forwarded call invokes it again.
     */
    @Override
    public abstract ListMultimap<K, V> delegate();

    @Override
    public List<V> get(@ParametricNullness K key) {
        return delegate().get(key);
    }

    @CanIgnoreReturnValue
    @Override
    public List<V> removeAll(@CheckForNull Object key) {
        return delegate().removeAll(key);
    }

    @CanIgnoreReturnValue
    @Override
    public List<V> replaceValues(
            @ParametricNullness K key, Iterable<? extends V> values) {
        return delegate().replaceValues(key, values);
    }

}
