/*
 * Compile-time constants for the upstream module: its package name, a release build type and
 * debugging turned off.
 */
package unnamed;

/**
 * 功能特性：
 * 构建配置类，保存常量（包名、构建类型、调试标志）。
 * 
 * 细粒度功能点：
 * 1. 常量管理
 */
public final class UpstreamBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.google.android.exoplayer2.upstream";
    public static final String BUILD_TYPE = "release";
}
