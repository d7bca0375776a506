/*
 * Marker interface that adds no members to AdAdapterBase.
 */
package unnamed;

public interface AdLoaderSpec extends AdAdapterBase {

}
