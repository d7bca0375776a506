package unnamed

/** A guide after a successful set was closed; [type] picks the ad shown next. */
class GuideDismissEvent(val type: Int = 0)
