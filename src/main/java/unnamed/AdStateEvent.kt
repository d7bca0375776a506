package unnamed

/** Posted on the EventBus when the server's ad switch is read: whether ads are open. */
class AdStateEvent(val open: Boolean)
