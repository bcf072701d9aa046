package com.syralor.handset.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that drops the touch events ViewPager itself fails on (an IllegalArgumentException
 * for a pointer index out of range during multi-touch) instead of crashing.
 */
public class HackyFixViewPager extends ViewPager {

    public HackyFixViewPager(Context context) {
        super(context);
    }

    public HackyFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
