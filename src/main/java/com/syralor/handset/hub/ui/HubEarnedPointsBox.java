package com.syralor.handset.hub.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import unnamed.HandsetUtils;

/**
 * A view that shows some info about the points the user earned in the latest Booking.
 */
public class HubEarnedPointsBox extends RelativeLayout {

    public final TextView messageView;
    public final RelativeLayout clickableBox;

    public HubEarnedPointsBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        final View baseView = View.inflate(context, R.layout.view_hub_earned_points_box, this);
        messageView = (TextView) baseView.findViewById(R.id.hub_spent_points_view_title_text);
        clickableBox = (RelativeLayout) baseView.findViewById(R.id.hub_earned_points_box_clickable_box);
    }

    /**
     * Method to call to show the number of earned points.
     * @param amount Points earned
     * @param syraLorUserName User's name to be shown in the message
     */
    public final void showEarnedPoints(int amount, String syraLorUserName) {

        // The placeholders are the user's name and the earned amount.
        final String message = getContext().getString(R.string.androidp_preload_hub_great_news_this_booking_earned_you_points,
                syraLorUserName, Integer.valueOf(amount));

        int colourStart = TextUtils.indexOf(message, "[");
        // Searching from '[' ignores any ']' that appears before it.
        int colourEnd = TextUtils.indexOf(message, "]", colourStart) - 1;
        final String finalMessage = HandsetUtils.stripBraces(message);
        // Let's apply spannables to properly colour the different sections of the message
        if (colourEnd > finalMessage.length()) {
            colourEnd = finalMessage.length();
        }

        SpannableString ss = new SpannableString(finalMessage);

        if (colourStart != -1 && colourEnd > colourStart) {
            final TypedValue textBody = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.textBody, textBody, true);
            ss.setSpan(new TextAppearanceSpan(getContext(), textBody.resourceId),
                    colourStart, colourEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        messageView.setText(ss);

    }

    /**
     * Clicks go to the inner box only. Taps elsewhere on this view do not reach the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickableBox.setOnClickListener(l);
    }

}
