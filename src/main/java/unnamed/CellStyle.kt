package unnamed

/** The colours and line width the text lock view reads from its attributes and hands to its cell painters. */
data class CellStyle(
    val normalColor: Int,
    val fillColor: Int,
    val hitColor: Int,
    val errorColor: Int,
    val lineWidth: Float
)
