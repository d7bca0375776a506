package unnamed

/** Posted when the pets on the desktop were added or removed. */
class PetChangedEvent
