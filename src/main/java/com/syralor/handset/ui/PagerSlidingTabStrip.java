/*
 * Keeps a selected tab position for a horizontally scrolling strip and carries it through
 * Android's instance-state save and restore. onSaveInstanceState wraps the superclass state in a
 * SavedState holding selectedPosition, and writeToParcel and CREATOR flatten and rebuild that
 * state. onRestoreInstanceState unwraps it, restores the superclass part, copies the position back
 * and asks for a new layout.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.syralor.handset.utils.HackyFixViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    public int selectedPosition;

    protected PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public final SavedState createFromParcel(Parcel parcel) {
                SavedState savedState = new SavedState(parcel);
                // The int is read after the superclass state, matching the order in which
                // writeToParcel writes them; changing one order without the other would misread
                // the position.
                savedState.selectedPosition = parcel.readInt();
                return savedState;
            }

            @Override
            public final SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
        public int selectedPosition;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.selectedPosition);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        isInEditMode();
    }

    public void setViewPager(HackyFixViewPager hackyFixViewPager) {
        // A pager without an adapter is rejected with IllegalStateException before any listener is
        // touched.
        if (hackyFixViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        hackyFixViewPager.setOnPageChangeListener(null);
        throw null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // The cast assumes the state came from onSaveInstanceState below; any other Parcelable
        // type throws ClassCastException.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.selectedPosition = savedState.selectedPosition;
        requestLayout();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.selectedPosition = this.selectedPosition;
        return savedState;
    }
}
