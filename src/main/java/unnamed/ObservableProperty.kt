package unnamed

abstract class ObservableProperty<V>(initialValue: V) :
    PropertyDelegate<Any?, V> {
    private var value = initialValue

    override fun setValue(thisRef: Any?, property: PropertyRef<*>, newValue: V) {
        val oldValue = value
        if (!beforeChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): V {
        return value
    }

    /**
     * Called before the [PropertyRef] changes.
     *
     * @param newValue the new value
     */
    open fun beforeChange(property: PropertyRef<*>, oldValue: V, newValue: V): Boolean =
        true

    /**
     * Called after the PropertyRef changed.
     *
     * @param oldValue the old value
     * @param newValue the new value
     */
    open fun afterChange(property: PropertyRef<*>, oldValue: V, newValue: V) {
    }
}
