package unnamed

/** The end of a pay step: [onSuccess] with its result, or [onFailure] with a failure code. */
interface PayCallback2<T, E> {
    fun onSuccess(result: T)

    fun onFailure(result: E)
}
