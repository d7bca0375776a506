package unnamed

/** EventBus event: VIP was bought; open VIP offers close. */
class StickyEvent
