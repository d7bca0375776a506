package unnamed;

public interface HasherSupplier extends AdShowListener {
    AdCallback2 getHasher();
}
