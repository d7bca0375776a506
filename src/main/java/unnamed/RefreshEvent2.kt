package unnamed

/** EventBus event: the text lock's cell texts or locked apps changed, so views showing them refresh. */
class RefreshEvent2
