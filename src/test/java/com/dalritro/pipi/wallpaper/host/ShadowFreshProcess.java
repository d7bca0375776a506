package com.dalritro.pipi.wallpaper.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host (not app code): each test's Application starts as in a new process. Robolectric keeps a library's statics
 * between tests; blankj's Utils and SPUtils would hand the next Application the last one's preferences, and
 * FileDownloader's message station, whose last hand-over to the main thread ended with the last test, would wait for it
 * and hand the next one's downloads nothing.
 */
@Implements(Instrumentation.class)
public class ShadowFreshProcess extends ShadowInstrumentation {

    @RealObject private Instrumentation realInstrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        Field app0 = utils.getDeclaredField("sApp");
        app0.setAccessible(true);
        app0.set(null, null);
        Field map = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
        if (Class.forName("com.liulishuo.filedownloader.util.FileDownloadHelper").getMethod("getAppContext").invoke(null) != null) {
            Class<?> station = Class.forName("com.liulishuo.filedownloader.FileDownloadMessageStation");
            for (String name : new String[] {"disposingList", "waitingQueue"}) {
                Field list = station.getDeclaredField(name);
                list.setAccessible(true);
                ((java.util.Collection<?>) list.get(station.getMethod("getImpl").invoke(null))).clear();
            }
        }
        reflector(InstrumentationReflector.class, realInstrumentation).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
