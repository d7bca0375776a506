package unnamed

/** A like or collection of wallpaper [id] was added or removed on the server. */
class CollectLikeEvent(
    val id: Int,
    val isCollect: Boolean = false,
    val isLike: Boolean = false,
    val isCancelCollect: Boolean = false,
    val isCancelLike: Boolean = false
)
