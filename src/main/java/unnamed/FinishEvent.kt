package unnamed

/** EventBus event: a VIP purchase from the transparent page ended, that page finishes. */
class FinishEvent
