package unnamed;

/**
 * A cached ad setting that could not be read back: what was stored, where and for which position.
 */
public class ErrorData implements ReportBean {
    public String tag;
    public String content;
    public String positionId;
}
