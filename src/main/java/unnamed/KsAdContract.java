/*
 * Declares no members of its own; it only extends AdAdapterBase.
 */
package unnamed;

public interface KsAdContract extends AdAdapterBase {
}
