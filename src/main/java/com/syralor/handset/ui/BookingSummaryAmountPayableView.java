/*
 * Custom view that inflates the booking-summary amount-payable layout and attaches its contents
 * directly under this RelativeLayout, so the layout file's views become this view's children.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syralor.handset.R;

public class BookingSummaryAmountPayableView extends RelativeLayout {

    /**
     * Used when the view is declared in XML; the attributes reach the RelativeLayout superclass
     * before the children are inflated.
     */
    public BookingSummaryAmountPayableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_booking_summary_amount_payable, this, true);
    }

    /**
     * Used when the view is created in code; it inflates the same layout as the XML constructor.
     */
    public BookingSummaryAmountPayableView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_booking_summary_amount_payable, this, true);
    }

}
