/*
 * Static helpers that ask the PackageManager about installed packages (labels, icons, versions,
 * install state, launch intents) and build or start activity intents. Most of them catch failures
 * and return null, an empty string, 0 or false instead of throwing. Several starters go through
 * startActivitySafely, so a missing handler gives false rather than an exception. openSchemeUri
 * and openOwnPackageUri first check resolveActivity and try a second URI when the first cannot be
 * handled. The only shared state is the cached firstInstallTime, and every method prints its
 * elapsed milliseconds only when they exceed a fixed threshold, which never changes a returned
 * value.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {


    /**
     * Cache for getFirstInstallTime, where 0 means not yet loaded; a failed lookup leaves it 0, so
     * the next call queries the PackageManager again.
     */
    private static long firstInstallTime;

    /**
     * Returns null when either argument is null; otherwise returns whatever
     * getLaunchIntentForPackage gives, which is itself null when the package has no launchable
     * activity.
     */
    @Nullable
    public static Intent getLaunchIntent(String packageName, Context context) {
        // The start time feeds the elapsed-time print at each return point; every exit path
        // repeats the same measure-and-compare block so the check runs whichever branch returns.
        long l = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        Intent in = context.getPackageManager().getLaunchIntentForPackage(packageName);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return in;
    }

    /**
     * Opens a URI built from the package name, falling back to a second URI
     * when the first one cannot be resolved.
     */
    public static void openSchemeUri(Context context, String pkg) {
        long l = System.currentTimeMillis();
        // The first candidate URI is a fixed prefix followed by the caller's package name; the
        // intent action is also a fixed string.
        Uri uri = Uri.parse(Strings.decrypt("")
                + pkg);
        Intent intent = new Intent(Strings.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is checked before starting, so the fallback URI is tried only when no
        // activity handles the first one; if neither resolves, nothing is started and the caller
        // gets no signal.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // The same intent object is reused with a different fixed prefix; only its data
            // changes, so the action set above still applies.
            intent.setData(Uri.parse(Strings.decrypt("")
                    + pkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
    }

    /**
     * 打开url 只有打开成功才返回true
     */
    public static boolean openUrl(Context context, @Nullable String url) {
        long l = System.currentTimeMillis();
        // A null url returns false at once without touching the context.
        if (url == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        boolean result = false;

        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Strings.decrypt(""), uri);
            
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity handles the URI, startActivity throws ActivityNotFoundException;
            // the catch turns this into a false result instead of propagating it.
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return result;
    }

    public static String getPackageLabel(Context context, String packageName) {
        long l = System.currentTimeMillis();
        String appName = "";
        // A missing package makes getApplicationInfo throw NameNotFoundException, which is caught,
        // so the result stays the empty string.
        try {
            
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return appName;
    }

    /**
     * Returns the external storage directory when the storage state matches, else null.
     */
    @Nullable
    public static String getExternalStoragePath() {
        long l = System.currentTimeMillis();
        // The storage state is compared case-insensitively with a fixed state string; only a match
        // leads to reading the directory path.
        boolean stateMatches = Environment.getExternalStorageState().equalsIgnoreCase(Strings.decrypt(""));
        if (stateMatches) {
            File path = Environment.getExternalStorageDirectory();
            String result = path.toString();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return result;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return null;
    }

    /**
     * @param context 必传 @NotNull 不然返回空
     */
    @Nullable
    public static List<String> getNonSystemPackageNames(Context context) {
        long l = System.currentTimeMillis();
        if (context == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        // Flags 0 request only basic PackageInfo; on Android 11 and later the list covers only
        // packages visible to this app under package visibility rules.
        List<PackageInfo> allApps = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo p : allApps) {
            // Keeps packages whose FLAG_SYSTEM bit (0x1) is clear; for example flags 0x80 are kept
            // and 0x81 are skipped, and updated system apps still carry FLAG_SYSTEM, so they are
            // excluded.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(p.packageName);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        // With a valid context the result is a list, empty when no package qualifies; null is
        // returned only for a null context.
        return packageNames;
    }

    /**
     * @param context 必传 @NonNull
     */
    public static void openWithPermission(Context context) {
        long l = System.currentTimeMillis();
        //打开的时候再检查一次权限
        if (ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.
                PERMISSION_GRANTED) {
            Intent intent = new Intent(Strings.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This call is not wrapped, so a missing handler throws to the caller, unlike the
            // paths that use startActivitySafely.
            context.startActivity(intent);
        } else {
            //权限不存在 申请权限 会到onRequestPermissionsResult方法中回调
            if (context instanceof Activity) {
                // requestPermissions needs an Activity, so with any other context and no
                // permission nothing happens; after a grant this method does not launch by itself,
                // and the caller has to match code 1001 and call it again.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Strings.decrypt("")}, 1001);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
    }

    /**
     * 获取应用名
     */
    public static String getAppName(Context context) {
        long l = System.currentTimeMillis();
        String label = "";
        try {
            // AppUtils is tried first, and any exception it throws is ignored.
            label = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            // The fallback runs only when the first attempt gave null or empty; if it also throws,
            // label keeps its previous value, which can be null when AppUtils returned null.
            if (TextUtils.isEmpty(label)) {
                label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return label;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        long l = System.currentTimeMillis();
        // A null argument gives null; unlike getPackageIcon, no exception or OutOfMemoryError from
        // loadIcon is caught here.
        if (context == null || applicationInfo == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        Drawable appIcon = applicationInfo.loadIcon(context.getPackageManager());
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return appIcon;
    }

    @Nullable
    public static Drawable getPackageIcon(Context context, String pkg) {
        long l = System.currentTimeMillis();
        Drawable d = null;
        if (context == null || pkg == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // The package is resolved first; a missing package throws NameNotFoundException before
            // any icon is loaded.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            d = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return d;
    }

    /**
     * 获取应用安装时间
     */
    public static long getFirstInstallTime(Context context) {
        long l = System.currentTimeMillis();
        // Once a nonzero value is cached, it is returned without touching the context or the
        // PackageManager.
        if (firstInstallTime != 0) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return firstInstallTime;
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // The package name comes from the context itself, so the result always concerns this
            // app, never another package.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // The first install time and last update time are both logged through AdLogger before
            // the first install time is cached.
            AdLogger.log(Strings.decrypt(""),
                    Strings.decrypt("") + info.firstInstallTime
                    + Strings.decrypt("") + info.lastUpdateTime);
            // There is no synchronization, so concurrent first calls may each query the
            // PackageManager; both store the value read from the same PackageInfo.
            firstInstallTime = info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return firstInstallTime;
    }

    public static void startPresetAction(Context context) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(Strings.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The boolean from startActivitySafely is discarded, so a missing handler for the fixed
        // action is ignored silently.
        startActivitySafely(context, intent);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
    }

    /**
     * Gets application name (label) from application info.
     *
     * @param context    Current context.
     * @param appInfo    Application information.
     * @return           Application name, or an empty string.
     */
    public static String getAppLabel(Context context, ApplicationInfo appInfo) {
        long l = System.currentTimeMillis();
        if (context == null || appInfo == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return "";
        }
        PackageManager pm = context.getPackageManager();
        // loadLabel normally falls back to the package name when no label is set; the null check
        // on val still guards the conversion.
        CharSequence val = appInfo.loadLabel(pm);
        String result = val == null ? "" : val.toString();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return result;
    }

    public static Intent createFileIntent(Context context, File file) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(Strings.decrypt(""));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving activity read the content URI that
        // FileProvider produces below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The intent is returned even when it cannot point at the file: a null context, a missing
        // path or a directory all give the intent with action and flags but no data.
        if (context == null || !file.exists() || !file.isFile()) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return intent;
        }
        Uri data;
        if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus a fixed suffix; it must match a provider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            data = FileProvider.getUriForFile(context, context.getPackageName() + Strings.decrypt(""), file);
        }
        else {
            data = Uri.fromFile(file);
        }
        // setDataAndType is used because separate setData and setType calls clear each other's
        // value.
        intent.setDataAndType(data, Strings.decrypt(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return intent;
    }

    /**
     * 通过包名获取APP的图标资源id
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 返回图标Resource id，失败返回0
     */
    public static int getAppIconResId(Context context, String packageName) {
        long l = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return 0;
        }
        int resid = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // ApplicationInfo.icon is a resource id inside the other package's resources, not this
            // app's, so it has to be resolved through that package's Resources; 0 means no icon or
            // a failed lookup.
            resid = applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return resid;
    }

    public static String getProcessNameReflective() {
        long l = System.currentTimeMillis();
        String processName = null;
        try {
            // The class named by a fixed string is loaded through Application's class loader with
            // initialize set to false, so its static initializers do not run at this point.
            Class<?> clazz = Class.forName(Strings.decrypt(""),
                    false, Application.class.getClassLoader());
            Method getProcessName = clazz
                    .getDeclaredMethod(Strings.decrypt(""));
            // setAccessible allows calling the method even when it is not public.
            getProcessName.setAccessible(true);
            // A null receiver means the method is invoked as static with no arguments; a
            // non-String result, or any Throwable along the way, leaves processName null.
            Object returnStr = getProcessName.invoke(null);
            if (returnStr instanceof String) {
                processName = (String) returnStr;
            }
        } catch (Throwable e) {
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return processName;
    }



    /**
     * Checks whether an activity can resolve the preset URI.
     */
    public static boolean isPresetUriResolvable(Context context) {
        long l = System.currentTimeMillis();
        Uri uri = Uri.parse(Strings.decrypt(""));
        final Intent urlIntent = new Intent(Strings.decrypt(""), uri);

        // Only asks whether some activity can handle the fixed action and URI; nothing is started,
        // and on Android 11 and later the answer also depends on package visibility.
        boolean result = urlIntent.resolveActivity(context.getPackageManager()) != null;

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }

        return result;
    }

    public static void startDefaultActivity(Context context) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(Strings.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike startPresetAction, this calls startActivity directly, so
        // ActivityNotFoundException propagates to the caller.
        context.startActivity(intent);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
    }

    /**
     * 启动Activity并捕获异常
     *
     * @return true 启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long l = System.currentTimeMillis();
        try {
            // Any Exception from startActivity, such as ActivityNotFoundException or
            // SecurityException, is printed and becomes false. openSchemeUri, startPresetAction
            // and openOwnPackageUri ignore this result, while startFileIntent returns it.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return true;
    }

    public static boolean startFileIntent(Context context, File file) {
        long l = System.currentTimeMillis();
        Intent intent = createFileIntent(context, file);
        // The application context works here because createFileIntent always sets
        // FLAG_ACTIVITY_NEW_TASK; an intent built without data for a missing file is still
        // started.
        boolean b = startActivitySafely(context.getApplicationContext(), intent);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return b;
    }

    /**
     * 通过包名 启动app
     *
     * @return true 启动成功
     */
    public static boolean launchApp(Context context, String packageName) {
        long l = System.currentTimeMillis();
        boolean isSuccess = false;

        try {
            PackageManager packageManager = context.getPackageManager();
            // When the package has no launch intent this returns null, and the failure from
            // starting it is caught below like any other exception, giving false.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return isSuccess;
    }

    @Nullable
    public static String getProcessName(Context context){
        long l = System.currentTimeMillis();
        String result = null;
        // The first strategy: from API 28, Application.getProcessName is used when it returns a
        // non-empty name.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991837854L) {
                    System.out.println(l1 + "");
                }
                return processName;
            }
        }

        try {
            int mPid = android.os.Process.myPid();
            // The second strategy reads a file whose path is a fixed prefix, this process's pid
            // and a fixed suffix, and takes its first line trimmed.
            BufferedReader reader = new BufferedReader(new FileReader(new File(
                    Strings.decrypt("") + mPid + Strings.decrypt(""))));
            // readLine returns null on an empty file; the NullPointerException from trim is caught
            // below, and the method falls through to the ActivityManager lookup.
            String processName = reader.readLine().trim();
            reader.close();

            if (!TextUtils.isEmpty(processName)) {
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991837854L) {
                    System.out.println(l1 + "");
                }
                return processName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        final int mPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Strings.decrypt(""));
        // The third strategy matches this pid against the running app processes reported by the
        // system service named by a fixed string.
        List<ActivityManager.RunningAppProcessInfo> ps = mActivityManager.getRunningAppProcesses();
        // Only a null list falls back to the reflective lookup; a non-null list with no matching
        // pid returns null without trying it.
        if (ps == null) {
            result = getProcessNameReflective();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return result;
        }

        for (final ActivityManager.RunningAppProcessInfo p : ps) {
            if (p.pid == mPid) {
                result = p.processName;
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991837854L) {
                    System.out.println(l1 + "");
                }
                return result;
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return result;
    }

    public static int getVersionCode(Context context,  String packageName) {
        long l = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // On API 28 and later this int field holds only the low 32 bits of the version code,
            // and getLongVersionCode returns the full value; a missing package leaves 0.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return versionCode;
    }

    /**
     * 获取Activity图标，失败返回null
     *
     * @return {@link PackageManager#getActivityIcon}
     */
    @Nullable
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long l = System.currentTimeMillis();
        Drawable drawable = null;
        if (context == null || componentName == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            
            return drawable;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // getActivityIcon returns the activity's own icon or, when it has none, the
            // application's icon; a missing component throws NameNotFoundException, which is
            // caught, so the result is null.
            drawable = packageManager.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        return drawable;
    }

    public static void openOwnPackageUri(Context context) {
        long l = System.currentTimeMillis();
        // Uses the same two-URI fallback as openSchemeUri, but appends this app's own package name
        // instead of a caller-supplied one.
        Uri uri = Uri.parse(Strings.decrypt("")
                + context.getPackageName());
        Intent intent = new Intent(Strings.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(Strings.decrypt("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
    }

    /**
     * 检测组件是否可解析
     *
     * @return true表示可以解析
     */
    public static boolean isComponentResolvable(Context context, ComponentName componentName) {
        long l = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // An explicit intent for the component matches even when the activity declares no
            // intent filters, so a non-empty result means the component exists as an activity.
            Intent localIntent = new Intent();
            localIntent.setComponent(componentName);
            // 存在这个组件且可以解析该组件为Activity
            List<ResolveInfo> localList = packageManager.queryIntentActivities(localIntent, 0);
            if (localList == null || localList.isEmpty()) {
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991837854L) {
                    System.out.println(l1 + "");
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return true;
    }

    public static String getVersionName(Context context, String packageName) {
        long l = System.currentTimeMillis();

        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // A missing package leaves the empty string, but versionName itself is null when the
            // manifest sets none, so null can also be returned.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return versionName;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        long l = System.currentTimeMillis();
        boolean result = false;
        if (context == null || packageName == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837854L) {
                System.out.println(l1 + "");
            }
            return result;
        }

        PackageInfo info = null;
        try {
            // Any lookup exception, usually NameNotFoundException, is swallowed and leaves info
            // null, so the result is false; on Android 11 and later, packages not visible to this
            // app also look uninstalled.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (info != null) {
            result = true;
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837854L) {
            System.out.println(l1 + "");
        }
        
        return result;
    }




}
