package unnamed

/** The set history changed; its lists load again. */
class HistoryRefreshEvent
