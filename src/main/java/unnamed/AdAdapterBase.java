/*
 * A marker interface with no members for its implementers to supply.
 */
package unnamed;

public interface AdAdapterBase {
}
