package unnamed

import android.view.ViewGroup

/**
 * Keeps which full-screen ads are up, so that [AdController2] starts no second one over them, and wraps views as
 * [AdContainer]s.
 */
object SdkInitializer {
    private val showing = HashMap<String, AdController2>()

    @JvmStatic
    fun start() {
        showing.clear()
    }

    @JvmStatic
    fun isBusy(): Boolean = showing.isNotEmpty()

    @JvmStatic
    fun recordShow(adId: String, controller: AdController2) {
        showing[adId] = controller
    }

    @JvmStatic
    fun recordClosed(adId: String) {
        showing.remove(adId)
    }

    @JvmStatic
    fun wrap(view: ViewGroup?): AdContainer = AdContainer().apply { attachTo(view) }

    @JvmStatic
    fun createContainer(view: ViewGroup?): AdContainer = wrap(view)

    @JvmStatic
    fun createAdContainer(view: ViewGroup?): AdContainer = wrap(view)
}
