/*
 * Shows one row of an opening-hours list: the constructor inflates view_opening_time_cell into
 * this layout and keeps its day and hours text views, and each setter writes either a string
 * resource or literal text into one of them.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syralor.handset.R;

public class OpeningTimeCellView extends RelativeLayout {
    public final TextView dayOfWeekView;
    public final TextView openingTimeView;

    public OpeningTimeCellView(Context context) {
        super(context);
        // Inflating with this as the root must come before the lookups, because both ids are found
        // among the newly inflated children.
        View.inflate(getContext(), R.layout.view_opening_time_cell, this);
        this.dayOfWeekView = (TextView) findViewById(R.id.opening_time_day);
        this.openingTimeView = (TextView) findViewById(R.id.opening_time_hours);
    }

    public void setDayOfWeek(int resId) {
        this.dayOfWeekView.setText(resId);
    }

    public void setOpeningTime(int resId) {
        this.openingTimeView.setText(resId);
    }

    public void setDayOfWeek(CharSequence dayOfWeek) {
        this.dayOfWeekView.setText(dayOfWeek);
    }

    public void setOpeningTime(CharSequence openingTime) {
        this.openingTimeView.setText(openingTime);
    }
}
