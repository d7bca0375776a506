package unnamed;

/**
 * The listener of an ad's showing that the ad's info carries.
 */
public interface AdShowListener {
}
