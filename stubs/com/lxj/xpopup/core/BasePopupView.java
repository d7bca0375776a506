// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup that covers the host activity's window: it is added to the decor view on show() and
 * removed on dismiss(). The implementation layout (getImplLayoutId) is inflated once into a
 * container that the subclass places (centre, bottom, top or full screen).
 * Obfuscated member names are kept as the app's code calls and overrides them.
 */
public class BasePopupView extends FrameLayout {

    /** Options a builder may set before show(). */
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean destroyOnDismiss = false;

    final PopupContainer container;
    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private Activity host;
    private Application.ActivityLifecycleCallbacks hostCallbacks;

    public BasePopupView(Context context) {
        super(context);
        container = new PopupContainer(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Upper bound for the content width in px; 0 means no bound. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Exact content width in px; 0 means the content decides. */
    protected int getPopupWidth() {
        return 0;
    }

    protected boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    /** Called once, after the implementation layout is inflated. */
    protected void onCreate() {
    }

    /** Called once, right after onCreate(). */
    protected void 咠戓戓戓洊咠戓戓咠() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    /** Called on every show, after onShow(). */
    protected void 洊戓娯娯洊洊娯戓咠() {
    }

    protected void doAfterShow() {
    }

    /** Called on every dismiss, before onDismiss(). */
    protected void 戓娯洊洊咠咠咠咠洊咠() {
    }

    protected void onDismiss() {
    }

    /** Called on every dismiss, after onDismiss(). */
    protected void 娯洊咠咠戓洊咠咠洊() {
    }

    protected void doAfterDismiss() {
    }

    /** Called once when the popup is done: on dismiss with destroyOnDismiss, or when its activity is destroyed. */
    protected void onDestroy() {
    }

    // Placement of the content container; the subclasses in this package change it.
    int contentGravity() {
        return Gravity.CENTER;
    }

    boolean contentFillsWidth() {
        return false;
    }

    boolean contentFillsHeight() {
        return false;
    }

    public View getPopupContentView() {
        return container;
    }

    public boolean isShow() {
        return showing;
    }

    /** True once the content has been created by the first show(). */
    public boolean isCreated() {
        return created;
    }

    public boolean 娯戓戓洊咠戓戓() {
        return isShow();
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        watchHost(activity);
        setBackgroundColor(hasShadowBg ? 0x7F000000 : 0);
        if (getParent() == null) {
            decor.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
        destroyed = false;
        if (!created) {
            created = true;
            createContent();
            onCreate();
            咠戓戓戓洊咠戓戓咠();
        }
        beforeShow();
        requestFocus();
        onShow();
        洊戓娯娯洊洊娯戓咠();
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        戓娯洊洊咠咠咠咠洊咠();
        onDismiss();
        娯洊咠咠戓洊咠咠洊();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        doAfterDismiss();
        if (destroyOnDismiss) {
            destroy();
        }
    }

    public void 洊咠娯戓戓洊戓娯戓咠() {
        dismiss();
    }

    private void createContent() {
        int width = getPopupWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                width > 0 ? width : (contentFillsWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT),
                contentFillsHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                contentGravity());
        container.maxWidth = getMaxWidth();
        if (container.getParent() == null) {
            addView(container, lp);
        }
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, container, true);
        }
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (host != null && hostCallbacks != null) {
            host.getApplication().unregisterActivityLifecycleCallbacks(hostCallbacks);
        }
        host = null;
        hostCallbacks = null;
        onDestroy();
    }

    private void watchHost(final Activity activity) {
        if (host == activity) {
            return;
        }
        if (host != null && hostCallbacks != null) {
            host.getApplication().unregisterActivityLifecycleCallbacks(hostCallbacks);
        }
        host = activity;
        hostCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityDestroyed(Activity a) {
                if (a == host) {
                    showing = false;
                    destroy();
                }
            }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(hostCallbacks);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup is modal: it takes every touch its content leaves; a tap outside the content may close it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            container.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY()) && isDismissOnTouchOutside()) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated content; it keeps its width within maxWidth when that is set. */
    static class PopupContainer extends FrameLayout {
        int maxWidth;

        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (maxWidth > 0 && size > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
