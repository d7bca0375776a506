package unnamed;

/**
 * Base of the ad layer's record beans (AdPositionConfig), which compare and print themselves.
 */
public abstract class BaseRecord {
}
