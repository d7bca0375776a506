package unnamed;

/** Finds, inside an object and what it holds, the object that a matcher accepts. */
public interface ObjectLocator<T> {
    T locate(Object root, LocatorMatcher<T> matcher);
}
