package unnamed

/** Posted when the app comes back to MainActivity (after a resume ad or none), so it refreshes. */
class MainRefreshEvent
