/*
 * Declares PageDao as an interface that adds nothing to AdAdapterBase.
 */
package unnamed;

public interface PageDao extends AdAdapterBase {

}
