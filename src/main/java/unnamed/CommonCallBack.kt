package unnamed

/** Told the outcome of a request or a step (login, count report …). */
fun interface CommonCallBack {
    fun onSuccess(any: Any?)
    fun onFailed() {}
}
