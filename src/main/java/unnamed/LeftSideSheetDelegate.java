/*
 * Supplies left-edge geometry for a SideSheetBehavior. Each answer is computed from the sheet's
 * child width, inner margin, parent edge, width and thresholds, or from a view's edges or the left
 * margin of its layout params. The offsets from g and e are negative, which places the sheet left
 * of the parent's origin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSideSheetDelegate extends ia3 {
    public final SideSheetBehavior sheet;

    public LeftSideSheetDelegate(SideSheetBehavior sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override // unnamed.ia3
    public int f() {
        return this.sheet.getInnerMargin();
    }

    @Override // unnamed.ia3
    public int g() {
        return -this.sheet.getChildWidth();
    }

    @Override // unnamed.ia3
    public int e() {
        // Adds the inner margin to the child width: a width of 300 and a margin of 16 give -316.
        return -this.sheet.getChildWidth() - this.sheet.getInnerMargin();
    }

    @Override // unnamed.ia3
    public int d() {
        // Clamped at 0; with a parent inner edge of 0 and a margin of 16, this gives 16.
        return Math.max(0, this.sheet.getParentInnerEdge() + this.sheet.getInnerMargin());
    }

    @Override // unnamed.ia3
    public int c(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override // unnamed.ia3
    public int a(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override // unnamed.ia3
    public int h(View view) {
        return view.getRight() + this.sheet.getInnerMargin();
    }

    @Override // unnamed.ia3
    public int i(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override // unnamed.ia3
    public void o(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.leftMargin = i;
    }

    @Override // unnamed.ia3
    public void p(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        // The margin is written only when i is within the parent width; otherwise the params are
        // left as they were.
        if (i <= this.sheet.getParentWidth()) {
            marginLayoutParams.leftMargin = i2;
        }
    }

    @Override // unnamed.ia3
    public boolean k(float f2) {
        return f2 > 0.0f;
    }

    @Override // unnamed.ia3
    public boolean l(View view) {
        // True when the view's right edge lies left of half the span d - e; with d = 16 and e =
        // -316, that threshold is 332 / 2 = 166.
        return view.getRight() < (d() - e()) / 2;
    }

    @Override // unnamed.ia3
    public boolean m(float f2, float f3) {
        return ja3.a(f2, f3) && Math.abs(f2) > this.sheet.getSignificantVelocityThreshold();
    }

    @Override // unnamed.ia3
    public boolean n(View view, float f2) {
        // Projects the left edge forward by velocity times hide friction and compares the
        // magnitude with the hide threshold.
        return Math.abs(((float) view.getLeft()) + (f2 * this.sheet.getHideFriction())) > this.sheet.getHideThreshold();
    }

    @Override // unnamed.ia3
    public float b(int i) {
        float e2 = (float) e();
        // Maps i linearly so that e gives 0 and d gives 1: with e = -316 and d = 16, i = -150
        // gives 166 / 332 = 0.5.
        return (((float) i) - e2) / (((float) d()) - e2);
    }

    @Override // unnamed.ia3
    public int j() {
        return 1;
    }
}
