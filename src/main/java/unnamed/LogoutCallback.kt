package unnamed

/** The answer of the privacy gate at launch: agreed, or an error code (2: refused). */
interface LogoutCallback {
    fun onSuccess()
    fun onError(errorCode: Int)
}
