package unnamed

/** Posted when the VIP page is left back to the page of [pageTag]. */
class PageTagEvent(val pageTag: String)
