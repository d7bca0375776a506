package unnamed;

/** A failed request of the ad layer, reported with AdReporter.reportBean. */
public class ErrorInfo implements ReportBean {
    public String tag;
    public String message;
}
