/*
 * A compound view that shows the required extra fees for a booking (a one-way fee and a young- or
 * senior-driver fee) and makes the user accept each one with a switch. bindFees decides which rows
 * are visible from whether each fee string is blank, but it takes the amounts it displays from the
 * AppAdditionalFeeRS response. validateFees later checks that every switch bindFees showed has
 * been turned on, tinting any unchecked switch and toggling the shared error text. Both methods
 * test the same three strings, so a caller should pass the same values to both for the check to
 * match what is on screen.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.ui.PromoMiniTextView;
import com.syralor.handset.ui.SwitchTextView;

import unnamed.StringUtils;

public class AdditionalFeesView extends LinearLayout {
    public final SwitchTextView oneWayFeeSwitch;
    public final SwitchTextView driverFeeSwitch;
    public final View driverFeeContainer;
    public final PromoMiniTextView promoMiniText;
    public final TextView oneWayFeeText;
    public final LinearLayout feesContainer;

    /**
     * Inflates the fee layout with this view as its parent, so every child looked up below belongs
     * to this instance; all the view fields are final and are set only here.
     */
    public AdditionalFeesView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = View.inflate(getContext(), R.layout.layout_estimated_fees_required, this);
        oneWayFeeSwitch = view.findViewById(R.id.switch_one_way_fee);
        driverFeeSwitch = view.findViewById(R.id.switch_driver_age_fee);
        driverFeeContainer = view.findViewById(R.id.container_driver_age_fee);
        oneWayFeeText = view.findViewById(R.id.textview_one_way_fee);
        promoMiniText = view.findViewById(R.id.textview_fees_errors);
        feesContainer = view.findViewById(R.id.layout_container);
    }

    /**
     * The three fee strings only decide visibility; every amount shown is read from rs. The fee
     * container is made visible on every call, even when all three fees are blank.
     */
    public final void bindFees(Context context, String oneWayFee, String youngFee, String seniorFee, AppAdditionalFeeRS rs) {
        feesContainer.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(oneWayFee)) {
            oneWayFeeText.setVisibility(View.VISIBLE);
            // The response's one-way fee is inserted into the translated sentence; the brackets
            // that mark the bold part come from that resource text.
            String fullText = String.format(context.getString(R.string.androidp_preload_no_hidden_charges_one_way_content), rs.getOneWayFee());
            // Both indices are read from the text before its brackets are removed; the closing
            // index is moved back by one for the removed "[" before being applied.
            int openBracket = fullText.indexOf("[");
            int closeBracket = fullText.indexOf("]");
            SpannableString strToSpan = new SpannableString(fullText.replaceAll("\\[|\\]", ""));
            // Nothing is bolded when either bracket is missing.
            if (openBracket >= 0 && closeBracket > 0) {
                // Worked example: "Fee [10 EUR] applies" gives open 4 and close 11; the text
                // without brackets is "Fee 10 EUR applies", and the span [4, 10) covers exactly
                // "10 EUR". Only the first bracket pair is used.
                strToSpan.setSpan(new StyleSpan(Typeface.BOLD), openBracket, closeBracket - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            oneWayFeeText.setText(strToSpan);

            oneWayFeeSwitch.setVisibility(View.VISIBLE);
            oneWayFeeSwitch.setText(String.format(context.getString(R.string.androidp_preload_accept_one_way_fee), rs.getOneWayFee()));
        } else {
            oneWayFeeText.setVisibility(View.GONE);
            oneWayFeeSwitch.setVisibility(View.GONE);
        }

        // The young-driver fee is checked first, so when both age fees are present only the
        // young-driver text is shown on the single shared driver switch.
        if (!StringUtils.isBlank(youngFee)) {
            driverFeeContainer.setVisibility(View.VISIBLE);
            driverFeeSwitch.setVisibility(View.VISIBLE);
            driverFeeSwitch.setText(String.format(context.getString(R.string.androidp_preload_accept_young_driver_fee), rs.getYoungDriverFee()));
        } else if (!StringUtils.isBlank(seniorFee)) {
            driverFeeContainer.setVisibility(View.VISIBLE);
            driverFeeSwitch.setVisibility(View.VISIBLE);
            driverFeeSwitch.setText(String.format(context.getString(R.string.androidp_preload_accept_senior_driver_fee), rs.getSeniorDriverFee()));
        } else {
            driverFeeContainer.setVisibility(View.GONE);
            driverFeeSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Both checks always run, so both unaccepted switches are tinted in one call; the result is
     * false if any visible fee's switch is off.
     */
    public final boolean validateFees(String oneWayFee, String youngFee, String seniorFee) {
        boolean allFeesOk = true;

        if (!StringUtils.isBlank(oneWayFee) && !oneWayFeeSwitch.switchView.isChecked()) {
            allFeesOk = false;
            oneWayFeeSwitch.tintSwitch();
        }
        // A single driver switch covers both age fees, matching bindFees, which shows it when
        // either fee is non-blank.
        if ((!StringUtils.isBlank(youngFee) || !StringUtils.isBlank(seniorFee)) && !driverFeeSwitch.switchView.isChecked()) {
            allFeesOk = false;
            driverFeeSwitch.tintSwitch();
        }

        // The error text is also hidden again once a later call passes, so it reflects only the
        // latest validation.
        promoMiniText.setVisibility(allFeesOk ? View.GONE : View.VISIBLE);

        return allFeesOk;
    }

}
