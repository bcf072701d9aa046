/*
 * A RelativeLayout that logs an analytics event on clicks that reach a listener. It reads no XML
 * attributes, so category, event and label stay null until code calls the three setters.
 */
package com.syralor.handset.ui.analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lombok.Setter;
import unnamed.AnalyticsHelper;
import unnamed.ValidationUtils;

public class GAEventTrackedRelativeLayout extends RelativeLayout {

    @Setter
    public String category;
    @Setter
    public String event;
    @Setter
    public String label;

    @Override
    public final boolean performClick() {
        // A true result means a click listener ran; only then is the event sent, with the value
        // "1".
        boolean b = super.performClick();
        if (b && ValidationUtils.areAllValid(category, event, label)) {
            AnalyticsHelper.getInstance(getContext()).logEvent(category, event, label, "1");
        }
        return b;
    }

    protected GAEventTrackedRelativeLayout(Context context) {
        super(context);
    }

    public GAEventTrackedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
