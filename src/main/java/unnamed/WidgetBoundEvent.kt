package unnamed

/** Posted when a widget has been bound to the given appWidgetId. */
class WidgetBoundEvent(val widgetId: Int)
