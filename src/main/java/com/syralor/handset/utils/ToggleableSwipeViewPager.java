package com.syralor.handset.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * When a swipe-enabled is set to false, the returned value of onIntercepTouchEvent and onTouchEvent will alway be "false" and there will
 * be no touches propagated to the pager.
 */
public class ToggleableSwipeViewPager extends  HackyFixViewPager {


    public boolean swipeEnabled;

    public ToggleableSwipeViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    /**
     * Enables or disables the inputs for the ViewPager; while disabled, calls to onTouchEvent() or onInterceptTouchEvent() have no
     * effect.
     *
     * @param enabled whether swipe is enabled
     */
    public void setSwipeEnabled(final boolean enabled) {
        swipeEnabled = enabled;
    }
}
