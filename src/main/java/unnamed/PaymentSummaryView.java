/*
 * Declares what a presenter calls on a payment summary panel, one show or hide method for each
 * element, so the presenter decides which parts appear.
 */
package unnamed;

/**
 * The payable-today panel as PaymentSummaryPresenter (amend, balance and re-entered payments)
 * drives it.
 */
public interface PaymentSummaryView {
    void showPayLocalAmount(String amount);

    void showPrice(String price);

    void hideCoverPrice();

    void hideCoverNote();

    void hideLocalPaymentNote();

    void hideDepositNote();

    void showAddCoverNote();

    void hidePaymentDetails();

    void showHubDiscount(String text);

    void hideHubDiscount();

    void hidePayAtPickupPrice();

    /**
     * Takes a CharSequence, not a String, so styled text can pass through.
     */
    void showPayAtPickupPrice(CharSequence text);

    void showWarning();

    void showMessage(String message);

    void showDefaultMessage();
}
