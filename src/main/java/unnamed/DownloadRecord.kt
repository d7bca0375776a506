/*
 * Holds a mutable id and save path for one download.
 */
package unnamed

data class DownloadRecord(
    var id: Int,
    var savePath: String
)
