/*
 * Base for popup animations, holding the target view, duration and popup animation kind that
 * subclasses use in initAnimator, show and dismiss. The two track methods attach a listener that
 * sets isAnimating to true when an animation starts and back to false when it ends, so any code
 * can check it while an animation is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 动画管理器
 */
public abstract class BasePopupAnimator {

    public View targetView;
    /**
     * Written only by the listeners from trackAnimator and trackValueAnimator. It stays false for
     * an animation that was never passed through one of them.
     */
    public boolean isAnimating = false;//全局标志动画是否正在进行
    //动画时长
    public int animationDuration = 0;
    public PopupAnimation popupAnimation;

    public int getAnimationDuration() {
        return animationDuration;
    }

    public BasePopupAnimator() {
    }

    /**
     * Leaves popupAnimation null.
     */
    public BasePopupAnimator(View target, int animationDuration) {
        this(target, animationDuration, null);
    }

    public BasePopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void show();

    public abstract void dismiss();

    /**
     * setListener replaces whatever listener this ViewPropertyAnimator already had. The same
     * animator is returned, so calls can keep chaining on it.
     */
    public ViewPropertyAnimator trackAnimator(ViewPropertyAnimator animator) {
        return animator.setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
    }

    public ValueAnimator trackValueAnimator(ValueAnimator animator) {
        // Clearing first means that reusing one ValueAnimator does not pile up tracking listeners.
        // It also drops every listener added before this call, so add others afterwards.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        return animator;
    }
}
