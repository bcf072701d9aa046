/*
 * A switch that logs one analytics event per setChecked call, picking the on or off event name
 * from the new state. No XML attributes are read, so all four strings come from the setters.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedSwitch extends SwitchCompat {

    @Setter
    public String category;
    @Setter
    public String onEvent;
    @Setter
    public String offEvent;
    @Setter
    public String label;

    public GAEventTrackedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The new state is not compared with the old one, so setting an already checked switch to
        // true logs onEvent again. Checked false logs offEvent with the same category and label.
        if (ValidationUtils.areAllValid(category, onEvent, offEvent, label)) {
            AnalyticsHelper.getInstance(getContext())
                           .logEvent(category, checked ? onEvent : offEvent, label,
                                     "1");
        }
    }

}
