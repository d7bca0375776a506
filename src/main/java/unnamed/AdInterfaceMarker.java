/*
 * Marker interface declaring no members beyond those inherited from AdAdapterBase.
 */
package unnamed;

public interface AdInterfaceMarker extends AdAdapterBase {
}
