package unnamed

/** A page that a load reports its failure to, through [accept] (the failure's code). */
interface PopupHost : LevelSink
