/*
 * Shows a title, a points amount and a description in three public text views, each filled by its
 * own setter; the constructor assigns none of them, so the fields must be set before any setter
 * runs.
 */
package com.syralor.handset.hub.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HubAwardedPointsView extends RelativeLayout {

    public TextView titleView;
    public TextView pointsAmountView;
    public TextView descriptionView;

    public HubAwardedPointsView(Context context) {
        super(context);

    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setPointsAmount(CharSequence amount) {
        pointsAmountView.setText(amount);
    }

    public void setDescription(CharSequence description) {
        descriptionView.setText(description);
    }
}
