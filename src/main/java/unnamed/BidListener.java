/*
 * Callback that receives either a bid failure code with its message, or the bid's ecpm.
 */
package unnamed;

/**
 * 竞价回调接口。
 */
public interface BidListener {
    void onFailed(int errorCode, String message);

    void onEcpm(double ecpm);
}
