/*
 * Holds compile-time constants for an analytics package name, build type and debug flag.
 */
package unnamed;

public final class AnalyticsConfig {
    public static final String ANALYTICS_PACKAGE = "com.sensorsdata.analytics.advert";
        public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
