package unnamed;

/** A bean that AdReporter.reportBean sends whole: each of its fields goes into the report. */
public interface ReportBean {
}
