/*
 * Holds shared string constants and a set of storage path strings. StorageDirectory builds its
 * paths from the external storage root when the class is first used. relocateStorage can later
 * rebuild every path under the app's Documents directory. Each path hangs off the one before it:
 * root, then base, then dataDir, packageDir and cacheDir. The fields are plain mutable statics, so
 * relocateStorage must run before other code reads or copies them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths
{
    /**
     * Interface fields are implicitly public static final, so each value is computed once, when
     * the interface is first initialized.
     */
    String textA = Strings.decrypt("");
    String textB = Strings.decrypt("");
    String textC = Strings.decrypt("");
    String textD = Strings.decrypt("");
    /**
     * This separator joins every path segment in StorageDirectory.
     */
    String separator = ObfuscatedConstants.fs;

    /**
     * Fields of the nested interfaces are constants in the same way and are initialized separately
     * from the outer interface.
     */
    interface ConfigStrings
    {
        String constant01 = Strings.decrypt("");
        String constant02 = Strings.decrypt("");
        String constant03 = Strings.decrypt("");
        String constant04 = Strings.decrypt("");
        String constant05 = Strings.decrypt("");
        String constant06 = Strings.decrypt("");
        String constant07 = Strings.decrypt("");
        String constant08 = Strings.decrypt("");
        String constant09 = Strings.decrypt("");
        String constant10 = Strings.decrypt("");
        String constant11 = Strings.decrypt("");
        String constant12 = Strings.decrypt("");
        String constant13 = Strings.decrypt("");
        String constant14 = Strings.decrypt("");
        String constant15 = Strings.decrypt("");
        String constant16 = Strings.decrypt("");
        String constant17 = Strings.decrypt("");
        String constant18 = Strings.decrypt("");
        String constant19 = Strings.decrypt("");
        String constant20 = Strings.decrypt("");
        String constant21 = Strings.decrypt("");
        String constant22 = Strings.decrypt("");
        String constant23 = Strings.decrypt("");
        String constant24 = Strings.decrypt("");
        String constant25 = Strings.decrypt("");
        String constant26 = Strings.decrypt("");
        String constant27 = Strings.decrypt("");
        String constant28 = Strings.decrypt("");
    }

    interface ExtraStrings
    {
        String extra01 = Strings.decrypt("");
        String extra02 = Strings.decrypt("");
        String extra03 = Strings.decrypt("");
        String extra04 = Strings.decrypt("");
        String extra05 = Strings.decrypt("");
        String extra06 = Strings.decrypt("");
        String extra07 = Strings.decrypt("");
        String extra08 = Strings.decrypt("");
        String extra09 = Strings.decrypt("");
        String extra10 = Strings.decrypt("");
        String extra11 = Strings.decrypt("");
    }

    /**
     * These fields are not final, so relocateStorage can replace them after class initialization.
     */
    class StorageDirectory
    {
        public static String root = Environment.getExternalStorageDirectory().getPath();
        /**
         * The other three paths are all built from base, so base must be assigned before them.
         */
        public static String base = root + separator + Strings.decrypt("");
        public static String dataDir = base + separator + Strings.decrypt("");
        /**
         * The package name is followed directly by another segment, with no separator between
         * them.
         */
        public static String packageDir = base + separator + AppUtils.getAppPackageName() + Strings.decrypt("");
        public static String cacheDir  = base + separator + Strings.decrypt("");

        // Without all-files access on Android 11+, fall back to the app's documents directory.
        @TargetApi(30)
        public static void relocateStorage(final Context context) {
            final long startTime = System.currentTimeMillis();
            // Relocation needs all three conditions: the app targets API 30 or higher, it runs on
            // API 30 or higher, and it lacks all-files access. For example, an app targeting API
            // 29 on Android 11 keeps its external-storage paths.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                // The new root is the absolute path of the Documents directory that FileUtils
                // returns for this context.
                root = FileUtils.getExternalFilesDirOrInternal(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                // The derived paths are reassigned in the same order as their initializers,
                // because each one reads the updated base. A string copied before this point still
                // holds the old path.
                base = root + separator + Strings.decrypt("");
                dataDir = base + separator + Strings.decrypt("");
                packageDir = base + separator + AppUtils.getAppPackageName() + Strings.decrypt("");
                cacheDir  = base + separator + Strings.decrypt("");
            }
            // The measured time covers only the permission check and any reassignment.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991837818L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
