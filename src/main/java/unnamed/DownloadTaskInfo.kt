package unnamed

/** A file download of the FileDownloader library. */
typealias DownloadTaskInfo = com.liulishuo.filedownloader.BaseDownloadTask
