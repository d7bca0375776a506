/*
 * Marker interface that adds nothing to AdAdapterBase.
 */
package unnamed;

public interface AdAdapter extends AdAdapterBase {
}
