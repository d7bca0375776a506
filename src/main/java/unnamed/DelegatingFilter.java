/*
 * A filter that hands each event to a supplied matcher, where a null matcher means nothing
 * matches.
 */
package unnamed;

public class DelegatingFilter extends BaseFilter {
    private final Matcher2 matcher;

    public DelegatingFilter(Matcher2 matcher) {
        this.matcher = matcher;
    }

    public interface Matcher2 {
        boolean test(FilterEvent event);
    }

    @Override
    public boolean matches(FilterEvent event) {
        // A null matcher always yields false.
        return matcher != null && matcher.test(event);
    }
}
