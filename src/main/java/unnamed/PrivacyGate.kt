/*
 * Keeps one listener for privacy questions; a later registration replaces it.
 */
package unnamed

/**
 * 调试时登记的隐私状态来源（开关与是否已同意）
 */
object PrivacyGate {

    interface Listener {
        fun isEnabled(): Boolean
        fun hasConsent(): Boolean
    }

    /**
     * Null until registerListener runs.
     */
    var listener: Listener? = null
        private set

    fun registerListener(listener: Listener) {
        this.listener = listener
    }
}
