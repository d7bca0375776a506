package unnamed

/** The result of a request, already read into [T]; a failure carries the server's code and message. */
interface ApiCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(err: ApiError)
}
