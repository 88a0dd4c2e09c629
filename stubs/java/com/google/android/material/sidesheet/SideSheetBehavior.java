// Stand-in for Material Components' com.google.android.material.sidesheet.SideSheetBehavior (only
// in material 1.8+, which does not pass this machine's aapt). A CoordinatorLayout behaviour that
// lays the sheet out where its layout params put it and reports the measures a sheet delegate
// reads: widths, the sheet's inner margin, the parent edge it hangs from, and the fling and hide
// thresholds.
package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private static final float HIDE_FRICTION = 0.1f;
    private static final float HIDE_THRESHOLD = 0.5f;

    private int childWidth;
    private int parentWidth;
    private int innerMargin;
    private int parentInnerEdge;
    private int significantVelocityThreshold;

    public SideSheetBehavior() {}

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        childWidth = child.getWidth();
        parentWidth = parent.getWidth();
        significantVelocityThreshold =
                ViewConfiguration.get(parent.getContext()).getScaledMinimumFlingVelocity();
        boolean onLeft = isOnLeft(child, layoutDirection);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            // The inner margin is the one on the side that faces the middle of the parent.
            innerMargin = onLeft ? margins.rightMargin : margins.leftMargin;
        }
        parentInnerEdge = onLeft ? parent.getLeft() : parent.getRight();
        return true;
    }

    private static boolean isOnLeft(View child, int layoutDirection) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return false;
        }
        int gravity = GravityCompat.getAbsoluteGravity(
                ((CoordinatorLayout.LayoutParams) params).gravity, layoutDirection);
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    public int getChildWidth() {
        return childWidth;
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public int getInnerMargin() {
        return innerMargin;
    }

    public int getParentInnerEdge() {
        return parentInnerEdge;
    }

    public int getSignificantVelocityThreshold() {
        return significantVelocityThreshold;
    }

    public float getHideFriction() {
        return HIDE_FRICTION;
    }

    /** How far, in pixels, the sheet must be flung or dragged out before it hides. */
    public float getHideThreshold() {
        return HIDE_THRESHOLD * childWidth;
    }
}
