package unnamed

/** Posted on the EventBus when a pinned shortcut of a theme's icon was added. */
class MessageEvent
