package unnamed;

/**
 * The source of an ad platform that this build does not hold: it only keeps the name.
 */
public class FallbackAdapter extends AdRequest2 {

    public FallbackAdapter(String name) {
        this.name = name;
        this.sourceName = name;
    }
}
