package unnamed;

/**
 * Told when a plug-in platform has made its ad.
 */
public interface AdLoadCallback2 {

    void onAdLoaded(AdDisplay display, AdPositionConfig info);
}
