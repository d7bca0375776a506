/*
 * Adapts AbstractMap so a subclass supplies entries, keys, size and values through untyped hook
 * methods that the final typed properties cast; only put and entriesRaw must be written.
 */
package unnamed

import java.util.AbstractMap

@SinceKotlin("1.1")
abstract class MutableMapBase<K, V> : AbstractMap<K, V>() {
    abstract override fun put(key: K, value: V): V?
    
    @Suppress("UNCHECKED_CAST")
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = entriesRaw() as MutableSet<MutableMap.MutableEntry<K, V>>
    
    @Suppress("UNCHECKED_CAST")
    final override val keys: MutableSet<K> get() = keysUnchecked() as MutableSet<K>
    open fun keysUnchecked(): MutableSet<*> = super.keys
    
    final override val size: Int get() = sizeUnchecked()
    open fun sizeUnchecked(): Int = super.size
    
    @Suppress("UNCHECKED_CAST")
    final override val values: MutableCollection<V> get() = valuesUnchecked() as MutableCollection<V>
    open fun valuesUnchecked(): MutableCollection<*> = super.values
    
    /**
     * The entries property casts this set unchecked, so its elements must be
     * MutableMap.MutableEntry<K, V>.
     */
    abstract fun entriesRaw(): MutableSet<*>
}
