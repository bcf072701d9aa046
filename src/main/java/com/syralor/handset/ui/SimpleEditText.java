/*
 * Recolours an EmojilessEditText's text and hint by focus: blue while focused, and a dark grey
 * text with a dim grey hint otherwise.
 */
package com.syralor.handset.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syralor.datepickernew.R;


public class SimpleEditText extends EmojilessEditText implements View.OnFocusChangeListener {
    public SimpleEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The view is its own focus listener. setOnFocusChangeListener holds a single listener, so
        // registering another from outside stops these colour changes. Until the first focus
        // change, the colours come from the attributes.
        setOnFocusChangeListener(this);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.rc_dark_grey));
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.rc_dim_grey));
            return;
        }
        setTextColor(ContextCompat.getColor(getContext(), R.color.rc_blue));
        setHintTextColor(ContextCompat.getColor(getContext(), R.color.rc_blue));
    }
}
