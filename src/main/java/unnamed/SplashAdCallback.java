/*
 * Interface that adds no members of its own to AdAdapterBase.
 */
package unnamed;

public interface SplashAdCallback extends AdAdapterBase {
}
