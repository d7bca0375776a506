package unnamed;

/** An event that a {@link BaseFilter} tests. */
public interface FilterEvent {
}
