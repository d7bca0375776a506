package unnamed

/** A Kotlin class reference, as the network layer names it. */
typealias ReflectClass<T> = kotlin.reflect.KClass<T>
