/*
 * Base for protection views that log analytics: subclasses supply the category and screen-view
 * key, and trackProtectionEvent logs events under that category.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AnalyticsHelper;
import unnamed.BackPressedListener;
import unnamed.ValidationUtils;

public abstract class ExtrasProtectionBaseView extends FrameLayout implements BackPressedListener {
    public abstract String getCategory();
    public abstract String getScreenViewKey();

    public ExtrasProtectionBaseView(Context context) {
        super(context);
    }

    /**
     * Logs only when ValidationUtils accepts both the category and the event. The label is
     * Physical for a back press and Click otherwise, with the value 1.
     */
    public final void trackProtectionEvent(Context context, String event, boolean fromBackPress) {
        if (ValidationUtils.areAllValid(getCategory(), event)) {
            AnalyticsHelper.getInstance(context)
                    .logEvent(getCategory(), event, fromBackPress ? "Physical" : "Click", "1");
        }
    }
}
