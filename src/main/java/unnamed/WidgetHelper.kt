package unnamed

/** Figures the super widgets' detail views show: the month's progress as day of month over days in the month. */
class WidgetHelper {
    fun getProgressText(): Int {
        CalendarHelper.refresh()
        return CalendarHelper.getCurrentDay()
    }

    fun getProgressMax(): Int = CalendarHelper.getDaysInMonth()
}
