package unnamed

/** Posted when the launcher has placed a pinned widget: its type and the new appWidgetId. */
class WidgetPinEvent(val type: Int, val widgetId: Int)
