/*
 * Renders a booking's price breakdown into an inflated stack of rows, filling, showing and hiding
 * them from one Trip. The constructor inflates the layout into this view. bindTrip stores the
 * trip, works out whether it is fully paid, and takes one of two paths. When the supplier is
 * payable locally, it builds a pick-up charges list from the summary of charges. Otherwise it
 * shows deposit, balance or paid rows chosen by booking status, and both paths then add
 * cover-policy rows. Cancellation, card charge and loyalty discount rows are set last on both
 * paths; appendPrepaid and showBalance depend on the fields bindTrip sets.
 */
package com.syralor.handset.trips.priceBreakdown.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.BookingStatus;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.RatePlanType;
import com.syralor.handset.model.response.gson.SummaryOfCharges;

import java.util.List;
import java.util.Locale;

import unnamed.ChangedFlagsKt;
import androidx.core.content.ContextCompat;
import unnamed.ExtraResourceProvider;
import unnamed.ExtraTypeChecks;
import unnamed.InsuranceModel;
import unnamed.StringResolver;
import unnamed.TaxesAndChargesSpan;
import unnamed.TripBookingMapper;

/**
 * A LinearLayout whose children all come from one inflated layout, so every row is reached by id
 * through findViewById on this view.
 */
public class PriceBreakdownViewVarA extends LinearLayout {
    /**
     * The last trip passed to bindTrip; showBalance reads its formatted prices, so it stays null
     * until the first bind.
     */
    public Trip trip;
    /**
     * Captured once at construction and used for every two-decimal amount, so the decimal
     * separator follows the device locale, for example 40.5 becomes "40,50" under a German locale.
     */
    public final Locale locale;
    /**
     * A boxed flag that is null until bindTrip sets it; appendPrepaid unboxes it, so it must not
     * be called before a bind.
     */
    public Boolean fullyPaid;

    public PriceBreakdownViewVarA(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.locale = getResources().getConfiguration().locale;//get the current locale
        // Attaching to this view makes the inflated rows its own children, which the findViewById
        // calls throughout rely on.
        LayoutInflater.from(context).inflate(R.layout.price_breakdown_stack_var_a, this, true);
    }

    /**
     * Adds the localized prepaid suffix after a space only when the trip was found fully paid, for
     * example "EUR 120.00" plus the suffix; otherwise it returns the value unchanged.
     */
    public final String appendPrepaid(String valueToAppend){
        return fullyPaid ? valueToAppend + " " + getContext().getString(R.string.androidp_preload_voucher_prepaid) : valueToAppend;
    }

    public final void bindTrip(Trip trip) {
        this.trip = trip;
        // Fully paid means the total price minus the paid amount is exactly zero, for example
        // 120.0 - 120.0; any remainder, such as 120.0 - 30.0 = 90.0, leaves it false.
        fullyPaid = trip.getAdditionalAppInfo().getFormattedPrices().getTotalPrice() - trip.getBooking().getPrice().getPaidAmount() == 0;

        // Reset some price rows and show them below according to trip data.

        if (trip.getVehicleInfo().getSupplier().isPayableLocally()) {
            // The pay-at-pick-up box starts visible here, and the CDW check further down hides it
            // again when no CDW was added.
            findViewById(R.id.price_breakdown_upp_box).setVisibility(View.VISIBLE);

            findViewById(R.id.price_breakdown_der_row).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_section_a).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_section_c).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_promotion_applied_row).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_rc_fee_paid_box_cover).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_taxes_charges_row).setVisibility(View.VISIBLE);

            // These three values feed the pick-up list and its final total; taxesAndExtrasPrice is
            // added to the summed rates at the end.
            SummaryOfCharges charges = this.trip.getBooking().getSummaryOfCharges();
            RatePlanType ratePlan = this.trip.getBooking().getPrice().getRatePlan();
            double taxesAndExtrasPrice = this.trip.getBooking().getTotalTaxesAndFees();

            if (charges != null) {

                // totalDailyRate starts as the base factor times the base price, for example 3 x
                // 40.00 = 120.00, and each extra week, day or hour row below adds to it.
                int daysToUse = charges.getBaseFactor();
                double totalDailyRate = daysToUse * charges.getBasePrice();


                // The list is cleared before new rows go in, so binding again does not stack
                // duplicate rate rows.
                LinearLayout pbLayout2 = findViewById(R.id.pu_charges_list);
                pbLayout2.removeAllViews();
                pbLayout2.setVisibility(View.VISIBLE);

                // This flag becomes true only when an extra week, day or hour row is added, and it
                // decides whether the subtotal box is shown.
                boolean is_daily_rate = false;

                // The base rate row is added only when a rate plan exists, but its amount is
                // already in totalDailyRate either way.
                if (ratePlan != null) {
                    // Each row is inflated without a parent and then attached with addView, so the
                    // list owns the new row.
                    LinearLayout dailyRateRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_breakdown_stack_row, null);
                    String ratePlanStr = ratePlan.toString();

                    // Picks the row label from the rate plan code, compared without case: "X"
                    // gives weekly, "D" daily, "M" monthly and "H" hourly. Any other code falls
                    // back to the daily label, as does a null string.
                    String chargeType = ratePlanStr != null
                            ? ratePlanStr.equalsIgnoreCase("X")
                            ? getResources().getString(R.string.androidp_preload_voucher_weekly_rate)
                            : ratePlanStr.equalsIgnoreCase("D")
                            ? getResources().getString(R.string.androidp_preload_voucher_daily_rate)
                            : ratePlanStr.equalsIgnoreCase("M")
                            ? getResources().getString(R.string.androidp_preload_voucher_monthly_rate)
                            : ratePlanStr.equalsIgnoreCase("H")
                            ? getResources().getString(R.string.androidp_preload_voucher_hourly_rate)
                            : getResources().getString(R.string.androidp_preload_voucher_daily_rate)
                            : getResources().getString(R.string.androidp_preload_voucher_daily_rate);
                    ((TextView) dailyRateRow.findViewById(R.id.left_label)).setText(String.format("%1$s (%2$s x %3$s)", chargeType,
                            charges.getBaseFactor(), String.format(locale, "%.2f", charges.getBasePrice())));
                    ((TextView) dailyRateRow.findViewById(R.id.right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", totalDailyRate)));

                    // The label reads as type, factor and unit price, for example "Daily rate (3 x
                    // 40.00)", and the value reads as currency and product, for example "EUR
                    // 120.00".
                    pbLayout2.addView(dailyRateRow);
                }

                // An extra week factor of 1 at a weekly price of 200.00 adds a 200.00 row, which
                // brings 120.00 up to 320.00.
                if (charges.getExtraWeekFactor() > 0) {
                    LinearLayout extraWeeklyRateRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_breakdown_stack_row, null);

                    double totalWeeklyRate = charges.getExtraWeekFactor() * charges.getWeeklyPrice();
                    totalDailyRate = totalDailyRate + totalWeeklyRate;
                    ((TextView) extraWeeklyRateRow.findViewById(R.id.left_label)).setText(String.format("%1$s (%2$s x %3$s)", getResources().getString(R.string.androidp_preload_voucher_extra_week_rate), charges.getExtraWeekFactor(), String.format(locale, "%.2f", charges.getWeeklyPrice())));
                    ((TextView) extraWeeklyRateRow.findViewById(R.id.right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", totalWeeklyRate)));

                    pbLayout2.addView(extraWeeklyRateRow);
                    is_daily_rate = true;
                }

                // Extra days work the same way: a factor of 2 at 45.00 adds 90.00, which brings
                // 320.00 up to 410.00.
                if (charges.getExtraDayFactor() > 0) {
                    LinearLayout extraDailyRateRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_breakdown_stack_row, null);

                    double totalExtraDailyRate = charges.getExtraDayFactor() * charges.getDailyPrice();
                    totalDailyRate = totalDailyRate + totalExtraDailyRate;

                    ((TextView) extraDailyRateRow.findViewById(R.id.left_label)).setText(String.format("%1$s (%2$s x %3$s)", getResources().getString(R.string.androidp_preload_voucher_extra_day_rate), charges.getExtraDayFactor(), String.format(locale, "%.2f", charges.getDailyPrice())));
                    ((TextView) extraDailyRateRow.findViewById(R.id.right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", totalExtraDailyRate)));

                    pbLayout2.addView(extraDailyRateRow);
                    is_daily_rate = true;
                }

                // Extra hours are added last, each at the hourly price, for example 3 x 5.00 adds
                // 15.00, which gives 425.00.
                if (charges.getExtraHourFactor() > 0) {
                    LinearLayout extraHourlyRateRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_breakdown_stack_row, null);

                    double totalExtraHourlyRate = charges.getExtraHourFactor() * charges.getHourlyPrice();

                    totalDailyRate = totalDailyRate + totalExtraHourlyRate;

                    ((TextView) extraHourlyRateRow.findViewById(R.id.left_label)).setText(String.format("%1$s (%2$s x %3$s)", getResources().getString(R.string.androidp_preload_voucher_extra_hour_rate), charges.getExtraHourFactor(), String.format(locale, "%.2f", charges.getHourlyPrice())));
                    ((TextView) extraHourlyRateRow.findViewById(R.id.right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", totalExtraHourlyRate)));

                    pbLayout2.addView(extraHourlyRateRow);

                    is_daily_rate = true;
                }

                // The subtotal box shows the summed rates only when at least one extra row exists;
                // with only the base row it is hidden, since the subtotal would just repeat that
                // row.
                if (is_daily_rate) {
                    ((TextView) findViewById(R.id.price_breakdown_total_box_right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", totalDailyRate)));
                    findViewById(R.id.price_breakdown_pu_charges_list_total_box).setVisibility(View.VISIBLE);
                } else {
                    // The amount due at pick-up is the summed rates plus total taxes and fees, for
                    // example 425.00 + 35.50 = 460.50, formatted in the charges currency.
                    findViewById(R.id.price_breakdown_pu_charges_list_total_box).setVisibility(View.GONE);
                }

                ((TextView) findViewById(R.id.price_breakdown_final_total_left_label)).setText(R.string.androidp_preload_voucher_amount_due_pick_up);
                ((TextView) findViewById(R.id.price_breakdown_final_total_right_value)).setText(String.format("%1$s %2$s", charges.getIsoCurrencyCode(), String.format(locale, "%.2f", (totalDailyRate + taxesAndExtrasPrice))));
            }

            // With CDW added, both fee labels read as amount paid and both value fields show the
            // first cover policy's formatted display price. The price stays null when the policy
            // list is null or empty.
            boolean cdwAdded = trip.getBooking().getAdditionalData().isCdw();
            TextView cover_row_left_label = findViewById(R.id.price_breakdown_car_hire_label_2);
            TextView price_breakdown_rcc_fee_balance_right_value_3 = findViewById(R.id.price_breakdown_rcc_fee_balance_right_value_3);
            TextView price_breakdown_rcc_fee_deposit_right_value_2 = findViewById(R.id.price_breakdown_rcc_fee_deposit_right_value_2);
            if (cdwAdded) {
                cover_row_left_label.setText(R.string.androidp_preload_voucher_amountPaid);
                ((TextView) findViewById(R.id.price_breakdown_rcc_fee_deposit_label)).setText(R.string.androidp_preload_voucher_amountPaid);

                findViewById(R.id.price_breakdown_insurance_row).setVisibility(View.VISIBLE);
                String extraCoverDisplayPrice = null;

                List<CoverPolicy> coverPolicies = trip.getBooking().getCoverPolicies();
                if (coverPolicies != null && !coverPolicies.isEmpty()) {
                    extraCoverDisplayPrice = coverPolicies.get(0).getCoverDisplayPriceFormatted();
                }

                price_breakdown_rcc_fee_deposit_right_value_2.setText(extraCoverDisplayPrice);
                price_breakdown_rcc_fee_balance_right_value_3.setText(extraCoverDisplayPrice);
            } else {
                // Without CDW, the pay-at-pick-up box shown earlier is hidden again along with the
                // insurance row.
                findViewById(R.id.price_breakdown_upp_box).setVisibility(View.GONE);
                findViewById(R.id.price_breakdown_insurance_row).setVisibility(View.GONE);
            }

            // The taxes row shows the booking currency and the total taxes and fees at two
            // decimals in the captured locale.
            findViewById(R.id.price_breakdown_voucher_divider_2).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.price_breakdown_taxes_charges_label)).setText(String.format("%1$s %2$s", trip.getBooking().getPrice().getCurrency(), String.format(locale, "%.2f", trip.getBooking().getTotalTaxesAndFees())));
            // Both spans cover the whole string: a TaxesAndChargesSpan built with this view, and a
            // blue foreground colour.
            String taxesAndChargesString = getResources().getString(R.string.androidp_preload_voucher_taxes_charges);
            SpannableString taxesAndChargesString1 = new SpannableString(taxesAndChargesString);
            taxesAndChargesString1.setSpan(new TaxesAndChargesSpan(this), 0, taxesAndChargesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            taxesAndChargesString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_blue)), 0, taxesAndChargesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView taxesAndChargesLabel = (TextView) findViewById(R.id.price_breakdown_legal_copy);
            taxesAndChargesLabel.setText(taxesAndChargesString1);
            // LinkMovementMethod lets the TextView pass taps to clickable spans in its text, and
            // making the view focusable lets it take focus for that text.
            taxesAndChargesLabel.setMovementMethod(LinkMovementMethod.getInstance());
            taxesAndChargesLabel.setFocusable(true);
        } else {
            // Not payable locally: the pick-up box, insurance row, charges list, subtotal box and
            // divider are all hidden, and the final total shows the preformatted total price.
            findViewById(R.id.price_breakdown_upp_box).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_insurance_row).setVisibility(View.GONE);
            findViewById(R.id.pu_charges_list).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_pu_charges_list_total_box).setVisibility(View.GONE);
            findViewById(R.id.price_breakdown_voucher_divider_2).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.price_breakdown_final_total_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());

            findViewById(R.id.price_breakdown_promotion_applied_row).setVisibility(View.GONE);
            // This row is reused to show the formatted base total price, but only when the booking
            // currency is set and differs from the display currency, compared without case. A null
            // currency keeps the row hidden.
            if (trip.getBooking().getPrice().getCurrency() != null && !trip.getBooking().getPrice().getCurrency().equalsIgnoreCase(trip.getBooking().getPrice().getDisplayCurrency())) {
                findViewById(R.id.price_breakdown_promotion_applied_row).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.price_breakdown_promotion_applied_label)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBaseTotalPrice());
            }

            // Set pay summary key-value based on booking status.
            if (trip.getAdditionalAppInfo().getBookingStatus().isQuote() || trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenNo()) {
                // pay_in_check_in_amount
                if (trip.getBooking().getPrice().getDeposit() == trip.getAdditionalAppInfo().getFormattedPrices().getTotalPrice()) {
                    ((TextView) findViewById(R.id.price_breakdown_final_total_left_label)).setText(R.string.androidp_preload_voucher_amountDue);
                    ((TextView) findViewById(R.id.price_breakdown_final_total_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());
                } else {
                    ((TextView) findViewById(R.id.price_breakdown_rcc_fee_deposit_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDeposit());
                    // Otherwise the deposit row is shown and the remaining balance is shown under
                    // it.
                    findViewById(R.id.price_breakdown_rcc_fee_deposit_row).setVisibility(View.VISIBLE);

                    showBalance();
                }
            } else if (trip.getAdditionalAppInfo().getBookingStatus().isDeposit()) {
                // amount_paid + fee_balance
                ((TextView) findViewById(R.id.price_breakdown_rcc_fee_deposit_right_value_1)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDeposit());
                // The deposit status uses a second deposit row with its own ids, followed by the
                // balance row.
                findViewById(R.id.price_breakdown_rcc_fee_deposit_row_1).setVisibility(View.VISIBLE);

                showBalance();

            } else if (trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenAdd()) {
                // fee_balance
                showBalance();
            } else {
                // handle also this case as 'prepaid': show the paid amount
                ((TextView) findViewById(R.id.price_breakdown_paid_amount_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedPaidAmount());
                // This row is hidden again below when a cover policy exists, on both the
                // single-payment and multi-payment paths.
                findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_row).setVisibility(View.VISIBLE);
            }


            // Set basic key-value
            ((TextView) findViewById(R.id.price_breakdown_car_hire_right_value)).setText(appendPrepaid(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCarHire()));

            // Set der
            ApiExtra prePayableExtra = TripBookingMapper.findPrePayableExtra(trip.getBooking().getExtras());
            // The der row is driven by the pre-payable extra that the mapper finds among the
            // booking extras, after it is mapped to an Extra.
            Extra _prePayableExtra = TripBookingMapper.mapExtra(prePayableExtra);
            // The der row appears only for full insurance or full protection extras, labelled with
            // the extra's name.
            if (ExtraTypeChecks.isInsurance(_prePayableExtra) || ExtraTypeChecks.isFullProtection(_prePayableExtra)) {
                // The row label is the uncovered title from a resource provider built from this
                // extra, and its value takes the prepaid suffix when the trip is fully paid.
                InsuranceModel insuranceModel = new ExtraResourceProvider(getContext(), _prePayableExtra, true);
                ((TextView) findViewById(R.id.price_breakdown_der_label)).setText(insuranceModel.getUncoveredTitle());
                findViewById(R.id.price_breakdown_der_row).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.price_breakdown_der_right_value)).setText(appendPrepaid(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDerPrice()));
            } else {
                findViewById(R.id.price_breakdown_der_row).setVisibility(View.GONE);
            }


            // Only the first cover policy is used; policy stays null when the list is null or
            // empty, and hasPolicy guards every use of it below.
            List<CoverPolicy> policies = trip.getBooking().getCoverPolicies();
            boolean hasPolicy = policies != null && !policies.isEmpty();
            CoverPolicy policy = hasPolicy ? policies.get(0) : null;
            // A shared singleton; each branch sets the context on it before getString, so it
            // resolves strings against this view's context.
            StringResolver stringResolver = StringResolver.INSTANCE;

            //check if it's single-payment booking
            if (trip.getBooking().isSingePaymentBooking()) {
                //single payment, handle row visibility logic a bit differently
                if (hasPolicy) {

                    // Single payment: one combined payment, so the narrow divider, the
                    // cancellation row and the separate paid-to label are hidden.
                    BookingStatus status = trip.getAdditionalAppInfo().getBookingStatus();

                    ((TextView) findViewById(R.id.price_breakdown_paid_to_supplier_label_cover)).setText(R.string.androidp_preload_paid_to_syralor_dot_com); //call it paid to supplier even though it's not
                    findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_narrow_divider).setVisibility(View.GONE);
                    findViewById(R.id.price_breakdown_cancellation_row).setVisibility(View.GONE);
                    findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_label_cover).setVisibility(View.GONE);

                    TextView details_der_text = findViewById(R.id.price_breakdown_der_text_cover);

                    // The detail text is the extra-cover string for destination cover and the
                    // full-protection string otherwise.
                    stringResolver.setContext(getContext()); //set the context before the first use

                    details_der_text.setText(stringResolver.getString(ChangedFlagsKt.isDestinationCover(policy)
                            ? R.string.androidp_preload_extra_cover
                            : R.string.androidp_preload_der_text_fullprotection));

                    //handle all the assignments and reveal/hide logic programmatically
                    ((TextView) findViewById(R.id.price_breakdown_put_rentalcover_dot_com_deposit_right_value_cover)).setText(appendPrepaid(policy.getCoverDisplayPriceFormatted()));//policy price only (extra cover price)
                    ((TextView) findViewById(R.id.volt_price_breakdown_paid_to_rentalcover_dot_com_label)).setText(status.isMoneyFromClientTakenNo() ? R.string.androidp_preload_voucher_amountDue : R.string.androidp_preload_voucher_amountPaid);
                    ((TextView) findViewById(R.id.price_breakdown_total_paid_right_value_cover)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPriceWithExtraCover());//total price - base price + extra cover price

                    // A policy price that differs from its cover base price, for example 30.00
                    // against 40.00, counts as discounted: the base price is filled in and the
                    // discount row is shown.
                    if (policy.getPrice() != policy.getCoverBasePrice()) {
                        //discounted cover, also show the original base price of the policy
                        ((TextView) findViewById(R.id.price_breakdown_put_rentalcover_dot_com_deposit_base_cover)).setText(policy.getCoverBasePriceFormatted());
                        findViewById(R.id.price_breakdown_rc_fee_discount_applied_label_row).setVisibility(View.VISIBLE);
                    }

                    ((TextView) findViewById(R.id.price_breakdown_put_syralor_dot_com_deposit_right_value_cover)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPriceWithExtraCover());//updating normal total price with extra cover also

                    // Both payment paths end the same way: the plain paid row is hidden, and the
                    // extra cover row and the cover fee box are shown.
                    findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_row).setVisibility(View.GONE);
                    findViewById(R.id.price_breakdown_extra_cover_row_cover).setVisibility(View.VISIBLE);
                    findViewById(R.id.price_breakdown_rc_fee_paid_box_cover).setVisibility(View.VISIBLE);

                } else {
                    // With no policy, the cover fee box is hidden; it was already hidden on the
                    // payable-locally path.
                    findViewById(R.id.price_breakdown_rc_fee_paid_box_cover).setVisibility(View.GONE);
                }
            } else {
                if (hasPolicy) {

                    // Multi-payment: the cover is paid separately, so its rows show the policy's
                    // own display price without the prepaid suffix, while the single-payment path
                    // shows the total with extra cover.
                    BookingStatus status = trip.getAdditionalAppInfo().getBookingStatus();

                    //multi-payment booking

                    ((TextView) findViewById(R.id.price_breakdown_paid_to_supplier_label_cover)).setText(R.string.androidp_preload_paid_to_syralor_dot_com); //call it paid to supplier even though it's not
                    ((TextView) findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_label_cover)).setText(R.string.androidp_preload_paid_to_rentalcover_dot_com);
                    ((TextView) findViewById(R.id.price_breakdown_final_total_left_label)).setText(status.isMoneyFromClientTakenNo() ? R.string.androidp_preload_voucher_amountDue : R.string.androidp_preload_voucher_amountPaid);

                    TextView details_der_text = findViewById(R.id.price_breakdown_der_text_cover);

                    stringResolver.setContext(getContext());  //set the context before the first use

                    details_der_text.setText(stringResolver.getString(ChangedFlagsKt.isDestinationCover(policy)
                            ? R.string.androidp_preload_extra_cover
                            : R.string.androidp_preload_der_text_fullprotection));

                    ((TextView) findViewById(R.id.price_breakdown_put_rentalcover_dot_com_deposit_right_value_cover)).setText(policy.getCoverDisplayPriceFormatted());
                    ((TextView) findViewById(R.id.volt_price_breakdown_paid_to_rentalcover_dot_com_label)).setText(status.isMoneyFromClientTakenNo() ? R.string.androidp_preload_voucher_amountDue : R.string.androidp_preload_voucher_amountPaid);
                    ((TextView) findViewById(R.id.price_breakdown_total_paid_right_value_cover)).setText(policy.getCoverDisplayPriceFormatted());

                    if (policy.getPrice() != policy.getCoverBasePrice()) {
                        ((TextView) findViewById(R.id.price_breakdown_put_rentalcover_dot_com_deposit_base_cover)).setText(policy.getCoverBasePriceFormatted());
                        findViewById(R.id.price_breakdown_rc_fee_discount_applied_label_row).setVisibility(View.VISIBLE);
                    }

                    ((TextView) findViewById(R.id.price_breakdown_put_syralor_dot_com_deposit_right_value_cover)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPriceWithExtraCover());

                    findViewById(R.id.price_breakdown_paid_to_rentalcover_dot_com_row).setVisibility(View.GONE);
                    findViewById(R.id.price_breakdown_extra_cover_row_cover).setVisibility(View.VISIBLE);
                    findViewById(R.id.price_breakdown_rc_fee_paid_box_cover).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.price_breakdown_rc_fee_paid_box_cover).setVisibility(View.GONE);
                }
            }
        }

        // promo_applied
        findViewById(R.id.price_breakdown_promo_applied_row).setVisibility(View.GONE);
        // Both promo rows are always hidden, on either path.
        findViewById(R.id.price_breakdown_promotion_applied_row_2).setVisibility(View.GONE);

        // Cancellation
        if (trip.getAdditionalAppInfo().getBookingStatus().isCancelled()) {
            ((TextView) findViewById(R.id.price_breakdown_cancellation_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCancelFee());
        } else {
            // For a cancelled booking, the cancellation row keeps its visibility and gets the
            // cancel fee; otherwise it is hidden.
            findViewById(R.id.price_breakdown_cancellation_row).setVisibility(View.GONE);
        }

        // Payment Charges
        ((TextView) findViewById(R.id.price_breakdown_payment_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCCCharge());

        // Loyalty Discount - Hub Discount
        if (trip.getBooking().getPrice().getLoyaltyDiscount() > 0) {
            ((TextView) findViewById(R.id.price_breakdown_hub_discount_label)).setText(getResources().getString(R.string.androidp_preload_hub_discount_applied));
            ((TextView) findViewById(R.id.price_breakdown_hub_discount_right_value)).setText(String.format("-%1$s", trip.getAdditionalAppInfo().getFormattedPrices().getFormattedLoyaltyDiscount()));
            // A loyalty discount above zero is shown with a leading minus, for example "-EUR
            // 10.00" when the formatted discount is "EUR 10.00"; zero or less hides the row.
            findViewById(R.id.price_breakdown_hub_discount_row).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.price_breakdown_hub_discount_row).setVisibility(View.GONE);
        }
    }

    /**
     * Fills and shows the balance row from the bound trip's formatted balance. It is called from
     * the quote, deposit and extra-money status branches, so trip must already be set.
     */
    public final void showBalance() {
        ((TextView) findViewById(R.id.price_breakdown_rcc_fee_balance_right_value)).setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBalance());
        findViewById(R.id.price_breakdown_rcc_fee_balance_row).setVisibility(View.VISIBLE);
    }

}
