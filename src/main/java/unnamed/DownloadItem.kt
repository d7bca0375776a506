package unnamed

/** A file of a theme to download from [url] to [savePath], and to save to the gallery as [fileName]. */
class DownloadItem(val url: String, val savePath: String, val fileName: String)
