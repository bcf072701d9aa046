/*
 * Success consumer that shows the payable-today breakdown in the currency it receives, using the
 * context, session and price summary stored at construction.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;

import io.reactivex.functions.Consumer;

/** After booking (tablets): the payable-today breakdown in the charge currency once it has loaded. */
public final class PostBookingSuccessHandler implements Consumer<Currency> {
    public final PriceBreakdownPresenter presenter;
    public final PriceSummary priceSummary;
    public final Context context;
    public final BookingSessionData session;
    public final int kind;

    public PostBookingSuccessHandler(PriceBreakdownPresenter presenter, PriceSummary priceSummary, Context context,
            BookingSessionData session, int kind) {
        this.presenter = presenter;
        this.priceSummary = priceSummary;
        this.context = context;
        this.session = session;
        this.kind = kind;
    }

    /**
     * This passes the currency the stream emitted, whereas PostBookingErrorHandler falls back to
     * presenter.displayCurrency.
     */
    @Override
    public void accept(Currency chargeCurrency) {
        presenter.showPayableTodayBreakdown(context, session, chargeCurrency, priceSummary);
    }
}
