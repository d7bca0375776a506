package unnamed;

/** What an {@link ObjectLocator} looks for: the match of an object seen as a class, and the classes not to enter. */
public interface LocatorMatcher<T> {
    boolean isExcluded(Class<?> clazz);

    /** The match found in {@code object} seen as {@code clazz}, or null. */
    T match(Object object, Class<?> clazz);
}
