package unnamed

import android.app.Application

/** The launch's settings store, opened once the launcher starts. */
object ConfigStore2 {
    var store: KeyValueStore? = null

    fun init(application: Application) {
        store = KeyValueStore(application, "config")
    }
}
