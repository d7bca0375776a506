/*
 * Marker sub-interface of StateListener that adds no methods of its own.
 */
package unnamed;

public interface ExtendedStateListener extends StateListener {
}
