/*
 * A pager that, when its height spec is AT_MOST, sets its height to the measured height of its
 * first child rather than to all the space offered.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syralor.handset.utils.HackyFixViewPager;

public class DynamicViewPager extends HackyFixViewPager {

    @Override
    public void onMeasure( final int widthMeasureSpec, final  int heightMeasureSpec) {
        final boolean matchParentHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        super.onMeasure( widthMeasureSpec, heightMeasureSpec);
        if (matchParentHeight) {
            final int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            final int measureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
            // Only the child at index 0 sets the height. For example, if AT_MOST 800 is offered
            // and the first child needs 300, the pager ends up 300 tall.
            if (getChildCount() > 0) {
                final View child = getChildAt(0);
                final int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST);
                child.measure(measureSpec, childHeightMeasureSpec);
                measuredHeight = child.getMeasuredHeight();
            }
            // With no children, the height is the one from the first measuring pass, now fixed as
            // EXACTLY.
            super.onMeasure(measureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
        }
    }

    protected DynamicViewPager() {
        super(null);
    }

    public DynamicViewPager(final Context context) {
        super(context);
    }

    public DynamicViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
