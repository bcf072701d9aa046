/*
 * Implements PriceSummaryView and PaymentSummaryView with default methods, so an implementation
 * supplies only this panel's own setters and hiders. Several presenter calls land on one target.
 * setPayableToLabel answers showPostBookingCover, showPayLocalNotice and showAddCoverNote.
 * hideCarHireFees answers hideCoverPrice and hideUnitCoverPrice. showPayableAtPickup takes
 * location fees, pay-local amounts and pay-at-pickup text. showWarning and hideCoverNote do
 * nothing.
 */
package unnamed;

import android.content.res.Resources;
import android.text.SpannableString;

import com.syralor.datepickernew.R;

/**
 * The payable-today panel (price, payable now in the display and charge currencies, fees payable
 * at pick-up, hub discount, amount due). The price presenters' calls are drawn with its own
 * parts.
 */
public interface PayableTodayView extends PriceSummaryView, PaymentSummaryView {
    void setPrice(String basePriceFormatted);

    void hidePrice();

    void setPayablePrice(String basePriceFormatted);

    void hidePayablePrice();

    void hidePriceDetails();

    void hideCarHireFees();

    void setCarHireFees(SpannableString carHirePrice);

    void showPricePayableTodayInBaseCurrency(String basePriceFormatted);

    void showPricePayableTodayInDisplayCurrency(String pricePayableTodayInDisplayCurrency);

    void hidePricePayableTodayInBaseCurrency();

    void hidePricePayableTodayInDisplayCurrency();

    void setHubDiscountText(String hubDiscountFormatted);

    void setHubDiscountPercent(int hubDiscountPercentFormatted);

    void hideHubDiscount();

    void hideAmountDue();

    void showAmountDue(String amountDueFormatted);

    void hideAmountDueLabel();

    void showPayableAtPickup(String payableAtPickupFormatted);

    void hidePayableLocallyLabel();

    void showCarHireFeesInDisplayCurrency(String payableAtPickupFormatted);

    void hideCarHireFeesInDisplayCurrency();

    void setPayableToLabel();

    void hidePayableTodayLabel();

    void hideBookingSummaryButton();

    Resources getResources();

    // PriceSummaryPresenter (a fresh booking)

    @Override
    default void prepare() {
        // A fresh booking has no amount due, so prepare hides both the amount and its label up
        // front.
        hideAmountDue();
        hideAmountDueLabel();
    }

    @Override
    default void showPostBookingCover() {
        setPayableToLabel();
    }

    @Override
    default void showPayableToday(String displayPrice, String basePrice) {
        setPrice(displayPrice);
        // A null or empty basePrice hides the base-currency line and leaves only displayPrice; any
        // other value is shown on that line as given.
        if (basePrice == null || basePrice.isEmpty()) {
            hidePricePayableTodayInBaseCurrency();
        } else {
            showPricePayableTodayInBaseCurrency(basePrice);
        }
    }

    @Override
    default void showCoverPrice(String price) {
        setPayablePrice(price);
    }

    @Override
    default void hideCoverPrice() {
        hideCarHireFees();
    }

    /**
     * A null price empties the fees text; otherwise the text reads the extra-cover string, one
     * space, then the price.
     */
    @Override
    default void showUnitCoverPrice(String price) {
        // Named as the price breakdowns name a cover that is not full protection.
        setCarHireFees(new SpannableString(price == null ? ""
                : getResources().getString(R.string.androidp_preload_extra_cover) + " " + price));
    }

    @Override
    default void hideUnitCoverPrice() {
        hideCarHireFees();
    }

    @Override
    default void showHubDiscount(int percent) {
        setHubDiscountPercent(percent);
    }

    @Override
    default void showLocationFees(String text) {
        showPayableAtPickup(text);
    }

    @Override
    default void hideLocationFees() {
        hidePayableLocallyLabel();
    }

    @Override
    default void showPayAtPickupAmount(String amount) {
        // Unlike showLocationFees, this fills the display-currency fees line rather than the
        // pick-up line.
        showCarHireFeesInDisplayCurrency(amount);
    }

    @Override
    default void hidePayAtPickupAmount() {
        hideCarHireFeesInDisplayCurrency();
    }

    @Override
    default void hideFeesSection() {
        // Clears in one call what hidePayAtPickupAmount and hideLocationFees clear separately.
        hideCarHireFeesInDisplayCurrency();
        hidePayableLocallyLabel();
    }

    @Override
    default void showPayLocalNotice() {
        setPayableToLabel();
    }

    @Override
    default void onError() {
        // Only the base-currency line goes; the display price set by showPayableToday stays as it
        // was.
        hidePricePayableTodayInBaseCurrency();
    }

    // PaymentSummaryPresenter (amendments, balances, re-entered payments)

    @Override
    default void showPayLocalAmount(String amount) {
        showPayableAtPickup(amount);
    }

    @Override
    default void showPrice(String price) {
        // The price details (price view) are hidden for amendments, balances and re-entered payments.
        setPayablePrice(price);
    }

    @Override
    default void hideCoverNote() {
    }

    @Override
    default void hideLocalPaymentNote() {
        hidePayableLocallyLabel();
    }

    @Override
    default void hideDepositNote() {
        hideAmountDueLabel();
    }

    @Override
    default void showAddCoverNote() {
        setPayableToLabel();
    }

    @Override
    default void hidePaymentDetails() {
        hidePriceDetails();
    }

    /**
     * This String overload of showHubDiscount sets preformatted text, while the int overload above
     * sets a percentage.
     */
    @Override
    default void showHubDiscount(String text) {
        setHubDiscountText(text);
    }

    @Override
    default void hidePayAtPickupPrice() {
        hideCarHireFeesInDisplayCurrency();
    }

    @Override
    default void showPayAtPickupPrice(CharSequence text) {
        // A null text shows an empty pick-up amount rather than hiding it, and toString drops any
        // spans the text carried.
        showPayableAtPickup(text == null ? "" : text.toString());
    }

    @Override
    default void showWarning() {
        // The panel has no warning of its own; its label stays, naming the amount an amend (or a
        // changed cover) pays today.
    }

    @Override
    default void showMessage(String message) {
        // The message takes the base-currency line, so a message and a base-currency amount share
        // one line; showDefaultMessage hides that line.
        showPricePayableTodayInBaseCurrency(message);
    }

    @Override
    default void showDefaultMessage() {
        hidePricePayableTodayInBaseCurrency();
    }
}
