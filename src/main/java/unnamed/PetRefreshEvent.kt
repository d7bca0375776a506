package unnamed

/** Posted (sticky) when the saved pets were restored into the pet service. */
class PetRefreshEvent
