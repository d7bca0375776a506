package unnamed

/** EventBus event: the charging animation was dismissed, so the page showing it closes. */
class ChargeFinishEvent
