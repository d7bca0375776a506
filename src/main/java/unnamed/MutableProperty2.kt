package unnamed

import kotlin.jvm.functions.Function2
import kotlin.reflect.KMutableProperty

/**
 * A property of a receiver of type [T] whose value can also be set.
 */
public interface MutableProperty2<in T, V> : PropertyDelegate<T, V>, KMutableProperty<V> {

    override val setter: Setter<T, V>

    /**
     * Setter of this property, called with a receiver and the new value.
     */
    public interface Setter<in T, V> : KMutableProperty.Setter<V>, Function2<T, V, Unit>

    public operator fun set(receiver: T, value: V)

}
