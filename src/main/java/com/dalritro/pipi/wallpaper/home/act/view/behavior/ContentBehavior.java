/*
 * Lays the content out under the header and makes it follow the header's vertical translation.
 * CoordinatorLayout links the two through layoutDependsOn, measures the content through
 * onMeasureChild, and places it through layoutChild, reached from
 * ViewOffsetBehavior.onLayoutChild. After that, onDependentViewChanged copies every header move.
 * setHeaderId must run before layout, or the content gets the default layout and never moves.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalritro.pipi.wallpaper.home.act.view.behavior.base.ViewOffsetBehavior;

/**
 * Keeps the content under the header (the view with the header id) and moves it with the header. The content is
 * as tall as the parent less the top offset, where it stops when the header is collapsed.
 */
public class ContentBehavior extends ViewOffsetBehavior {
    private int headerId;
    private int topOffset;

    public ContentBehavior() {
    }

    public ContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // While headerId is still 0, the content depends on no view.
        return headerId != 0 && dependency.getId() == headerId;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // For example, a 2000 px parent with topOffset 300 gives an exact height of 1700. An
        // offset larger than the parent is clamped to 0, since a negative size is invalid.
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - topOffset;
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(Math.max(height, 0), View.MeasureSpec.EXACTLY), heightUsed);
        // Returning true tells CoordinatorLayout the child is measured, so it skips its own
        // measuring.
        return true;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = headerId == 0 ? null : parent.findViewById(headerId);
        if (header == null) {
            // With no header to follow, the content is laid out as CoordinatorLayout normally
            // would.
            super.layoutChild(parent, child, layoutDirection);
            return;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        // getBottom ignores translation, so the header's translation is copied separately below.
        int top = header.getBottom() + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        // Without this, a relayout while the header is moved would leave the content out of line
        // until the header moved again.
        child.setTranslationY(header.getTranslationY());
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        // Returning true reports that the content's position changed.
        return true;
    }
}
