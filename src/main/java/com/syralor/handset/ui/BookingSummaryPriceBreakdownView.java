/*
 * A price summary view that hides its pick-up label on construction and shows in primaryText the
 * amount PaymentDetailsRules gives as due for the booking session, formatted in the default
 * currency. hideVoucherPriceBreakdown also hides the pay-locally rows.
 */
package com.syralor.handset.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.utils.CurrencyFormatter;

import unnamed.CurrencyHelper;
import unnamed.PaymentDetailsRules;

public class BookingSummaryPriceBreakdownView extends LinearLayout {

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final Currency currency;

    public BookingSummaryPriceBreakdownView(Context context) {
        this(context, null);
    }

    public BookingSummaryPriceBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The currency is read once here, so a later change to the default currency is not seen by
        // this instance.
        currency = CurrencyHelper.getDefaultCurrency(getContext());
        LayoutInflater inf = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so v is this view and the inflated children become its
        // own.
        View v = inf.inflate(R.layout.booking_summary_price_breakdown_view, this, true);
        primaryText = (TextView) v.findViewById(R.id.pickup_price_total);
        secondaryText = (TextView) v.findViewById(R.id.pickup_price_details);
        tertiaryText = (TextView) v.findViewById(R.id.pickup_price_pp);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.pickup_summary_price_holder);
        View pickup = v.findViewById(R.id.pickup_price_label);
        // The pick-up label is hidden for every instance, before any binding.
        pickup.setVisibility(View.GONE);
    }

    /** The rows of what is paid at pick-up are left out: everything is paid now. */
    public void hideVoucherPriceBreakdown() {
        findViewById(R.id.pay_local_total_label).setVisibility(View.GONE);
        findViewById(R.id.pay_local_pay_now_row).setVisibility(View.GONE);
    }

    /** Shows the total the booking pays now, in the default currency. */
    public void bindSummary(BookingSessionData session, Activity activity) {
        // Only primaryText is set; the secondary and tertiary texts keep whatever the layout gives
        // them.
        primaryText.setText(CurrencyFormatter.formatPrice(PaymentDetailsRules.getPriceToPay(session), currency));
    }
}
