/*
 * A spinner that logs an analytics event when performClick succeeds. Category, event and label
 * come from XML attributes or from the explicit setters below, which let code tag each spinner
 * after inflation.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import com.syralor.handset.R;

import lombok.Getter;
import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedSpinner extends AppCompatSpinner {

    @Getter
    @Setter
    public String category;
    @Getter
    @Setter
    public String event;
    @Getter
    @Setter
    public String label;

    public GAEventTrackedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each of the three attributes is optional, and an absent one leaves its field null. The
        // array is recycled after the reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GAEventTrackedSpinner);
        if (a.hasValue(0)) {
            category = a.getString(R.styleable.GAEventTrackedSpinner_category);
        }
        if (a.hasValue(1)) {
            event = a.getString(R.styleable.GAEventTrackedSpinner_event);
        }
        if (a.hasValue(2)) {
            label = a.getString(R.styleable.GAEventTrackedSpinner_label);
        }
        a.recycle();
    }

    /** Java callers don't see Lombok's setters: the extras list tags each row's spinner. */
    public void setCategory(String category) {
        // With these hand-written setters present, Lombok's @Setter generates nothing for the
        // three fields, so a change here changes the behaviour for every caller.
        this.category = category;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    @Override
    public final boolean performClick() {
        // Logging depends on the value super returns; a false result skips it.
        boolean b = super.performClick();
        if (b) {
            if (ValidationUtils.areAllValid(category, event, label)) {
                AnalyticsHelper.getInstance(getContext()).logEvent(category, event, label, "1");

            }
        }
        return b;
    }

}
