package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import unnamed.CheckedChangeAdapter;

/**
 * The checked state is mirrored into the listener holder's check mark.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    public boolean checked = false;
    public OnCheckedChangeListener listener;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Interface definition for a callback to be invoked when the checked state of a Checkable has changed.
     */
    public interface OnCheckedChangeListener {
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // A non-null listener must be a CheckedChangeAdapter, or the cast throws. INVISIBLE keeps
        // the check mark's space, so the row does not reflow.
        this.checked = checked;
        if (listener != null) {
            ((CheckedChangeAdapter) listener).holder.checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Callback to invoke when a checkable's state has changed. */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Change the checked state of the view to the inverse of its current state.
     */
    @Override
    public final void toggle() {
        // Shows or hides the check mark the same way as setChecked.
        checked = !checked;
        if (listener != null) {
            ((CheckedChangeAdapter) listener).holder.checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
