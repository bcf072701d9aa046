/*
 * Success consumer for the charge-currency fetch. It hands the loaded currency, with the captured
 * context and booking session, to the presenter, which shows the price breakdown in that currency.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;

import io.reactivex.functions.Consumer;

/** The booking's charge currency has loaded: the summary's price breakdown shows in it. */
public final class FetchSuccessHandler implements Consumer<Currency> {
    public final PriceBreakdownPresenter presenter;
    public final Context context;
    public final BookingSessionData session;
    public final boolean isTablet;

    public FetchSuccessHandler(PriceBreakdownPresenter presenter, Context context, BookingSessionData session, boolean isTablet) {
        this.presenter = presenter;
        this.context = context;
        this.session = session;
        this.isTablet = isTablet;
    }

    @Override
    public void accept(Currency baseCurrency) {
        // This is the same call as FetchErrorHandler's fallback, but it uses the fetched currency
        // instead of presenter.displayCurrency.
        presenter.showBookingPriceDetails(context, session, baseCurrency, false);
    }
}
