/*
 * Compile-time build constants for the statistics module: a release build with debugging off, plus
 * its package name, version code and version name.
 */
package unnamed;

public final class StatisticsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.yao.guang.statistics";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 31003;
    public static final String VERSION_NAME = "3.10.0.3";
}
