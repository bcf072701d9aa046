/*
 * Supplies the horizontal geometry a side sheet behaviour reads: the two ends of the sheet's
 * travel, the fraction between them, the left margin, and the position and velocity tests. Each
 * value is computed on demand from the SideSheetBehavior's current sizes and thresholds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Positions a side sheet that slides in from the left edge of its parent.
public final class SideSheetCallback extends LayoutAdapter {

    public final SideSheetBehavior<? extends View> sheet;

    public SideSheetCallback(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final float getFraction(int top) {
        // Example: child width 300, inner margin 16 and parent inner edge 0 give ends -316 and 16,
        // so an argument of -150 yields 166 / 332 = 0.5.
        return (top - getMaximumHeight()) / (float) (getMinimumHeight() - getMaximumHeight());
    }

    @Override
    public final int getEndMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public final int getStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public final int getMinimumHeight() {
        // Shown end: parent inner edge plus inner margin, never below 0.
        return Math.max(0, sheet.getParentInnerEdge() + sheet.getInnerMargin());
    }

    @Override
    public final int getMaximumHeight() {
        // Hidden end: the whole child plus its margin left of the edge, e.g. -316 for width 300
        // and margin 16.
        return -sheet.getChildWidth() - sheet.getInnerMargin();
    }

    @Override
    public final int getScrollRange() {
        return sheet.getInnerMargin();
    }

    @Override
    public final int getScrollOffset() {
        return -sheet.getChildWidth();
    }

    @Override
    public final int getParentHeight(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public final int getDirection() {
        return 1;
    }

    @Override
    public final <V extends View> int getChildOffset(V child) {
        return child.getRight() + sheet.getInnerMargin();
    }

    @Override
    public final boolean isFlinging(float yVelocity) {
        return yVelocity > 0;
    }

    @Override
    public final boolean isDependent(View dependency) {
        // With the example ends -316 and 16, the cut-off is 332 / 2 = 166.
        return dependency.getRight() < (getMinimumHeight() - getMaximumHeight()) / 2;
    }

    @Override
    public final boolean shouldStop(View child, float yVelocity) {
        // Projects the left edge by hide friction times velocity, so a far position or a fast
        // fling can each pass the threshold.
        return Math.abs(child.getLeft() + (sheet.getHideFriction() * yVelocity)) > sheet.getHideThreshold();
    }

    @Override
    public final boolean isVelocityAllowed(float xVelocity, float yVelocity) {
        return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > sheet.getSignificantVelocityThreshold();
    }

    @Override
    public final void setStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int height) {
        marginLayoutParams.leftMargin = height;
    }

    @Override
    public final void setLeftMarginIfInside(ViewGroup.MarginLayoutParams marginLayoutParams, int leftOffset, int marginStart) {
        // Set the margin based on the left of the parent if it's still inside.
        if (leftOffset <= sheet.getParentWidth()) {
            marginLayoutParams.leftMargin = marginStart;
        }
    }

}
