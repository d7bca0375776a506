package unnamed

/** Sticky EventBus event to MainActivity: an [action] with its result [code]. */
class StickyEvent2(val action: String, val code: Int)
