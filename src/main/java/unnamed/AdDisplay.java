package unnamed;

/**
 * An ad that a plug-in platform ({@link AdPlugin}) made for a position.
 */
public interface AdDisplay {
}
