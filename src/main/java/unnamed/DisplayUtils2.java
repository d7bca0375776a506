/*
 * Static helpers for screen size, px/dp conversion, notch detection, immersive window flags and
 * view sizing. Notch detection is a chain: hasNotch tries the platform DisplayCutout check, a
 * reflected integer property, two reflected boolean methods and a package-manager feature check,
 * and stops at the first true. getScreenHeightDp builds on that chain and subtracts a system
 * dimension resource from the real screen height when a notch is found. Class, method, service and
 * resource names come from StringDecoder.decrypt. The class keeps no state besides two flag
 * constants, and each method times itself and prints the elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 屏幕高度相关方法
 */
public class DisplayUtils2 {
    /**
     * System UI visibility value that setImmersiveMode applies on API levels 12 to 18.
     */
    public static final int LOW_PROFILE_FLAG = 0x00000008;
    /**
     * Passed as the single int argument to the reflected method in hasNotchByReflectionFlag.
     */
    public static final int DEFAULT_MODE = 0x00000020;

    // 通过反射调用带标志参数的方法判断是否有刘海屏
    public static boolean hasNotchByReflectionFlag(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The class is resolved through the context's loader, and its method takes one int.
            // Invoking it with the Class as receiver works for a static method, whose receiver is
            // ignored. Any failure, including a null result that cannot unbox, returns false.
            ClassLoader cl = context.getClassLoader();
            //反射进行类的加载
            Class notchClass = cl.loadClass(StringDecoder.decrypt(""));

            //反射获得出类的方法
            Method get = notchClass.getMethod(StringDecoder.decrypt(""), int.class);

            //执行类的方法
            return (boolean) get.invoke(notchClass, DEFAULT_MODE);
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            // Runs after every return or catch, so the timing is taken on all paths.
            long result = System.currentTimeMillis() - currentTimeMillis;
            // The elapsed time is printed only above a fixed threshold; the same pattern closes
            // every method here.
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
        }
    }

    /**
     * 将px转换为与之相等的dp
     */
    public static int pxToDp(Context context, float pxValue) {
        long currentTimeMillis = System.currentTimeMillis();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to nearest: 301 px at density 2.0 gives
        // 150.5 + 0.5 = 151. A density of zero or below is treated as 1 so it is never divided by.
        int result = (int) (pxValue / (scale <= 0 ? 1f : scale) + 0.5f);
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }

    // 是否有刘海屏（DisplayCutout）
    public static boolean hasDisplayCutout(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean has = false;
        // DisplayCutout exists only from API 28, so older devices keep the default false.
        if (Build.VERSION.SDK_INT >= 28) {

            try {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                // Root insets are null while the decor view is detached, and that also yields
                // false.
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    // Any non-null cutout counts, whatever its size.
                    has = displayCutout != null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return has;
    }

    /**
     * 获取屏幕的像素高
     */
    public static int getScreenHeight(Context ctx) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the application resources' metrics, unlike getRealScreenHeight, which asks the
        // Display for its real metrics.
        int result = ctx.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }

    // 依次通过多种方式判断是否有刘海
    public static boolean hasNotch(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean notch = false;
        // The checks run in order and stop at the first true, so the later reflective lookups are
        // skipped once one succeeds.
        if (hasDisplayCutout(activity)) {
            notch = true;
        } else if (getReflectedInt(StringDecoder.decrypt(""), activity) == 1) {
            notch = true;
        } else if (hasCutoutByReflection(activity)) {
            notch = true;
        } else if (hasSystemNotchFeature(activity)) {
            notch = true;
        } else if (hasNotchByReflectionFlag(activity)) {
            notch = true;
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return notch;
    }

    /**
     * 获取屏幕高度(dp)
     */
    public static float getScreenHeightDp(Activity context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Changes the window's system UI flags as a side effect before measuring.
        setImmersiveMode(context);
        int realScreenHeight = getRealScreenHeight(context);
        float dp;
        if (DisplayUtils2.hasNotch(context)) {

            // Real height 2340 px, dimension 80 px and density 3 give 2260 / 3 = 753.3, rounded to
            // 753. pxToDp returns an int, so the float holds a whole number.
            dp = pxToDp(context, realScreenHeight - getResourceDimension(context));
        } else {
            dp = pxToDp(context, realScreenHeight);
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return dp;
    }

    public static boolean isClassPresent() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Uses this class's own loader; any Exception, including ClassNotFoundException, makes
            // the result false.
            Class.forName(StringDecoder.decrypt(""));
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return true;
        } catch (Exception e) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return false;
        }
    }

    // 获取屏幕真实宽高
    public static int[] getScreenSize(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        int[] screenSize = new int[]{0, 0};
        // A null context yields {0, 0} instead of failing.
        if (context == null) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return screenSize;
        }
        // The service name is decoded at run time, and the result is cast to WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decrypt(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 17 the real metrics include system decorations; older levels only offer
        // getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        // Index 0 holds the width and index 1 the height, both in pixels.
        screenSize[0] = displayMetrics.widthPixels;
        screenSize[1] = displayMetrics.heightPixels;
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return screenSize;
    }

    public static int getReflectedInt(String property, Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        Integer valueInt = 0;
        boolean classPresent = isClassPresent();
        // Reflection is tried only when isClassPresent succeeds; otherwise the result stays 0.
        if (classPresent) {
            try {
                ClassLoader cl = activity.getClassLoader();
                //反射进行类的加载
                Class targetClass = cl.loadClass(StringDecoder.decrypt(""));
                //反射获得出类的方法
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                // Looks up a method that takes (String, int) and passes the property with 0 as its
                // second argument. Each listed reflective failure is logged and leaves the result
                // at 0.
                Method get = targetClass.getMethod(StringDecoder.decrypt(""), typeArgs);
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(property);
                valueArgs[1] = new Integer(0);
                //执行类的方法
                valueInt = (Integer) get.invoke(targetClass, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return valueInt;
    }

    public static String toFeatureName(String manufacturer) {
        long currentTimeMillis = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(manufacturer)) {

            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return "";
        }
        String firstReplacement = StringDecoder.decrypt("");
        String secondReplacement = StringDecoder.decrypt("");
        String result;
        // Only the first matching token is used. String.replace swaps every occurrence of it, and
        // a name with neither token maps to the empty string.
        if (manufacturer.contains(StringDecoder.decrypt(""))) {
            result = manufacturer.replace(StringDecoder.decrypt(""), firstReplacement);
        } else if (manufacturer.contains(StringDecoder.decrypt(""))) {
            result = manufacturer.replace(StringDecoder.decrypt(""), secondReplacement);
        } else {
            result = "";
        }
        long result2 = System.currentTimeMillis() - currentTimeMillis;
        if (result2 > 1747991836719L) {
            System.out.println(result2 + "");
        }
        return result;
    }

    public static void setImmersiveMode(Activity context) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null activity makes this a no-op.
        if (context == null) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return;
        }
        try {
            // API 12 to 18 get only the low-profile flag. API 19 and later get the
            // layout-fullscreen, hide-navigation, layout-stable and immersive flags plus an extra
            // window flag. API 11 and below are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View v = context.getWindow().getDecorView();
                v.setSystemUiVisibility(LOW_PROFILE_FLAG);
            } else if (Build.VERSION.SDK_INT >= 19) {
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
                context.getWindow().addFlags(0x08000000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
    }

    // 屏幕像素高度加上系统尺寸资源的高度
    public static int getFullScreenHeight(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds an int to a float and truncates: 2200 px plus 80.0 px gives 2280.
        int aFloat = (int) (getScreenHeight(context) + getResourceDimension(context));
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return aFloat;
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dpValue) {
        long currentTimeMillis = System.currentTimeMillis();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds like pxToDp but uses the density as is: 16 dp at 2.75 gives 44 + 0.5, truncated
        // to 44.
        int result = (int) (dpValue * scale + 0.5f);
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }

    /**
     * 获取屏幕真实像素高
     */
    public static int getRealScreenHeight(Context ctx) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike getScreenSize there is no null check, so ctx must be non-null.
        WindowManager windowManager = (WindowManager) ctx.getSystemService(StringDecoder.decrypt(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        int result = displayMetrics.heightPixels;
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }

    public static boolean hasSystemNotchFeature(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // The feature name is built by toFeatureName, which returns the empty string when no known
        // token matches.
        String nn = toFeatureName(StringDecoder.decrypt(""));
        // hasSystemFeature reports whether the package manager lists that feature name.
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(nn);
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return hasSystemFeature;
    }

    /**
     * 从父布局中移除该view
     */
    public static void removeFromParent(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Null views, and views whose parent is not a ViewGroup, are left alone.
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
    }

    // 通过反射判断是否有刘海
    public static boolean hasCutoutByReflection(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isNotch = false;
        try {
            // Resolves a class and a no-argument method by reflection; every failure, Errors
            // included, is caught and becomes false.
            ClassLoader cl = context.getClassLoader();
            //反射进行类的加载
            Class featureClass = cl.loadClass(StringDecoder.decrypt(""));

            //反射获得出类的方法
            Method method = featureClass.getMethod(StringDecoder.decrypt(""));

            //执行类的方法
            isNotch = (boolean) method.invoke(featureClass);
            // Timing is repeated on each return path because there is no finally block here.
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return isNotch;
        } catch (ClassNotFoundException e) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return false;
        } catch (NoSuchMethodException e) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return false;
        } catch (Exception e) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return false;
        } catch (Throwable e) {
            long result = System.currentTimeMillis() - currentTimeMillis;
            if (result > 1747991836719L) {
                System.out.println(result + "");
            }
            return false;
        }
    }

    /**
     * 获取屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 but, unlike pxToDp, never truncates: 1080 px at density 2.75 returns 392.73 +
        // 0.5 = 393.23.
        float result = context.getResources().getDisplayMetrics().widthPixels / (scale <= 0 ? 1f : scale) + 0.5f;
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }

    // 按名称查找系统尺寸资源并返回其像素值，找不到时返回0
    public static float getResourceDimension(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        float dimension = 0;
        // getIdentifier returns 0 when no resource matches, which leaves the dimension at 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decrypt(""),
                StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension to whole pixels, so the float holds an
            // integer value.
            dimension = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
        return dimension;
    }

    /**
     * 修改view的宽高
     */
    public static void setViewSize(View v, int width, int height) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only FrameLayout, RelativeLayout and LinearLayout parents are handled, tested in that
        // order. The cast assumes the view's layout params match its parent's type, and any other
        // parent leaves the view unchanged.
        if (v.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
            // requestLayout schedules a new layout pass so the new size takes effect.
            v.requestLayout();
        } else if (v.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
            v.requestLayout();
        } else if (v.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
            v.requestLayout();
        }
        long result = System.currentTimeMillis() - currentTimeMillis;
        if (result > 1747991836719L) {
            System.out.println(result + "");
        }
    }

    /**
     * 获取屏幕的像素宽
     */
    public static int getScreenWidth(Context ctx) {
        long currentTimeMillis = System.currentTimeMillis();
        // Like getScreenHeight, this reads the application resources' metrics rather than the real
        // display metrics.
        int result = ctx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        long result1 = System.currentTimeMillis() - currentTimeMillis;
        if (result1 > 1747991836719L) {
            System.out.println(result1 + "");
        }
        return result;
    }
}
