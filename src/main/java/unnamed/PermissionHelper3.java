/*
 * Gates a runtime permission request behind a one-day cooldown. requestPermission runs the granted
 * callback at once if access is already held; otherwise it either refuses while a stored timestamp
 * is under a day old, or asks the system through PermissionUtils. Two timestamps are loaded from a
 * key-value store when the singleton is built and kept in step by recordRequestTime. A
 * PermissionTracker is marked before each prompt and reset by both result callbacks. Denials can
 * open a tip dialog whose confirm action launches a settings intent for this package.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 权限帮助类，用于处理 Android 应用中的运行时权限请求
 */
public class PermissionHelper3 {
    /**
     * Passed as the first argument of both AdLogger.log calls in this class.
     */
    private static final String DEFAULT_TEXT = Strings.decrypt("");                  // 默认文本
    /**
     * 86,400,000 ms, which fits in an int; it is compared against a long difference, so nothing
     * overflows.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;              // 一天的毫秒数
    
    private long lastRequestTime;                   // 上次请求时间
    /**
     * requestPermission treats zero as never recorded, so a fresh install is never blocked by the
     * cooldown.
     */
    private long lastRationaleTime;                     // 上次解释时间
    /**
     * Marked with the permission text before each system prompt; cleared by resetTracker, which
     * both result callbacks call.
     */
    private PermissionTracker permissionTracker;         // 权限追踪器
    
    private static PermissionHelper3 instance;
    
    /**
     * 获取单例实例
     */
    public static PermissionHelper3 getInstance() {
        long t = System.currentTimeMillis();
        // Creates the instance lazily under the class lock and checks again inside, so concurrent
        // first callers build only one.
        if (instance == null) {
            synchronized (PermissionHelper3.class) {
                if (instance == null) {
                    instance = new PermissionHelper3();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }
    
    /**
     * 私有构造函数，初始化成员变量
     */
    private PermissionHelper3() {
        // 从存储中获取上次请求时间
        KeyValueStore prefs = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt(""));
        // Both times are read from persistent storage at construction, so the cooldown survives
        // process restarts; later updates arrive through recordRequestTime.
        lastRequestTime = prefs.getLong(Strings.decrypt(""));
        lastRationaleTime = prefs.getLong(Strings.decrypt(""));
        permissionTracker = new PermissionTracker();
    }
    
    /**
     * 重置权限跟踪器
     */    
    public void resetTracker() {
        long t = System.currentTimeMillis();
        permissionTracker.reset();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }
    
    /**
     * 请求权限
     */
    public void requestPermission(final Activity activity, String permission, final Runnable onPermissionGranted, final Runnable onPermissionDenied) {
        long t = System.currentTimeMillis();
        // On API 33+ with target 33+, either of two permission checks or all-files access counts
        // as already granted, so the granted callback runs and no prompt appears.
        if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            boolean hasStorage = ContextCompat.checkSelfPermission(activity, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED;
            boolean hasPost = ContextCompat.checkSelfPermission(activity, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED;
            boolean isAllFilesAccessGranted = Environment.isExternalStorageManager();
            
            if (hasStorage || hasPost || isAllFilesAccessGranted) {
                onPermissionGranted.run();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834046L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            // Other versions check a single permission instead.
            if (ContextCompat.checkSelfPermission(activity, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted.run();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834046L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        // TextUtils.isEmpty also covers null, so both get the default before reaching the tracker
        // and the dialog.
        if (TextUtils.isEmpty(permission)) {
            permission = Strings.decrypt("");
        }

        // 一天内已记录过时直接走拒绝回调并弹出设置对话框
        if (lastRationaleTime != 0 && System.currentTimeMillis() - lastRationaleTime < ONE_DAY_MILLIS) {
            AdLogger.log(DEFAULT_TEXT, Strings.decrypt(""));
            onPermissionDenied.run();
            showPermissionSettingsDialog(activity, permission);
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1747991834046L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Persists the current time under a fixed key before prompting; if that key is one of the
        // two tracked ones, the cached field updates as well.
        recordRequestTime(Strings.decrypt(""));
        markRequested(permission);

        // Taken after the bookkeeping, so onDenied measures only how long the system took to
        // answer.
        final long start = System.currentTimeMillis();

        String[] hashset;
        // The requested set uses the same version split as the grant check above.
        if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            hashset = new String[]{Strings.decrypt(""), Strings.decrypt("")};
        } else {
            hashset = PermissionConstants.getPermissions(Strings.decrypt(""));
        }

        final String permStr = permission;
        // 使用 PermissionUtils 库请求权限
        PermissionUtils.permission(hashset)
        .rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                long t = System.currentTimeMillis();
                // Always continues, so the rationale step never stops the request.
                shouldRequest.again(true);
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834046L) {
                    System.out.println(elapsed + "");
                }
            }
        })
        .callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                long t = System.currentTimeMillis();
                // Resetting before the callback lets the next request start with an empty tracker.
                resetTracker();
                onPermissionGranted.run();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834045L) {
                    System.out.println(elapsed + "");
                }
            }
            
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                long t = System.currentTimeMillis();
                resetTracker();
                // 如果两个数组都不为空且请求时间很短，则显示设置对话框
                boolean check0 = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                boolean check1 = permissionsDenied != null && permissionsDenied.size() > 0;

                // Example: both lists non-empty and an answer at 300 ms opens the settings dialog,
                // while an answer at 800 ms does not; the denied callback runs in every case.
                if (check0 && check1 && System.currentTimeMillis() - start < 500) {
                    showPermissionSettingsDialog(activity, permStr);
                }
                onPermissionDenied.run();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834045L) {
                    System.out.println(elapsed + "");
                }
            }
        }).theme(ScreenUtils::setFullScreen).request();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 显示权限设置对话框
     */
    private void showPermissionSettingsDialog(final Activity activity, String permission) {
        long t = System.currentTimeMillis();
        // The first runnable runs on confirm and the second does nothing, so dismissing only
        // closes the dialog.
        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        dialog.show(Strings.decrypt(""), permission,
        new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                ToastUtils.showLong(Strings.decrypt(""));
                Intent intent = new Intent(Strings.decrypt(""));
                // The URI carries this app's package name, so the intent targets this app.
                Uri uri = Uri.fromParts(Strings.decrypt(""), activity.getPackageName(), null);
                intent.setData(uri);
                // NEW_TASK lets the settings screen start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834046L) {
                    System.out.println(elapsed + "");
                }
            }
        },
        new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1747991834046L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 记录权限请求时间
     */
    public void recordRequestTime(String key) {
        long t = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // 保存到本地存储
        KeyValueStore prefs = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt(""));
        // Any key is persisted; only the two recognised keys also refresh the cached fields.
        prefs.putLong(key, now);
        
        // 更新内存中的值
        if (Strings.decrypt("").equals(key)) {
            lastRequestTime = now;
        } else if (Strings.decrypt("").equals(key)) {
            lastRationaleTime = now;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }
    
    /**
     * 获取权限请求时间
     */
    public long getRequestTime(String key) {
        long t = System.currentTimeMillis();
        // Reads the store on every call rather than the cached fields, so it also sees keys that
        // have no cached field.
        long value = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt("")).getLong(key);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * 标记已请求的权限
     */
    public void markRequested(String permission) {
        long t = System.currentTimeMillis();
        // requestPermission calls this just before each system prompt.
        permissionTracker.markRequested(permission);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }
    
    /**
     * 报告权限状态
     *
     * SDK 23 以下上报 1，否则上报 2
     */    
    public void reportPermissionState(Context context) {
        long t = System.currentTimeMillis();
        // Runtime permissions begin at API 23, where earlier versions grant at install, so the
        // early return leaves value 2 for API 23 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger.log(DEFAULT_TEXT, Strings.decrypt(""));
            ConfigManager2.getInstance().scheduleNetworkCheckAsync(1);
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1747991834046L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ConfigManager2.getInstance().scheduleNetworkCheckAsync(2);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991834046L) {
            System.out.println(elapsed + "");
        }
    }
}
