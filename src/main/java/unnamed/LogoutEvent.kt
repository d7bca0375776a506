package unnamed

/** The user logged out; the Mine tab shows the guest state. */
class LogoutEvent
