/*
 * Drives CollapsingHeaderView from the AppBarLayout's scroll position. CoordinatorLayout makes the
 * header depend on the app bar, then calls onDependentViewChanged each time the bar moves. That
 * method turns the bar's offset into a progress value from 0 (expanded) to 1 (collapsed). From
 * that value it sets the header's vertical position, left margin and alpha.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.syralor.handset.R;

/**
 * A CoordinatorLayout.Behavior for manipulating the position and alpha of the CollapsingHeaderView
 */
public class CollapsingHeaderViewBehaviour extends CoordinatorLayout.Behavior<CollapsingHeaderView> {

    public Context context;

    /**
     * Margins are loaded lazily from dimension resources on the first callback; a value of 0 means
     * "not yet loaded".
     */
    public int startMarginLeft;
    public int endMarginLeft;
    public int endMarginRight;
    public int startMarginBottom;

    public CollapsingHeaderViewBehaviour(Context context, AttributeSet attr) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CollapsingHeaderView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CollapsingHeaderView child, View appBar) {

        //Layout-margins should be defined as the deltas for the start and end values
        if(startMarginLeft == 0) startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        if(endMarginLeft == 0) endMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        if(startMarginBottom == 0) startMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        if(endMarginRight == 0) endMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_right);

        // Progress is the scrolled fraction: with a scroll range of 200 and a bar Y of -50,
        // progress is 0.25.
        int distToScroll = ((AppBarLayout) appBar).getTotalScrollRange();
        float currentTranslation = appBar.getY();
        float progress = Math.abs(currentTranslation) / distToScroll;

        //Position
        float rightPosition = appBar.getY() + appBar.getHeight() - child.getHeight();
        // At progress 0 the header sits at the bar's bottom edge; at 1 it moves up by half of
        // (action bar height minus header height).
        float carTypeFinalPosition = rightPosition - (getActionBarSize() - child.getHeight()) * progress / 2;
        // Extra lift of startMarginBottom when expanded, shrinking linearly to 0 when collapsed.
        float distance = ((startMarginBottom * (1 - progress)));

        //Layout width
        ViewGroup.MarginLayoutParams carTypeLp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The left margin grows from startMarginLeft to startMarginLeft + endMarginLeft as the bar
        // collapses.
        carTypeLp.leftMargin = (int) (progress * endMarginLeft) + startMarginLeft;
        carTypeLp.rightMargin = endMarginRight;

        child.setLayoutParams(carTypeLp);
        child.setY(carTypeFinalPosition - distance);
        // Fully opaque when expanded, invisible when collapsed.
        child.setAlpha(1 - progress);

        int sdkInt = Build.VERSION.SDK_INT;

        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }

    /**
     * Get the current height of the action bar.
     */
    public int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }
}
