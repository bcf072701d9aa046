/*
 * Turns booking prices into text for the BookingView returned by getView. showBookingPriceDetails
 * works out the amount payable today from the package base price, a promotion, a cover policy, a
 * hub discount and a der extra. It pushes each section to the view, calls showFeeBreakdown for the
 * fees and extras payable at pickup, then shows the rental total with a note on which currencies
 * differ. showPayableTodayBreakdown instead shows amounts already formatted on the booking. The
 * displayCurrency and languageCode fields are read rather than passed in, so they need to be set
 * before these calls; the four-argument constructor fills the vehicle fields used by getFeesTotal.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.trips.priceBreakdown.model.PriceBreakdownData;
import com.syralor.network.response.gson.ApiCmaNonCompliantReason;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Every show method casts getView() to BookingView, so the attached view has to implement that
 * interface or the cast throws.
 */
public final class PriceBreakdownPresenter extends BasePresenter2 {
    public Single<Currency> exchanges;
    /**
     * Currency the amounts are shown in; it is compared with the base and summary currencies to
     * decide when converted amounts and conversion notes appear, and its code is read in those
     * notes.
     */
    public Currency displayCurrency;
    /**
     * Locale code passed to HandsetUtils for locale-specific strings; showBookingPriceDetails also
     * passes it as the languageCode argument of showFeeBreakdown.
     */
    public String languageCode;
    /** Trip details' booking, whose prices the breakdown shows. */
    public Trip trip;
    public PriceBreakdownData.Resources formatter;

    /**
     * Adds one localized label per true flag, in the fixed order amendments, theft protection,
     * CDW, cancellation. With all four false the list is empty, not null. For example, amendFree
     * and cdwFree true give two labels: amendments, then CDW.
     */
    public static ArrayList<String> buildPreloadedLabels(Context context, boolean amendFree, boolean theftProtectionFree, boolean cdwFree, boolean cancellationFree) {
        ArrayList<String> preloadedLabels = new ArrayList<>();
        if (amendFree) {
            preloadedLabels.add(context.getString(R.string.androidp_preload_sales_amendments));
        }
        if (theftProtectionFree) {
            preloadedLabels.add(context.getString(R.string.androidp_preload_sales_theftProtection));
        }
        if (cdwFree) {
            preloadedLabels.add(context.getString(R.string.androidp_preload_sales_cdw));
        }
        if (cancellationFree) {
            preloadedLabels.add(context.getString(R.string.androidp_preload_sales_cancellation));
        }
        return preloadedLabels;
    }

    /**
     * Shows what is paid at pickup from a PriceSummary: the total with an optional converted
     * amount and conversion notes, one line per charged fee and per extra, then the
     * supplier-won't-confirm warning with its reasons. A null summaryCurrency only hides the
     * pickup section. isBestPrice or isRCRecommends selects the opaque strings, which leave out
     * supplierName.
     */
    public final void showFeeBreakdown(Context context, String languageCode, PriceSummary priceSummary, boolean isBestPrice, boolean isRCRecommends, String supplierName, int driverAge) {
        if (priceSummary.summaryCurrency != null) {
            // A zero or negative total hides the pickup section, but the warning block after it
            // still runs.
            if (priceSummary.total > 0.0d) {
                String feeTotal = CurrencyFormatter.formatPrice(priceSummary.total, priceSummary.summaryCurrency);
                String feeTotalConverted = null;
                // The converted total appears only when the two currencies differ according to
                // areEqualCurrency and the converted total is positive; otherwise
                // feeTotalConverted stays null.
                if (!CurrencyHelper.areEqualCurrency(priceSummary.localCurrency, priceSummary.summaryCurrency) && priceSummary.convertedTotal > 0.0d) {
                    feeTotalConverted = HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_converted, new String[]{CurrencyFormatter.formatPrice(priceSummary.convertedTotal, priceSummary.localCurrency)});
                }
                String feeDifference;
                String feeDifferenceNote;
                // There is no difference note when there are neither fees nor extras, the local
                // currency is null, or both currencies share a code; the null check keeps getCode
                // below from being called on a null local currency.
                if ((!ListUtils.isListNotEmpty(priceSummary.fees) && !ListUtils.isListNotEmpty(priceSummary.extras)) || priceSummary.localCurrency == null || CurrencyHelper.areSameCode(priceSummary.localCurrency, priceSummary.summaryCurrency)) {
                    feeDifference = null;
                    feeDifferenceNote = null;
                } else {
                    int stringRes;
                    // Chooses the confirmation string by content: fees and extras give the
                    // combined string, fees alone the fees string, extras alone the extras string.
                    if (ListUtils.isListEmpty(priceSummary.fees) || ListUtils.isListEmpty(priceSummary.extras)) {
                        if (ListUtils.isListEmpty(priceSummary.fees)) {
                            stringRes = !ListUtils.isListEmpty(priceSummary.extras) ? R.string.androidp_preload_pricebreakdown_confirm_extras_case1 : 0;
                        } else {
                            stringRes = R.string.androidp_preload_pricebreakdown_confirm_fees_case1;
                        }
                    } else {
                        stringRes = R.string.androidp_preload_pricebreakdown_confirm_extras_fees_case1;
                    }
                    // The why-converted text takes the summary currency code first and the local
                    // code second, e.g. EUR then GBP.
                    feeDifference = HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_pricebreakdown_why_converted, new String[]{priceSummary.summaryCurrency.getCode(), priceSummary.localCurrency.getCode()});
                    // The note joins two formatted strings with one space: the first takes the
                    // summary currency code, the second the local currency code.
                    feeDifferenceNote = HandsetUtils.getFormattedStringInLocale(context, languageCode, stringRes, new String[]{priceSummary.summaryCurrency.getCode()}) + " " + HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_pricebreakdown_conversion2, new String[]{priceSummary.localCurrency.getCode()});
                }
                ((BookingView) getView()).showPayableAtPickup(feeTotal, feeTotalConverted, feeDifference, feeDifferenceNote);

                // True when the local and summary currencies differ; it selects the fuel-policy
                // tips that show both the price in its currency and the display-currency price.
                boolean showSameCurrency = !CurrencyHelper.areEqualCurrency(priceSummary.localCurrency, priceSummary.summaryCurrency);
                ArrayList<PriceLineItem> feeLines = new ArrayList<>();
                // Only non-null fees that FeeUtils does not count as free get a line, priced in
                // the summary currency.
                if (!ListUtils.isListEmpty(priceSummary.fees)) {
                    for (ApiFee fee : priceSummary.fees) {
                        if (fee != null && !FeeUtils.isFree(fee)) {
                            String feeName = fee.getFeeDisplayName();
                            String feePriceShown = CurrencyFormatter.formatPrice(fee.getDriveAwayPrice(), priceSummary.summaryCurrency);
                            String feeTip = null;
                            String feeCmsContentLabel = null;
                            String feeCmsContentTitle = null;
                            // sdf is true only when the driver is strictly older than the fee's
                            // overage age; e.g. age 70 against 65 gives the sdf tip filled with
                            // 66, and age 65 against 65 gives the ydf tip filled with 29. The
                            // non-opaque strings also take the supplier name first.
                            if (FeeUtils.isAgedDriverFee(fee)) {
                                boolean sdf = driverAge > fee.getOverageDriversAge();
                                feeTip = (isBestPrice || isRCRecommends) ? HandsetUtils.getFormattedStringInLocale(context, languageCode, sdf ? R.string.androidp_preload_pricebreakdown_sdf_tip_opaque : R.string.androidp_preload_pricebreakdown_ydf_tip_opaque, new String[]{Integer.toString(sdf ? 66 : 29)}) : HandsetUtils.getFormattedStringInLocale(context, languageCode, sdf ? R.string.androidp_preload_pricebreakdown_sdf_tip : R.string.androidp_preload_pricebreakdown_ydf_tip, new String[]{supplierName, Integer.toString(sdf ? 66 : 29)});
                                feeCmsContentLabel = "AgedDriverFeeInfo";
                                feeCmsContentTitle = "BookingSummary";
                            } else if (FeeUtils.isOneWayFee(fee)) {
                                // The opaque one-way tip is a fixed string with no arguments; the
                                // other version takes the supplier name.
                                feeTip = (isBestPrice || isRCRecommends) ? context.getString(R.string.androidp_preload_pricebreakdown_owf_tip_opaque) : HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_pricebreakdown_owf_tip, new String[]{supplierName});
                                feeCmsContentLabel = "OneWayFeeInfo";
                                feeCmsContentTitle = "BookingSummary";
                            } else if (FeeUtils.isFuelPolicy(fee)) {
                                // Picks one of four fuel-policy strings: opaque or naming the
                                // supplier, and with or without the display-currency price
                                // depending on showSameCurrency.
                                feeTip = (isBestPrice || isRCRecommends) ? showSameCurrency ? HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_service_charge_price_pickup_opaque, new String[]{fee.getDriveAwayPriceInCurrency(), fee.getDriveAwayPriceInDisplayCurrency()}) : HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_service_charge_price_pickup_noexchange_opaque, new String[]{fee.getDriveAwayPriceInCurrency()}) : showSameCurrency ? HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_service_charge_price_pickup, new String[]{supplierName, fee.getDriveAwayPriceInCurrency(), fee.getDriveAwayPriceInDisplayCurrency()}) : HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_service_charge_price_pickup_noexchange, new String[]{supplierName, fee.getDriveAwayPriceInCurrency()});
                                feeCmsContentLabel = "FuelServiceChargeInfo";
                                feeCmsContentTitle = "BookingSummary";
                            }
                            // Fees of any other kind still get a line, with a null tip and null
                            // CMS keys.
                            feeLines.add(new PriceLineItem(feeName, feePriceShown, feeTip, feeCmsContentTitle, feeCmsContentLabel));
                        }
                    }
                }
                if (!ListUtils.isListEmpty(priceSummary.extras)) {
                    for (Extra extra : priceSummary.extras) {
                        // Each extra becomes a line such as "name x2", priced with
                        // ExtraFeesCalculator's total payable formatted in the summary currency,
                        // with no tip or CMS keys.
                        feeLines.add(new PriceLineItem(String.format("%1$s x%2$s", extra.getmName(), extra.getmNumber()), CurrencyFormatter.formatPrice(ExtraFeesCalculator.getTotalPayableInLocalCurrency(extra), priceSummary.summaryCurrency), null, null, null));
                    }
                }
                // The lines are pushed only when at least one was built, so a summary whose fees
                // are all free and that has no extras shows the total with no lines.
                if (!ListUtils.isListEmpty(feeLines)) {
                    ((BookingView) getView()).showPayableAtPickupFees(feeLines);
                }
            } else {
                ((BookingView) getView()).hidePayableAtPickup();
            }

            String warningNotes = null;
            ArrayList<String> nonCompliantReasons = new ArrayList<>();
            // The warning and reasons are filled only when the supplier has not confirmed and
            // reasons exist; otherwise the view still receives a null warning and an empty list.
            if (!priceSummary.supplierConfirmed && !ListUtils.isListEmpty(priceSummary.nonCompliantReasons)) {
                warningNotes = (isBestPrice || isRCRecommends) ? context.getString(R.string.androidp_preload_supplier_wont_confirm_opaque) : HandsetUtils.getFormattedStringInLocale(context, languageCode, R.string.androidp_preload_supplier_wont_confirm, new String[]{supplierName});
                for (ApiCmaNonCompliantReason nonCompliantReason : priceSummary.nonCompliantReasons) {
                    nonCompliantReasons.add(nonCompliantReason.getReason());
                }
            }
            ((BookingView) getView()).showNonCmaCompliantReasons(warningNotes, nonCompliantReasons);
        } else {
            ((BookingView) getView()).hidePayableAtPickup();
        }
    }

    /**
     * Builds the whole booking breakdown in order: payable today with its conversion notes, cover,
     * car hire charge, hub discount, promotion and der protection, then the pickup breakdown, then
     * the total. When payableTodayBase is not positive only the first group is replaced by
     * hidePriceBreakdown; the pickup breakdown and the total still run.
     */
    public final void showBookingPriceDetails(Context context, BookingSessionData session, Currency baseCurrency, boolean includeSalesTax) {
        Booking booking = session.booking;
        List<String> included = session.included;
        // Cover counts only when the booking reports rental cover added; otherwise it is null and
        // every cover step below is skipped.
        CoverPolicy coverPolicy = booking.isRentalCoverPolicyAdded() ? booking.getCoverPolicy() : null;
        String formattedCarHire = booking.getmVehicle().getmPackage().getmPrice().getmPrice();
        AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount = booking.getHubDiscount();
        Extra der = ExtraFeesCalculator.findDER(booking.getmExtras());
        // A der extra with a count of zero is treated as absent.
        if (der != null && der.getmNumber() == 0) {
            der = null;
        }
        // Starting values: base price in base currency and the pre-discount total in display
        // currency; a promotion replaces both.
        double carRentalPrice = booking.getmVehicle().getmPackage().getmPrice().getBasePrice();
        double payableTodayBase = carRentalPrice;
        double payableTodayDisplay = booking.getTotalPriceBeforeDiscount(this.displayCurrency);
        String promotionTitle = null;
        double discountAmount = 0.0d;
        int discountPercent = 0;
        String discountAmountFormatted = null;
        if (booking.getPromotion() != null) {
            // Promotion amounts arrive as strings and are parsed, so a non-numeric value throws
            // NumberFormatException; the percentage is truncated to int, e.g. 12.9 becomes 12.
            carRentalPrice = Double.parseDouble(booking.getPromotion().getPriceAfterDiscountBaseCurrency());
            payableTodayBase = carRentalPrice;
            payableTodayDisplay = booking.getTotalPriceAfterDiscount(this.displayCurrency);
            discountAmount = Double.parseDouble(booking.getPromotion().getDiscountAmount());
            discountAmountFormatted = booking.getPromotion().getDiscountAmountFormatted();
            discountPercent = (int) Double.parseDouble(booking.getPromotion().getDiscountPercentage());
            promotionTitle = booking.getPromotion().getPromotionTitle();
        }
        // Worked example: base 200.00 after promotion, cover base 30.00, hub discount base 10.00
        // and der 15.00 give payableTodayBase 235.00. The display total gets the cover and hub
        // discount but no der amount.
        if (coverPolicy != null) {
            payableTodayBase += coverPolicy.getCoverBasePrice();
            payableTodayDisplay += coverPolicy.getPrice();
        }
        if (hubDiscount != null) {
            payableTodayBase -= (double) hubDiscount.getBaseCurrencyDiscountCost();
            payableTodayDisplay -= (double) hubDiscount.getDisplayCurrencyDiscountCost();
        }
        if (der != null) {
            payableTodayBase += der.getDerBaseCurrencyPricePerRental();
        }
        // Stays 0.0 in this method, yet it is added into the total and shown as the extra total.
        double villaXTaxBase = 0.0d;
        boolean isAmendFree = booking.getmVehicle().getmPackage().isAmendFree();
        boolean isTheftProtectionFree = booking.getmVehicle().getmPackage().isTheftProtectionFree();
        boolean isCdwFree = booking.getmVehicle().getmPackage().isCdwFree();
        boolean isCancellationFree = booking.getmVehicle().getmPackage().isCancellationFree();
        // The pickup summary is built from the package fees, the booking extras, the session's
        // local currency and the display currency; it feeds both showFeeBreakdown and the total.
        PriceSummary priceSummary = PriceSummaryFactory.create(session.booking.getmVehicle().getmPackage().getFeesTC(), session.booking.getmExtras(), session.localCurrency, this.displayCurrency);
        boolean singlePayment = session.booking.isSinglePaymentBooking();
        String lang = this.languageCode;
        if (payableTodayBase > 0.0d) {
            // Payable today is formatted in the base currency; the display-currency amount is
            // added only when the currencies differ and that amount is positive.
            String carRentalConverted = CurrencyFormatter.formatPrice(payableTodayBase, baseCurrency);
            String derPricePerRentalConverted = null;
            if (!CurrencyHelper.areEqualCurrency(this.displayCurrency, baseCurrency) && payableTodayDisplay > 0.0d) {
                derPricePerRentalConverted = HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_converted, new String[]{CurrencyFormatter.formatPrice(payableTodayDisplay, this.displayCurrency)});
            }
            String whyConverted = null;
            String feeConverted = null;
            // Why-converted names the base code, then the display code; feeConverted joins the
            // conversion1 and conversion2 strings with a space.
            if (!CurrencyHelper.areEqualCurrency(this.displayCurrency, baseCurrency)) {
                whyConverted = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_why_converted, new String[]{baseCurrency.getCode(), this.displayCurrency.getCode()});
                feeConverted = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_conversion1, new String[]{baseCurrency.getCode()}) + " " + HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_conversion2, new String[]{this.displayCurrency.getCode()});
            }
            ((BookingView) getView()).showPayableToday(carRentalConverted, derPricePerRentalConverted, whyConverted, feeConverted);
            // Default cover label; policies that ChangedFlagsKt reports as full protection use the
            // der full-protection text instead.
            int extraCover = R.string.androidp_preload_extra_cover;
            // Single-payment bookings hide the rental cover row and show the cover price inside
            // the car hire line when a policy exists, or the payment cover section when none does;
            // other bookings show the rental cover row only with a policy.
            if (singlePayment) {
                ((BookingView) getView()).hideRentalCover();
                if (coverPolicy != null) {
                    String coverPrice = CurrencyFormatter.formatPrice(coverPolicy.getPrice(), this.displayCurrency);
                    // CoverResources is loaded with the context before INSTANCE is read for the
                    // label.
                    CoverResources.load(context);
                    ((BookingView) getView()).showCarHireSinglePayment(coverPrice, CoverResources.INSTANCE.getString(ChangedFlagsKt.isFullProtection(coverPolicy) ? R.string.androidp_preload_der_text_fullprotection : extraCover));
                } else {
                    ((BookingView) getView()).showPaymentCover();
                }
            } else if (coverPolicy != null) {
                ((BookingView) getView()).showPaymentCover();
                String coverPrice = CurrencyFormatter.formatPrice(coverPolicy.getPrice(), this.displayCurrency);
                CoverResources.load(context);
                ((BookingView) getView()).showRentalCover(coverPrice, CoverResources.INSTANCE.getString(ChangedFlagsKt.isFullProtection(coverPolicy) ? R.string.androidp_preload_der_text_fullprotection : extraCover));
            } else {
                ((BookingView) getView()).hideRentalCover();
            }
            ((BookingView) getView()).showCarHireCharge(CurrencyFormatter.formatPrice(formattedCarHire, this.displayCurrency), buildPreloadedLabels(context, isAmendFree, isTheftProtectionFree, isCdwFree, isCancellationFree), included);
            String hubDiscountLabel = null;
            String hubDiscountAmount = null;
            if (hubDiscount != null) {
                // The label shows the hub amount with a percent sign appended, e.g. 10 gives
                // "10%"; the amount row puts a minus before the display-currency cost.
                hubDiscountLabel = HandsetUtils.formatString(context, R.string.androidp_preload_hub_x_discount_applied, new String[]{hubDiscount.getAmount() + "%"});
                hubDiscountAmount = String.format("-%1$s", CurrencyFormatter.formatPrice(hubDiscount.getDisplayCurrencyDiscountCost(), this.displayCurrency));
            }
            ((BookingView) getView()).showHubDiscount(hubDiscountLabel, hubDiscountAmount);
            // The promotion row appears only for a positive discount; a null or empty title falls
            // back to the generic string filled with discountPercent.
            if (discountAmount > 0.0d) {
                String promotionTitleFinal = (promotionTitle == null || promotionTitle.isEmpty()) ? HandsetUtils.formatString(context, R.string.androidp_preload_percentage_discount_applied, new String[]{String.valueOf(discountPercent)}) : promotionTitle;
                ((BookingView) getView()).showPromotionDiscount(promotionTitleFinal, "- " + discountAmountFormatted);
            }
            String derTitle = null;
            String derPrice = null;
            boolean isDerExtra = false;
            // With a der extra, the protection row gets the full-protection text, the per-rental
            // display price and whether the extra is purchasable; without one the view gets nulls
            // and false.
            if (der != null) {
                derTitle = context.getString(R.string.androidp_preload_der_text_fullprotection);
                derPrice = CurrencyFormatter.formatPrice(der.getPricePerRentalDisplay(), this.displayCurrency);
                isDerExtra = ExtraTypeChecks.isDerPurchasable(der);
            }
            ((BookingView) getView()).showProtection(derTitle, derPrice, isDerExtra);
            ((BookingView) getView()).setExtraTotal(CurrencyFormatter.formatPrice(villaXTaxBase, this.displayCurrency));
            ((BookingView) getView()).showOptionalSections();
            ((BookingView) getView()).showFeeNotes();
            ((BookingView) getView()).showFooter();
        } else {
            ((BookingView) getView()).hidePriceBreakdown();
        }
        // Called whatever the value of payableTodayBase; the supplier name and driver age are read
        // from the booking.
        showFeeBreakdown(context, this.languageCode, priceSummary, BookingFlags.isBestPrice(session.booking), BookingFlags.isRcRecommends(session.booking), session.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName(), session.booking.getmDriver().getmAge());
        // Adds display payable today, villaXTaxBase and the summary's converted total, formatted
        // in the display currency; e.g. 240.00 + 0 + 35.50 gives 275.50.
        String totalAmount = CurrencyFormatter.formatPrice(payableTodayDisplay + villaXTaxBase + priceSummary.convertedTotal, this.displayCurrency);
        Currency summaryCurrency = priceSummary.summaryCurrency;
        boolean hasFees = !ListUtils.isListEmpty(priceSummary.fees);
        boolean hasExtras = !ListUtils.isListEmpty(priceSummary.extras);
        // These three pairwise comparisons choose the total's note below.
        boolean displayDiffersFromBase = !CurrencyHelper.areEqualCurrency(this.displayCurrency, baseCurrency);
        boolean displayDiffersFromSummary = !CurrencyHelper.areEqualCurrency(this.displayCurrency, summaryCurrency);
        boolean baseDiffersFromSummary = !CurrencyHelper.areEqualCurrency(baseCurrency, summaryCurrency);
        // With sales tax included, the note is one locale string and the flag is true when display
        // differs from base, or when fees or extras exist and the summary currency differs from
        // display or base.
        if (includeSalesTax) {
            if (displayDiffersFromBase || (hasExtras || hasFees) && (displayDiffersFromSummary || baseDiffersFromSummary)) {
                ((BookingView) getView()).showRentalTotal(totalAmount, HandsetUtils.getStringInLocale(context, lang), true);
            } else {
                ((BookingView) getView()).showRentalTotal(totalAmount, "", false);
            }
        } else {
            // Pick the note matching which currencies differ and whether fees and/or extras are present
            String disclaimer;
            // Case 4 needs all three currencies different and a non-null summary currency; its
            // strings take the display, base and summary codes, and no fees or extras means no
            // disclaimer.
            if (displayDiffersFromBase && displayDiffersFromSummary && baseDiffersFromSummary && summaryCurrency != null) {
                if (hasFees && hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_fees_case4, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode(), summaryCurrency.getCode()});
                } else if (hasFees) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_fees_case4, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode(), summaryCurrency.getCode()});
                } else if (hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_case4, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode(), summaryCurrency.getCode()});
                } else {
                    disclaimer = null;
                }
            } else if (displayDiffersFromBase && displayDiffersFromSummary) {
                if (hasFees && hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_fees_case3, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode()});
                } else if (hasFees) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_fees_case3, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode()});
                } else if (hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_case3, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode()});
                } else {
                    disclaimer = null;
                }
            } else if (displayDiffersFromSummary && summaryCurrency != null) {
                if (hasFees && hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_fees_case1, new String[]{this.displayCurrency.getCode(), summaryCurrency.getCode()});
                } else if (hasFees) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_fees_case1, new String[]{this.displayCurrency.getCode(), summaryCurrency.getCode()});
                } else if (hasExtras) {
                    disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_extras_case1, new String[]{this.displayCurrency.getCode(), summaryCurrency.getCode()});
                } else {
                    disclaimer = null;
                }
            } else if (displayDiffersFromBase) {
                disclaimer = HandsetUtils.getFormattedStringInLocale(context, lang, R.string.androidp_preload_pricebreakdown_fees_case2, new String[]{this.displayCurrency.getCode(), baseCurrency.getCode()});
            } else {
                disclaimer = null;
            }
            ((BookingView) getView()).showRentalTotal(totalAmount, disclaimer, false);
        }
    }

    /**
     * Shows the total and payable today from strings already formatted on the booking instead of
     * computing them, with rcCurrency as the base currency. The total's note is the locale string
     * under the same rule as the sales-tax branch of showBookingPriceDetails, and stays empty when
     * summaryCurrency is null; the approximate flag comes from the booking.
     */
    public final void showPayableTodayBreakdown(Context context, BookingSessionData bookingSessionData, Currency rcCurrency, PriceSummary summary) {
        String converted = "";
        if (summary.summaryCurrency != null) {
            boolean hasFees = !ListUtils.isListEmpty(summary.fees);
            boolean hasExtras = !ListUtils.isListEmpty(summary.extras);
            boolean displayDiffersFromBase = !CurrencyHelper.areEqualCurrency(this.displayCurrency, rcCurrency);
            boolean displayDiffersFromSummary = !CurrencyHelper.areEqualCurrency(this.displayCurrency, summary.summaryCurrency);
            boolean baseDiffersFromSummary = !CurrencyHelper.areEqualCurrency(rcCurrency, summary.summaryCurrency);
            if (displayDiffersFromBase || (hasExtras || hasFees) && (displayDiffersFromSummary || baseDiffersFromSummary)) {
                converted = HandsetUtils.getStringInLocale(context, this.languageCode);
            }
        }
        ((BookingView) getView()).showRentalTotal(bookingSessionData.booking.getFormattedDriveAwayPrice(), converted, bookingSessionData.booking.isFormattedDriveAwayPriceApprox());
        String whyConverted = null;
        String feeConverted = null;
        if (!CurrencyHelper.areEqualCurrency(this.displayCurrency, rcCurrency)) {
            whyConverted = HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_why_converted, new String[]{rcCurrency.getCode(), this.displayCurrency.getCode()});
            feeConverted = HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_conversion1, new String[]{rcCurrency.getCode()}) + " " + HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_conversion2, new String[]{this.displayCurrency.getCode()});
        }
        String payableTodayDisplay = null;
        // The converted line appears only when payable today is non-empty and differs as text from
        // the base-currency string; identical strings give no converted line.
        if (!TextUtils.isEmpty(bookingSessionData.booking.getmPayableToday()) && !bookingSessionData.booking.getmPayableToday().equals(bookingSessionData.booking.getPayableTodayBase())) {
            payableTodayDisplay = HandsetUtils.getFormattedStringInLocale(context, this.languageCode, R.string.androidp_preload_pricebreakdown_converted, new String[]{bookingSessionData.booking.getmPayableToday()});
        }
        ((BookingView) getView()).showPayableToday(bookingSessionData.booking.getPayableTodayBase(), payableTodayDisplay, whyConverted, feeConverted);
    }

    /**
     * Passes value to BasePresenter2 and leaves every field null.
     */
    public PriceBreakdownPresenter(int value) {
        super(value);
    }

    /** The car details screen's breakdown of one car: its charge and the supplier fees. */
    public Vehicle vehicle;
    public Currency currency;
    public ContextProvider contextHolder;
    public Currency baseCurrency;

    /**
     * Always passes 1 to BasePresenter2 and stores the car and both currencies for the car details
     * breakdown.
     */
    public PriceBreakdownPresenter(Vehicle vehicle, Currency currency, ContextProvider contextHolder, Currency baseCurrency) {
        super(1);
        this.vehicle = vehicle;
        this.currency = currency;
        this.contextHolder = contextHolder;
        this.baseCurrency = baseCurrency;
    }

    /** The car's supplier fees added up, as a plain amount with two decimals. */
    public String getFeesTotal() {
        // Uses the default locale, so the separator follows the device: 12.5 becomes "12.50" or
        // "12,50".
        return String.format(java.util.Locale.getDefault(), "%.2f", vehicle.getmPackage().getFeesTC().getFeesTotal());
    }
}
