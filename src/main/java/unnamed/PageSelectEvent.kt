package unnamed

/** EventBus event: MainActivity shows the tab at [position] and closes the screens above it. */
class PageSelectEvent(val position: Int)
