/*
 * Moves a header view inside a CoordinatorLayout by changing its translationY between 0 (fully
 * shown) and collapseOffset (collapsed), driven by nested scrolls and flings from a scrolling
 * sibling. Forward scrolls (dy > 0) are taken by the header first in onNestedPreScroll until it
 * reaches collapseOffset. Downward scroll the child leaves unused in onNestedScroll pulls the
 * header back toward 0. A fast upward fling from a NestedLinearLayout goes to a lazily built
 * HeaderDragHelper, whose callbacks set isAnimating so nested scrolls are refused while it runs.
 * Offsets, collapse and expand reach HeaderOffsetListener, and layoutChild must run before the
 * public collapse, expand and top-check calls.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalritro.pipi.wallpaper.home.act.view.behavior.base.ViewOffsetBehavior;
import com.dalritro.pipi.wallpaper.home.act.view.behavior.widget.NestedLinearLayout;

import java.lang.ref.WeakReference;

import unnamed.App;
import unnamed.HeaderDragHelper;
import unnamed.Strings;

public class HeaderBehavior extends ViewOffsetBehavior {
    private static final String TAG = Strings.decrypt("");

    private HeaderDragHelper dragHelper;

    private boolean nestedScrollEnabled = true;
    /**
     * Set in onInterceptTouchEvent from the sign of deltaY (a finger moving up gives a negative
     * deltaY), then used to gate flings and passed to onOffsetChanged.
     */
    private boolean isScrollingUp;
    private float lastTouchY;
    private long lastTouchTime;
    /**
     * Last offset sent to the listener; it starts at 0, so a first report of offset 0 is dropped
     * by notifyOffsetChanged.
     */
    private int lastOffset;
    private int minFlingVelocity;
    private int touchSlop;
    private int deltaY;
    /**
     * True from a drag-helper release until its animation ends; while set, onStartNestedScroll
     * refuses new nested scrolls and onNestedScroll ignores input.
     */
    private boolean isAnimating;
    /**
     * Filled by layoutChild so the public collapse and expand calls can reach the views without
     * keeping them alive.
     */
    private WeakReference<CoordinatorLayout> coordinatorRef;
    private WeakReference<View> headerRef;
    public HeaderDragHelper.Callback callback;
    private Context context;
    private HeaderOffsetListener offsetListener;
    /**
     * The movable range is collapseOffset..0, so this needs to be zero or negative; it defaults to
     * 0.
     */
    private int collapseOffset;
    /**
     * Collapse state seen at the last onStopNestedScroll, so onCollapsed is sent there only on the
     * change into collapsed.
     */
    private boolean wasCollapsed;

    public static final int MIN_SCROLL_OFFSET = 300;
    public static final int MAX_SCROLL_OFFSET = 600;


    public HeaderBehavior() {
        // Without an inflation Context, the application instance supplies the ViewConfiguration
        // values.
        this.context = App.getInstance();
        initTouchConfig();
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTouchConfig();
    }


    public void setOffsetListener(HeaderOffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    /**
     * Builds the helper once, for the first parent and child passed in; later calls keep it. Its
     * callback forwards every event to callback, also sends expand and collapse to offsetListener,
     * and toggles isAnimating around release and animation end.
     */
    private void ensureDragHelper(@NonNull final CoordinatorLayout parent, @NonNull View child) {
        if (dragHelper == null) {
            dragHelper = new HeaderDragHelper(parent, child);
            dragHelper.setCallback(new HeaderDragHelper.Callback() {
                @Override
                public void onExpanded() {
                    if (callback != null) {
                        callback.onExpanded();
                    }
                    if (offsetListener != null) {
                        offsetListener.onExpanded();
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, View scrollTarget, float xvel, float yvel) {
                    isAnimating = true;
                    if (callback != null) {
                        callback.onViewReleased(releasedChild, scrollTarget, xvel, yvel);
                    }
                }

                @Override
                public void onAnimationEnd() {
                    isAnimating = false;
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }

                @Override
                public void onCollapsed() {
                    if (callback != null) {
                        callback.onCollapsed();
                    }
                    if (offsetListener != null) {
                        offsetListener.onCollapsed();
                    }
                }
            });
        }
    }

    /**
     * Header是否已到顶部(折叠位置)
     */
    private boolean isViewAtTop(View header) {
        return header.getTranslationY() <= getCollapseOffset();
    }

    /**
     * 是否在边界之内
     */
    private boolean canScrollHeader(View header, float dy) {
        // Example: collapseOffset -300, translationY -100, dy 50 gives nextTop -150, inside the
        // range; dy 250 gives -350, outside it.
        int nextTop = (int) (header.getTranslationY() - dy);
        return nextTop >= getCollapseOffset() && nextTop <= 0;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
        coordinatorRef = new WeakReference<>(parent);
        headerRef = new WeakReference<>(child);
    }


    private void initTouchConfig() {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // Only logged; the header state does not change interception.
        boolean isHeadTop = isHeaderAtTop();
        log(TAG, Strings.decrypt("") + isHeadTop);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down time and raw Y are the baseline for the tap duration and deltaY below.
                lastTouchTime = SystemClock.currentThreadTimeMillis();
                lastTouchY = ev.getRawY();
                log(TAG, Strings.decrypt(""));
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured against the down point, not the previous move, so deltaY is the whole
                // drag so far.
                deltaY = (int) (ev.getRawY() - lastTouchY);
                log(TAG, Strings.decrypt(""));
                break;
            case MotionEvent.ACTION_CANCEL:
                log(TAG, Strings.decrypt(""));
                break;
            case MotionEvent.ACTION_UP:
                log(TAG, Strings.decrypt(""));
                long delay = SystemClock.currentThreadTimeMillis() - lastTouchTime;
                log(TAG, Strings.decrypt("") + delay);
                // very short taps are not intercepted
                if (delay < 10) {
                    return false;
                }
                break;
        }

        isScrollingUp = deltaY < 0;
        log(TAG, Strings.decrypt("") + deltaY + Strings.decrypt("") + isScrollingUp);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int distance = Math.abs(deltaY);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        log(TAG, Strings.decrypt("") + velocityY);
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }


    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        boolean scrolledUp = !isViewAtTop(child);
        log(TAG, Strings.decrypt("") + scrolledUp + Strings.decrypt("") + isScrollingUp + Strings.decrypt("") + velocityY + Strings.decrypt("") + minFlingVelocity);
        // A fling is taken only when the last touch moved up, its vertical speed exceeds the
        // system minimum and the target is a NestedLinearLayout; otherwise false lets the target
        // fling itself.
        if (isScrollingUp && Math.abs(velocityY) > minFlingVelocity && isNestedLayout(target)) {
            ensureDragHelper(coordinatorLayout, child);
            dragHelper.setTarget(target);
            // Distance left to collapse: collapseOffset -300 and translationY -100 give -200.
            int deltaY = (int) (getCollapseOffset() - child.getTranslationY());
            dragHelper.fling(deltaY, velocityX, velocityY);
            // Returning true consumes the fling so the target does not also fling.
            return true;
        } else if (isScrollingUp) {
            return false;
        } else {
            return false;
        }
    }


    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        log(TAG, Strings.decrypt("") + child + Strings.decrypt("") + target);
        // Downward scrolls are left to the target here; onNestedScroll moves the header for them
        // once the target has used what it can.
        if (dy < 0) {
            return;
        }

        log(TAG, Strings.decrypt("") + dy + Strings.decrypt("") + child.getTranslationY());
        // While the next position stays within collapseOffset..0, the header takes all of dy and
        // marks it consumed, so the target does not scroll.
        if (canScrollHeader(child, dy)) {
            float top = child.getTranslationY();
            float curTop = top - dy;
            child.setTranslationY(curTop);
            notifyOffsetChanged(type, (int) curTop);
            consumed[1] = dy;
            log(TAG, Strings.decrypt("") + top + Strings.decrypt("") + dy + Strings.decrypt("") + curTop);
        } else {
            // A step that would pass the limit snaps the header to collapseOffset without
            // consuming anything, so the whole dy goes on to the target.
            int offset = getCollapseOffset();
            if (child.getTranslationY() != offset) {
                log(TAG, Strings.decrypt("") + dy + Strings.decrypt("") + child.getTranslationY() + Strings.decrypt("") + offset);
                child.setTranslationY(offset);
                notifyOffsetChanged(type, offset);
            }
        }
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        // With nested scrolling disabled, a collapsed header stays put.
        if (!nestedScrollEnabled && isViewAtTop(child)) {
            return;
        }
        // Only leftover downward scroll (dyUnconsumed < 0, the target already at its start) moves
        // the header, and not while the helper animates.
        if (isAnimating || dyUnconsumed > 0) {
            return;
        }
        log(TAG, Strings.decrypt("") + dyConsumed + Strings.decrypt("") + dyUnconsumed + Strings.decrypt("") + isAnimating);
        // Example: translationY -300 and dyUnconsumed -40 give -260; the clamp below stops it at
        // 0, fully expanded.
        float finalY = child.getTranslationY() - dyUnconsumed;
        if (finalY > 0) finalY = 0;
        log(TAG, Strings.decrypt("") + finalY);
        if (child.getTranslationY() != finalY) {
            notifyOffsetChanged(type, (int) finalY);
            child.setTranslationY(finalY);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        boolean vertical = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        log(TAG, Strings.decrypt("") + vertical);
        // Declining while animating keeps nested scrolls from moving the header during a
        // drag-helper animation.
        return vertical && !isAnimating;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        log(TAG, Strings.decrypt("") + child.getTranslationY());
        // Reports the resting offset; notifyOffsetChanged skips it if unchanged.
        notifyOffsetChanged(type, (int) child.getTranslationY());
        boolean isCollapsed = isHeaderAtTop();
        // notifyOffsetChanged may already have reported the collapse and set wasCollapsed, in
        // which case this check stays quiet and onCollapsed is not sent twice.
        if (!wasCollapsed && isCollapsed) {
            if (offsetListener != null) {
                offsetListener.onCollapsed();
            }
        }
        this.wasCollapsed = isCollapsed;
    }

    private boolean isNestedLayout(@NonNull View childList) {
        return childList instanceof NestedLinearLayout;
    }

    private void notifyOffsetChanged(int type, int offset) {
        if (offsetListener == null || lastOffset == offset) {
            return;
        }
        log(TAG, Strings.decrypt("") + offset + Strings.decrypt("") + lastOffset);
        // Order of reports: onExpanded at 0, then onOffsetChanged with the current isScrollingUp
        // as its first argument, then onCollapsed at or past collapseOffset. With collapseOffset
        // 0, offset 0 triggers both onExpanded and onCollapsed.
        if (offset == 0) {
            offsetListener.onExpanded();
        }

        offsetListener.onOffsetChanged(isScrollingUp, offset, type);
        lastOffset = offset;
        if (offset <= collapseOffset) {
            offsetListener.onCollapsed();
            wasCollapsed = true;
        }

    }

    public void setCollapseOffset(int collapseOffset) {
        this.collapseOffset = collapseOffset;
    }

    private int getCollapseOffset() {
        return collapseOffset;
    }

    private void log(String tag, String s) {
        // Callers build their strings before this check, so with the flag off only the string
        // building costs anything.
        if (App.instance.isDebug())
            Log.d(tag, s);
    }

    public boolean isHeaderAtTop() {
        // headerRef is set by layoutChild; calling this before the first layout throws
        // NullPointerException.
        return isViewAtTop(headerRef.get());
    }

    public void setCallback(HeaderDragHelper.Callback callback) {
        this.callback = callback;

    }

    public void collapseHeader() {
        // Uses the views saved by layoutChild and passes no scrolling target, unlike the fling
        // path in onNestedPreFling.
        ensureDragHelper(coordinatorRef.get(), headerRef.get());
        dragHelper.setTarget(null);
        dragHelper.setCollapsedOffset(collapseOffset);
    }

    public void setNestedScrollEnabled(boolean nestedScrollEnabled) {
        this.nestedScrollEnabled = nestedScrollEnabled;
    }

    public void expandHeader() {
        ensureDragHelper(coordinatorRef.get(), headerRef.get());
        dragHelper.setTarget(null);
        dragHelper.expand();
    }

    /**
     * Gets offsets, collapse and expand from both the nested-scroll path and the drag-helper
     * callbacks, so onCollapsed and onExpanded can arrive from either.
     */
    public interface HeaderOffsetListener {
        void onOffsetChanged(boolean isOnTop, int offset, int type);

        void onCollapsed();

        void onExpanded();
    }
}
