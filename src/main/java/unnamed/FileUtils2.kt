package unnamed

import kotlin.io.FilesKt__UtilsKt

/**
 * 文件工具类
 */
class FileUtils2 private constructor() : FilesKt__UtilsKt() {

}
