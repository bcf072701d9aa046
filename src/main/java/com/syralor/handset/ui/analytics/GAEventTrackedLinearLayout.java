/*
 * A LinearLayout that records an analytics event when its click reaches a listener. It takes its
 * tracking strings from the button's attribute set, so layout XML uses the same category, event
 * and label attribute names as GAEventTrackedButton.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syralor.handset.R;

import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedLinearLayout extends LinearLayout {

    @Setter
    public String category;
    @Setter
    public String event;
    @Setter
    public String label;

    public GAEventTrackedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This two-argument constructor is the only one, so the layout must be inflated from XML
        // or built with an attribute set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GAEventTrackedButton);
        if (a.hasValue(0)) {
            category = a.getString(R.styleable.GAEventTrackedButton_category);
        }
        if (a.hasValue(1)) {
            event = a.getString(R.styleable.GAEventTrackedButton_event);
        }
        if (a.hasValue(2)) {
            label = a.getString(R.styleable.GAEventTrackedButton_label);
        }
        a.recycle();

    }

    @Override
    public final boolean performClick() {
        // The log call runs after the listener, and only if super reported one.
        boolean b = super.performClick();
        if (b && ValidationUtils.areAllValid(category, event, label)) {
            AnalyticsHelper.getInstance(getContext()).logEvent(category, event, label, "1");
        }
        return b;
    }

}
