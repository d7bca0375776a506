package unnamed

/** The pages of the theme preview switched; the screens showing it follow. */
class PageSwitchEvent
