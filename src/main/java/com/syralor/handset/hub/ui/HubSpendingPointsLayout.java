package com.syralor.handset.hub.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;


/**
 * A view that shows the percentage of the user's spending points on an animated ring.
 */
public class HubSpendingPointsLayout extends RelativeLayout implements HubPointsSpinner.SpinnerHost {

    public final HubPointsSpinner spinner;
    public int pointsPercentage;
    public final TextView percentageText;
    public final TextView unlockedBadge;

    public HubSpendingPointsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layouts skip drawing by default. This clears that flag so the view draws.
        setWillNotDraw(false);

        final View baseView = View.inflate(context, R.layout.view_hub_spending_points, this);

        unlockedBadge = (TextView) baseView.findViewById(R.id.hub_spending_points_view_unlocked_text);
        // The badge stays hidden until the spinner finishes at exactly 100%.
        unlockedBadge.setVisibility(GONE);

        percentageText = (TextView) baseView.findViewById(R.id.hub_spending_points_percentage_text);

        spinner = new HubPointsSpinner(
                ContextCompat.getColor(context, R.color.rc_hub_orange_light),
                ContextCompat.getColor(context, R.color.rc_hub_orange_middle),
                ContextCompat.getColor(context, R.color.rc_hub_orange_dark),
                ContextCompat.getColor(context, R.color.rc_light_grey),
                context.getResources().getDimensionPixelOffset(R.dimen.quarter_inset),
                context.getResources().getInteger(R.integer.hub_points_spinner_animation_duration)
        );
        // The spinner's ticker casts host to this class to update percentageText and
        // unlockedBadge.
        spinner.host = this;
        // As the background, the spinner gets this view as its Drawable.Callback. Its scheduleSelf
        // and invalidateSelf calls therefore reach this view.
        setBackgroundDrawable(spinner);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Because we're drawing under the padding on the background, we have to explicitly set
        // its bounds to be our bounds inset by our padding.
        int inset = getPaddingLeft() + getPaddingRight();
        // For example, w=200 with 10px left and right padding gives an internal width of 180.
        int internalWidth = w - inset;

        inset = getPaddingTop() + getPaddingBottom();
        int internalHeight = h - inset;

        spinner.setBounds(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + internalWidth, getPaddingTop() + internalHeight);
    }

    /**
     * Method to set the percentage of points to be drawn
     * @param percentage % of points unlocked
     */
    public void setPointsPercentage(int percentage) {
        // Both fields must change together, since the ticker reads the layout's copy for the text.
        // This only stores the value; nothing animates until the spinner's start() runs.
        this.pointsPercentage = percentage;
        spinner.percentage = percentage;
    }
}
