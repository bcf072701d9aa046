/*
 * Screen listing a trip's taxes and fees, one row per charge followed by a total row. onCreate
 * rebuilds the trip from a JSON intent extra; when the trip, its summary of charges and its tax
 * list are all present it adds the rows using the summary's currency code, otherwise it adds a
 * single generic error text.
 */
package com.syralor.handset.ui.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.ApiTax;

import unnamed.BaseLoginActivity;
import unnamed.TripBookingMapper;

public class TaxesActivity extends BaseLoginActivity {

  /**
   * Row view pairing a description with an amount, inflated from widget_taxes_list_item.
   */
  public static class TaxItem extends LinearLayout {

    public final TextView descriptionView;
    public final TextView amountView;

    public TaxItem(Context context) {
      super(context);
      View view = LayoutInflater.from(context).inflate(R.layout.widget_taxes_list_item, this, true);
      descriptionView = (TextView) view.findViewById(R.id.textview_taxes_item_description);
      amountView = (TextView) view.findViewById(R.id.textview_taxes_item_amount);
    }

    /**
     * Formats the amount to two decimals in the resources' locale after the currency and a space,
     * so EUR with 12.5 shows EUR 12.50, or EUR 12,50 under a German locale; the flag wraps both
     * texts, over their whole length, in a TextAppearanceSpan built from R.attr.textBody.
     */
    public final void bind(String description, String currency, double amount, boolean setupSpanForTotalAmount) {
      String formattedAmountWithCurrency = String.format(getResources().getConfiguration().locale, "%1$s %2$s", currency, String.format(getResources().getConfiguration().locale, "%.2f", amount));
      SpannableString formattedDescription = new SpannableString(description);
      SpannableString formattedAmount = new SpannableString(formattedAmountWithCurrency);

      if (setupSpanForTotalAmount) {
        formattedDescription.setSpan(new TextAppearanceSpan(getContext(), R.attr.textBody), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedAmount.setSpan(new TextAppearanceSpan(getContext(), R.attr.textBody), 0, formattedAmountWithCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      descriptionView.setText(formattedDescription);
      amountView.setText(formattedAmount);
    }

  }

  public static final int INITIAL_STATE = 0;

  public Trip trip;

  @Override
  public final int getLayoutResource() {
    return R.layout.actv_taxes_and_fees;
  }

  @Override
  public final boolean getDisplayHomeAsUpEnabled() {
    return true;
  }

  @Override
  public final int getToolbarTitle() {
    return R.string.androidp_preload_voucher_taxes_fees;
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this extra the trip stays null and the error text is shown.
    final String tripJson = getIntent().getStringExtra("extra.trip_json_string");
    if (tripJson != null) {
      trip = TripBookingMapper.parseTrip(tripJson);
    }

    LinearLayout taxesContainer = (LinearLayout) findViewById(R.id.linearlayout_taxes_and_fees_container);

    if (trip != null && trip.getBooking().getSummaryOfCharges() != null && trip.getBooking().getTaxesAndFees() != null) {
      String currency = trip.getBooking().getSummaryOfCharges().getIsoCurrencyCode();
      // The summary's currency code is used for every row.
      for (ApiTax tax : trip.getBooking().getTaxesAndFees()) {
        TaxItem item = new TaxItem(this);
        item.bind(tax.getDescription(), currency, tax.getPrice(), false);
        taxesContainer.addView(item);
      }

      TaxItem totalAmount = new TaxItem(this);
      // The total comes from the booking's own total field rather than from adding up the rows
      // above, and passing true styles it.
      totalAmount.bind(getResources().getString(R.string.androidp_preload_common_text_taxAndCharge_totalText), currency, trip.getBooking().getTotalTaxesAndFees(), true);
      // half_inset is added on top of the row's existing top padding to set the total apart from
      // the list.
      int totalValueTopPadding = getResources().getDimensionPixelSize(R.dimen.half_inset);
      totalAmount.setPadding(totalAmount.getPaddingLeft(), totalAmount.getPaddingTop() + totalValueTopPadding, totalAmount.getPaddingRight(),
          totalAmount.getPaddingBottom());
      taxesContainer.addView(totalAmount);

    } else {
      TextView warningTv = new TextView(this);
      warningTv.setText(R.string.androidp_preload_error_something_went_wrong);
      taxesContainer.addView(warningTv);
    }

  }
  @Override
  public final String getAnalyticsKey() {
    return "TaxesAndFeesVoucher";
  }
}
