package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

/**
 * Built-ins backed by their own storage manager, created once and shared through [instance].
 */
class FallbackBuiltIns private constructor() : AbstractBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    init {
        isInitialized = true
    }

    override val platform: Platform.Kind get() = Platform.Kind

    companion object {
        val instance: AbstractBuiltIns = FallbackBuiltIns()
    }
}
