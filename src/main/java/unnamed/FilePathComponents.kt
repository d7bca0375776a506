/*
 * Holds a path as a root plus segment files and rebuilds relative sub-paths from ranges of
 * segments.
 */
package unnamed

import java.io.File

/**
 * 将路径结构化
 */
data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {
    val segmentCount: Int
        get() = segments.size

    val rootPath:String
        get() = root.path

    fun hasRootPath(): Boolean = rootPath.isNotEmpty()

    fun subPath(beginIndex:Int, endIndex: Int): File {
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > segmentCount) {
            throw IllegalArgumentException()
        }
        // The range is end-exclusive and the root is never prepended, so equal indices join
        // nothing.
        return File (segments.subList(beginIndex,endIndex).joinToString(File.separator))
    }
}
