/*
 * Kotlin built-ins backed by their own lock-based storage manager, with one shared instance built
 * eagerly when the companion is first initialized.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(
    preload: Boolean = true
) : KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {


    init {
        // The shared instance uses the default true, so its built-ins module exists before
        // getBuiltIns can return it.
        if (preload) {
            createBuiltInsModule(false)
        }
    }

    companion object Companion{
        private val instance: DefaultBuiltIns = DefaultBuiltIns()

        @JvmStatic
        fun getBuiltIns(): DefaultBuiltIns = instance
    }
}
