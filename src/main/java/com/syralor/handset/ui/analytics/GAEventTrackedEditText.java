/*
 * An edit text that logs an analytics event when a click reaches a click listener. Only the
 * two-argument constructor reads the category, event and label attributes. Views built with the
 * other constructors start with all three fields null until the setters are called.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.syralor.handset.R;

import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedEditText extends AppCompatEditText {

    @Setter
    public String category;
    @Setter
    public String event;
    @Setter
    public String label;

    public GAEventTrackedEditText(Context context) {
        super(context);
    }

    /**
     * The style argument is passed on, but no tracking attributes are read here.
     */
    public GAEventTrackedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GAEventTrackedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GAEventTrackedEditText);
        if (a.hasValue(0)) {
            category = a.getString(R.styleable.GAEventTrackedEditText_category);
        }
        if (a.hasValue(1)) {
            event = a.getString(R.styleable.GAEventTrackedEditText_event);
        }
        if (a.hasValue(2)) {
            label = a.getString(R.styleable.GAEventTrackedEditText_label);
        }
        a.recycle();

    }


    @Override
    public final boolean performClick() {
        // The event is sent after the superclass handles the click, with the value "1", and only
        // when that handling reported a listener call.
        boolean b = super.performClick();
        if (b) {
            if (ValidationUtils.areAllValid(category, event, label)) {
                AnalyticsHelper.getInstance(getContext())
                               .logEvent(category, event, label, "1");

            }
        }
        return b;
    }

}
