package unnamed

/** Pay settings: while the SDK config is on, a user logs in before paying. */
object PayConfig {
    fun isLoginBeforePay(): Boolean = ConfigManager.isEnabled()
}
