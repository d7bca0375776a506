package unnamed

/** A listener that a load reports its failure to, through [accept]. */
interface BaseListener : LevelSink
