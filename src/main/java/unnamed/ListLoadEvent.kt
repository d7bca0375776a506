package unnamed

/** Posted by a search result tab ([type] 0 the first, 1 the second) when its first page came: [isSelected] = it found some. */
class ListLoadEvent(val type: Int, val isSelected: Boolean)
