package unnamed

/** Posted on the event bus; the detail pager reacts to it. */
class CacheResetEvent
