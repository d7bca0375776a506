package unnamed;

/** Decides whether an event passes. */
public abstract class BaseFilter {
    public abstract boolean matches(FilterEvent event);
}
