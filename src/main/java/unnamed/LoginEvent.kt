package unnamed

/** EventBus event: the user logged in (with the account's record) or logged out. */
class LoginEvent(val user: DocumentRecord? = null, isLogin: Boolean = false) {
    private val login = isLogin

    val isSuccess: Boolean get() = login
    val isLoggedIn: Boolean get() = login
    val record: DocumentRecord? get() = user

    fun isLogin(): Boolean = login

    fun loginUser(): DocumentRecord? = user
}
