package unnamed;

/**
 * An ad source handed on by a GDT loader: it answers with the names and ids of the source it wraps.
 */
public class RequestWrapper extends AdRequest2 {

    public final AdRequest2 request;

    public RequestWrapper(AdRequest2 request) {
        this.request = request;
        this.id = request.id;
        this.name = request.name;
        this.adId = request.adId;
        this.codeName = request.codeName;
        this.sourceName = request.sourceName;
        this.sourceType = request.sourceType;
        this.sourceKey = request.sourceKey;
        this.positionId = request.positionId;
    }
}
