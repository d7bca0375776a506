package unnamed;

/**
 * The view of a GDT native ad, handed on as the view it wraps.
 */
public class ResponseWrapper implements AdResponse {

    public final AdResponse response;

    public ResponseWrapper(AdResponse response) {
        this.response = response;
    }
}
