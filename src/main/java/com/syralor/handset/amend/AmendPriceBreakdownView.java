/*
 * Inflates the amend price breakdown layout into itself and keeps references to its rows. Each
 * setter puts ready-made text into one row; nothing here formats or adds up amounts.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

public class AmendPriceBreakdownView extends LinearLayout {

    public final TextView carHireChargeView;
    public final TextView cardChargeView;
    public final TextView derChargeView;
    public final TextView cancellationFeeView;
    public final TextView extraCoverChargeView;
    public final TextView flightNumberView;
    public final TextView totalChargeView;
    public final TextView totalChargeTitleView;
    public final TextView protectionChargeTitleView;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;



    /**
     * The (Context, AttributeSet) constructor lets this view be declared in XML layouts.
     */
    public AmendPriceBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views directly under this LinearLayout.
        inflater.inflate(R.layout.amend_price_breakdown, this);
        LinearLayout root = this;
        carHireChargeView = (TextView) root.findViewById(R.id.car_hire_charge);
        cardChargeView = (TextView) root.findViewById(R.id.card_charge);
        protectionChargeTitleView = (TextView) root.findViewById(R.id.protection_charge_title);
        derChargeView = (TextView) root.findViewById(R.id.der_charge);
        extraCoverChargeView = (TextView) root.findViewById(R.id.excess_cover_charge);
        flightNumberView = (TextView) root.findViewById(R.id.flight_number);
        totalChargeView = (TextView) root.findViewById(R.id.total_cost);
        totalChargeTitleView = (TextView) root.findViewById(R.id.total_cost_title);
        cancellationFeeView = (TextView) root.findViewById(R.id.cancellation_fee);
        root.findViewById(R.id.price_breakdown_section_a);
        root.findViewById(R.id.price_breakdown_section_b);

        // The four dividers are exposed as public fields; no method in this class changes them.
        dividerOne = root.findViewById(R.id.divider_one);
        dividerTwo = root.findViewById(R.id.divider_two);
        dividerThree = root.findViewById(R.id.divider_three);
        dividerFour = root.findViewById(R.id.divider_four);
    }

    /**
     * Sets the label of the protection row, not its price.
     */
    public void setProtectionChargeTitle(String protectionChargeTitle) {
        protectionChargeTitleView.setText(protectionChargeTitle);
    }

    public void setCarHireChargePrice(String carHirePrice) {
        carHireChargeView.setText(carHirePrice);
    }

    public void setCancellationFee(String price) {
        cancellationFeeView.setText(price);
    }

    public void setCardChargePrice(String cardChargePrice) {
        cardChargeView.setText(cardChargePrice);
    }

    public void setDerChargePrice(String derChargePrice) {
        derChargeView.setText(derChargePrice);
    }

    public void setExtraCoverChargePrice(String extraCover) {
        extraCoverChargeView.setText(extraCover);
    }

    public void setFlightNumber(String flightNumber) {
        flightNumberView.setText(flightNumber);
    }

    public void setTotalChargePrice(String totalPrice) {
        totalChargeView.setText(totalPrice);
    }

    /**
     * Takes a string resource id, unlike the other setters, which take text.
     */
    public void setTotalChargeTitle(int stringId) {
        totalChargeTitleView.setText(stringId);
    }
}
