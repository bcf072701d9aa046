package unnamed;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;

import io.reactivex.functions.Consumer;

/**
 * Receives the booking's charge (base) currency for PaymentSummaryPresenter and shows the total in
 * it when it differs from the display currency.
 */
public final class BaseCurrencySuccessHandler implements Consumer<Currency> {
    public final PaymentSummaryPresenter presenter;
    public final BookingSessionData sessionData;

    public BaseCurrencySuccessHandler(PaymentSummaryPresenter presenter, BookingSessionData sessionData) {
        this.presenter = presenter;
        this.sessionData = sessionData;
    }

    @Override
    public void accept(Currency baseCurrency) {
        if (CurrencyHelper.areSameCode(baseCurrency, presenter.currency)) {
            return;
        }
        String message = PriceMessageBuilder.build(sessionData, null, baseCurrency);
        if (StringUtils.isNotBlank(message)) {
            ((PaymentSummaryView) presenter.getView()).showMessage(message);
        }
    }
}
