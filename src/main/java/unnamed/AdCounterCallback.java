package unnamed;

/** Told the new value when an AdCounter's tally changes. */
public interface AdCounterCallback {

    void onArpuChanged(String value);
}
