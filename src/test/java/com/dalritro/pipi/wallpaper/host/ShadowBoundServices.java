package com.dalritro.pipi.wallpaper.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host (not app code): binding one of the app's own services creates it and hands its real binder to the connection,
 * as Android does; Robolectric alone would hand a null name and binder.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowBoundServices extends ShadowContextImpl {
    /** The bound services, held as the system holds them (the app keeps only weak references to their binders). */
    private static final java.util.List<Service> BOUND = new java.util.ArrayList<>();

    @Implementation
    @Override
    @SuppressWarnings("unchecked")
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        if (name == null || !name.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return super.bindService(intent, connection, flags);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) { // a library binding from its own thread: bind on the main one
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            BOUND.add(service);
            if (binder != null) new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
