package unnamed;

/**
 * 广告adapter标记
 */
public interface AdSdkMarker extends AdAdapterBase {
}
