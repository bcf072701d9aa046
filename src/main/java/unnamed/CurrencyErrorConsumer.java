/*
 * Handles an error from the payment summary flow without inspecting it. It builds a price message
 * from the stored booking session data and the presenter's current currency, then shows that text
 * on the presenter's view, or falls back to the view's default message when the built text is
 * blank.
 */
package unnamed;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;

public final class CurrencyErrorConsumer implements ThrowingConsumer {
    public final PaymentSummaryPresenter presenter;
    public final BookingSessionData sessionData;

    public CurrencyErrorConsumer(PaymentSummaryPresenter paymentSummaryPresenter, BookingSessionData bookingSessionData) {
        this.presenter = paymentSummaryPresenter;
        this.sessionData = bookingSessionData;
    }

    @Override
    public final void accept(Object error) throws Exception {
        PaymentSummaryPresenter paymentSummaryPresenter = this.presenter;
        Currency currency = paymentSummaryPresenter.currency;
        String message = PriceMessageBuilder.build(this.sessionData, (String) null, currency);
        // Blank covers null, empty and whitespace-only results, all of which take the
        // default-message path.
        if (StringUtils.isNotBlank(message)) {
            ((PaymentSummaryView) paymentSummaryPresenter.getView()).showMessage(message);
        } else {
            ((PaymentSummaryView) paymentSummaryPresenter.getView()).showDefaultMessage();
        }
    }
}
