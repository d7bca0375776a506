/*
 * Callback that receives either an ErrorInfo result or an integer error code.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(ErrorInfo errorInfo);

    void onError(int i);
}
