/*
 * Callback interface offering two argument-free hooks, one to report, one to reset.
 */
package unnamed;

public interface CounterListener {
    void onReport();
    void onReset();
}
