/*
 * Error consumer that, whatever the failure, shows the payable-today breakdown using the
 * presenter's displayCurrency. This way the breakdown still appears with the stored context,
 * session and price summary.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;

import io.reactivex.functions.Consumer;

/** After booking, without the charge currency: the payable-today breakdown in the display currency. */
public final class PostBookingErrorHandler implements Consumer<Throwable> {
    public final PriceBreakdownPresenter presenter;
    public final Context context;
    public final PriceSummary priceSummary;
    public final BookingSessionData session;

    public PostBookingErrorHandler(PriceBreakdownPresenter presenter, Context context, PriceSummary priceSummary,
            BookingSessionData session) {
        this.presenter = presenter;
        this.context = context;
        this.priceSummary = priceSummary;
        this.session = session;
    }

    /**
     * The throwable is neither read nor logged, so every failure takes this same path.
     */
    @Override
    public void accept(Throwable error) {
        presenter.showPayableTodayBreakdown(context, session, presenter.displayCurrency, priceSummary);
    }
}
