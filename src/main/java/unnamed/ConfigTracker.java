package unnamed;

/**
 * The tracker that PositionConfigLoader holds; the loader calls none of its members.
 */
public class ConfigTracker {
}
