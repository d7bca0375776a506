/*
 * Immutable launch header values with a chaining Builder.
 */
package unnamed

/**
 * 应用启动时交给 App 的公共信息（类型、应用名、渠道、版本、用户）
 */
data class HeaderData(
    val type: Int,
    val appName: String,
    val channel: String,
    val version: String,
    val userId: String
) {

    class Builder {
        private var type = 0
        private var appName = ""
        private var channel = ""
        private var version = ""
        private var userId = ""

        fun setType(type: Int) = apply { this.type = type }
        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setVersion(version: String) = apply { this.version = version }
        fun setUserId(userId: String) = apply { this.userId = userId }
        /**
         * Any field left unset is built as 0 or an empty string, so build never meets a null and
         * needs no checks.
         */
        fun build() = HeaderData(type, appName, channel, version, userId)
    }
}
