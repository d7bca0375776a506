package unnamed

/** Posted when a widget was saved: where it was saved from and its code, for the saved-widget guide. */
class GuideSource(val recordSource: String, val widgetCode: String)
