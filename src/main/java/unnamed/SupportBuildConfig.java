/*
 * Compile-time constants describing a non-debug release build of the support package, with its
 * package name, version name and numeric version code.
 */
package unnamed;

/**
 * Build-time configuration for com.yao.guang.support.
 */
public final class SupportBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.yao.guang.support";
    public static final String versionName = "3.10.0.3";
    public static final int versionCode = 31003;
}
