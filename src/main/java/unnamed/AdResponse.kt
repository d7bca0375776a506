package unnamed

/**
 * A view that an ad placement's creator makes to show a native ad of one style.
 */
interface AdResponse
