/*
 * Adds to AdShowListener a single accessor returning an AdCallback.
 */
package unnamed;

public interface HasherSupplier extends AdShowListener {
    AdCallback getHasher();
}
