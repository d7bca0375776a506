package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Animates a CoordinatorLayout header between expanded (translation 0) and a collapsed offset, moving the views
 * that depend on it along, and tells the callback when a fling is released, when the animation ends and where the
 * header came to rest.
 */
public class HeaderDragHelper {
    private static final long DURATION = 300;

    private final CoordinatorLayout parent;
    private final View header;
    private View target;
    private Callback callback;
    private ValueAnimator animator;

    public HeaderDragHelper(CoordinatorLayout parent, View header) {
        this.parent = parent;
        this.header = header;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The scrolling view that the next fling is reported with. */
    public void setTarget(View target) {
        this.target = target;
    }

    /** Moves the header by deltaY from where it stands. */
    public void fling(int deltaY, float velocityX, float velocityY) {
        if (callback != null) {
            callback.onViewReleased(header, target, velocityX, velocityY);
        }
        animateTo(header.getTranslationY() + deltaY);
    }

    /** Collapses the header to the given (negative) offset. */
    public void setCollapsedOffset(int offset) {
        animateTo(offset);
    }

    public void expand() {
        animateTo(0);
    }

    private void animateTo(final float end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(header.getTranslationY(), end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            header.setTranslationY((float) animation.getAnimatedValue());
            parent.dispatchDependentViewsChanged(header);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback == null) {
                    return;
                }
                callback.onAnimationEnd();
                if (cancelled) {
                    return;
                }
                if (end >= 0) {
                    callback.onExpanded();
                } else {
                    callback.onCollapsed();
                }
            }
        });
        animator.start();
    }

    public interface Callback {
        void onViewReleased(View releasedChild, View scrollTarget, float xvel, float yvel);

        void onAnimationEnd();

        void onExpanded();

        void onCollapsed();
    }
}
