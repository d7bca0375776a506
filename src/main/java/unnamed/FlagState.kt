package unnamed

/**
 * 标记状态
 */
data class FlagState(
    var flag: Boolean = false
)
