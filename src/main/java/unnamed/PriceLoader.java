package unnamed;

/** Hands a strategy-ready result to the price callback on a worker thread. */
public class PriceLoader implements BooleanCallback2 {

    private final BooleanCallback2 callback;

    public PriceLoader(BooleanCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean enable) {
        TaskExecutor2.runAsync(() -> callback.onResult(enable));
    }
}
