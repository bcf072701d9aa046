package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import unnamed.AnalyticsHelper;

/**
 * A switch that logs an analytics event when the user turns it on or off: the category, the on or
 * off event and the label come from SwitchTextView's XML attributes.
 */
public class Switch extends SwitchCompat {
    private String category;
    private String onEvent;
    private String offEvent;
    private String label;

    public Switch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOnEvent(String onEvent) {
        this.onEvent = onEvent;
    }

    public void setOffEvent(String offEvent) {
        this.offEvent = offEvent;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        String event = isChecked() ? onEvent : offEvent;
        if (category != null && event != null) {
            AnalyticsHelper.getInstance(getContext());
            AnalyticsHelper.logEvent(category, event, label, "1");
        }
        return handled;
    }
}
