/*
 * A button that sends one analytics event each time a click reaches a click listener. Category,
 * event and label come from XML attributes at inflation or from setters later. performClick logs
 * them with the value "1" once ValidationUtils.areAllValid accepts all three.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.syralor.handset.R;

import lombok.Getter;
import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedButton extends AppCompatButton {

    @Getter
    @Setter
    public String category;
    @Getter
    @Setter
    public String event;
    @Getter
    @Setter
    public String label;

    public GAEventTrackedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read and then recycled below; a missing attribute leaves its field
        // null.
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

    /** Kotlin callers don't see Lombok's setters. */
    public void setEvent(String event) {
        // Lombok writes no setter for a field whose setter method already exists, so this
        // hand-written method is the only setEvent.
        this.event = event;
    }

    /** Java callers of the car details screen set the category as the shown tab changes. */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public final boolean performClick() {
        // super.performClick returns true only when a click listener ran, so taps on a button
        // without one are never logged.
        boolean b = super.performClick();
        if (b && ValidationUtils.areAllValid(category, event, label)) {
            AnalyticsHelper.getInstance(getContext()).logEvent(category, event, label, "1");
        }
        return b;
    }

}
