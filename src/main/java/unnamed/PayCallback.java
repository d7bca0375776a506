package unnamed;

/** The end of a payment through the pay SDK: success, or a failure code with its message. */
public abstract class PayCallback {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
