package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(
    preload: Boolean = true
) : AbstractBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {


    init {
        if (preload) {
            initialize(false)
        }
    }

    companion object Companion{
        private val instance: DefaultBuiltIns = DefaultBuiltIns()

        @JvmStatic
        fun getBuiltIns(): DefaultBuiltIns = instance
    }
}
