package unnamed;

/** An event that an ad layer sends to its observers: its type, the layer and the price it carries. */
public class AdEvent {
    public final String type;
    public AdLoadController source;
    public double price;

    public AdEvent(String type) {
        this.type = type;
    }
}
