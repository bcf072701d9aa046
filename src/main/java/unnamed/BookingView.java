/*
 * Declares the callbacks a booking screen's presenter can call on its view, from progress and
 * error display to the lines of a price breakdown. Every method has an empty default body. An
 * implementer overrides only the calls its screen uses, and any other call does nothing.
 */
package unnamed;

import android.content.Intent;

import org.joda.time.DateTime;

public interface BookingView extends MvpView {

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showError() {
    }

    default void showMessage(String message) {
    }

    default void clearInput() {
    }

    default void showContent() {
    }

    default void navigateBack() {
    }

    /** The search form's second results path (the web results); other screens have none. */
    default void navigateToWebResults() {
    }

    /**
     * Takes the visible state as a flag, next to the separate showProgress and hideProgress pair;
     * a view may implement either.
     */
    default void setLoading(boolean show) {
    }

    default void showTitle(String title) {
    }

    default void showDateRange(DateTime start, DateTime end) {
    }

    default void showToast(String message) {
    }

    default void setButtonEnabled(boolean enable) {
    }

    default void showDatePicker() {
    }

    /**
     * Receives only a request code and the result Intent; no result code is passed.
     */
    default void handleActivityResult(int requestCode, Intent data) {
    }

    default void showDialog(String title, String message) {
    }

    // The booking summary's price breakdown (PriceBreakdownCellView draws it; a part a view
    // doesn't draw is left out).

    default void showPayableToday(String amount, String convertedCurrencyAmount, String convertedCurrencyInfoTitle, String convertedCurrencyInfoText) {
    }

    /**
     * Each hide method here pairs with its show method. Both default to no-ops, so overriding only
     * one of them leaves the other call silent.
     */
    default void hidePayableToday() {
    }

    default void showPayableAtPickup(String amount, String convertedCurrencyAmount, String convertedCurrencyInfoTitle, String convertedCurrencyInfoText) {
    }

    default void hidePayableAtPickup() {
    }

    /**
     * Fees arrive as a list of PriceLineItem rows, not as one formatted string.
     */
    default void showPayableAtPickupFees(java.util.ArrayList<PriceLineItem> feesDue) {
    }

    default void showNonCmaCompliantReasons(String title, java.util.ArrayList<String> reasons) {
    }

    default void showCarHireCharge(String carHireCharge, java.util.ArrayList<String> freebies, java.util.List<String> includeds) {
    }

    default void showCarHireSinglePayment(String value, String insurance) {
    }

    default void hideCarHireSinglePayment() {
    }

    default void showRentalCover(String value, String productName) {
    }

    default void hideRentalCover() {
    }

    default void showPaymentCover() {
    }

    /**
     * termsConditionButtonVisible is passed through for the view to decide whether its terms
     * control shows.
     */
    default void showProtection(String productName, String amount, boolean termsConditionButtonVisible) {
    }

    default void hideProtection() {
    }

    default void showHubDiscount(String label, String value) {
    }

    default void showPromotionDiscount(String label, String value) {
    }

    default void showCreditCardCharge(String convertedCurrencyCCV) {
    }

    default void showDepositPaid(String deposit) {
    }

    default void hideDepositPaid() {
    }

    default void showBalanceDue(String balanceDue) {
    }

    default void hideBalanceDue() {
    }

    default void showRentalTotal(String amount, String convertedCurrencyAmount, boolean blnConversionFlow) {
    }

    default void hideRentalTotal() {
    }

    /**
     * A total line inside the breakdown, separate from showRentalTotal.
     */
    default void showTotalPriceInBreakdown(String totalPrice) {
    }

    default void hideTotalPriceInBreakdown() {
    }

    default void hidePriceBreakdown() {
    }

    /**
     * Takes a preformatted string, like the other price methods; no formatting happens here.
     */
    default void setExtraTotal(String total) {
    }

    default void showOptionalSections() {
    }

    default void showFeeNotes() {
    }

    default void showFooter() {
    }

    default void hideHeader() {
    }

    default void clearBreakdown() {
    }
}
