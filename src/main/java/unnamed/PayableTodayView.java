package unnamed;

import android.text.SpannableString;

/**
 * The payable-today panel (price, payable now in the display and charge currencies, fees payable
 * at pick-up, hub discount, amount due).
 */
public interface PayableTodayView {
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
}
