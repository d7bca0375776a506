/*
 * Callback interface that hands one boolean result to its implementer.
 */
package unnamed;

public interface BooleanCallback2 {
    void onResult(boolean enable);
}
