package unnamed

/** Reports the use of a resource (a wallpaper, a theme …) to the app's analytics. */
object ReportManager {
    fun report(entry: ResourceEntry) {
        EventTracker3.report(entry.source.name, entry)
    }
}
