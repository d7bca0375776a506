package unnamed

/** How many VIP pop-ups are left on [date], for a new ([firstDay]) or old user; kept as JSON in preferences. */
data class VipPopRecord(var count: Int, var date: String, var firstDay: Boolean)
