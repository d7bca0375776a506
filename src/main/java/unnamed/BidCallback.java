package unnamed;

/**
 * Answer of an asynchronous request: the result, or the reason it failed.
 */
public interface BidCallback<T> {

    void onSuccess(T result);

    void onFail(String reason);
}
