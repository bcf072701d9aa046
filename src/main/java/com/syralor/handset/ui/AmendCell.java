/*
 * Shows one amendment row with a title, a subtitle and a value, inflated from a cell layout and
 * filled by a single bind call.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

public class AmendCell extends RelativeLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;

    public AmendCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_amend, this);
        valueView = (TextView) view.findViewById(R.id.amend_value);
        subtitleView = (TextView) view.findViewById(R.id.amend_subtitle);
        titleView = (TextView) view.findViewById(R.id.cell_title);
    }

    /**
     * The value is a SpannableString so styled spans on it reach the TextView, while title and
     * subtitle are plain text.
     */
    public final void bind(String title, SpannableString value, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        valueView.setText(value);
    }
}
