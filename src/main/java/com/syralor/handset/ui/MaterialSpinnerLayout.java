/*
 * Wraps one Spinner created in code, so no layout file supplies it. It fills the width and takes
 * its own height. Callers reach it through getSpinner, or read the selection through the two
 * getters, which pass straight to it.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Spinner;

/** A form field holding one spinner (the address form's country and state pickers). */
public class MaterialSpinnerLayout extends FrameLayout {
    private final Spinner spinner;

    public MaterialSpinnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new Spinner(context);
        spinner.setFocusable(true);
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    /**
     * Gives -1 (AdapterView.INVALID_POSITION) when nothing is selected, as with an empty adapter.
     */
    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }
}
