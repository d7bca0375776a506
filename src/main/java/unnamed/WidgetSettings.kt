package unnamed

/** The ids of the old system's widgets on the desktop (saved as JSON). */
class WidgetSettings {
    val widgetIds = ArrayList<Int>()
}
