package unnamed

/** What was done with a reported resource: viewed, downloaded, set, collected or liked, set successfully. */
enum class ItemSource { VIEW, DOWNLOAD, SET, COLLECT_LIKE, SET_SUCCESS }
