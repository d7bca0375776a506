package unnamed

import android.content.Context
import android.view.ViewGroup

typealias AdCardView = AdContainer

/**
 * The view group an ad placement shows its ad in (empty for full-screen ads).
 */
class AdContainer {
    var group: ViewGroup? = null

    /** Id and name of the card the ad shows in, carried into the ad reports. */
    var cardId: String? = null
    var cardName: String? = null

    var isEnabled = false

    /** Whether the placement closed its ad cache: AdLoaderManager then skips the session cache check. */
    var isClosed = false

    fun isAttached(): Boolean = group?.isAttachedToWindow == true

    fun copy(): AdContainer = AdContainer().also { it.group = group; it.cardId = cardId; it.cardName = cardName; it.isEnabled = isEnabled; it.isClosed = isClosed }

    fun getContainerView(): ViewGroup? = group

    /** Whether the view group fills its window (a splash ad's click-eye shows only then). */
    fun isFullScreen(): Boolean = group?.let { it.width >= it.rootView.width && it.height >= it.rootView.height } == true

    fun attachTo(view: ViewGroup?) { group = view }

    fun bindView(view: ViewGroup?) { group = view }

    fun setView(view: ViewGroup?) { group = view }

    fun setContainer(view: ViewGroup?) { group = view }

    fun setContainerView(view: ViewGroup?) { group = view }

    fun setContainerLayout(view: ViewGroup?) { group = view }

    fun setRootView(view: ViewGroup?) { group = view }

    /** Makes the view of a native ad from its style type, context, container and ad. */
    private var creator: ((Int, Context, ViewGroup, AdWrapper<*>) -> AdResponse?)? = null

    fun setCreator(creator: (Int, Context, ViewGroup, AdWrapper<*>) -> AdResponse?) { this.creator = creator }
}
