/*
 * Error consumer for the charge-currency fetch. On failure it still shows the booking price
 * breakdown, falling back to the presenter's display currency and using the captured context and
 * session.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;

import io.reactivex.functions.Consumer;

/** The charge currency could not be had: the breakdown shows in the display currency alone. */
public final class FetchErrorHandler implements Consumer<Throwable> {
    public final PriceBreakdownPresenter presenter;
    public final Context context;
    public final BookingSessionData session;
    public final boolean isTablet;

    public FetchErrorHandler(PriceBreakdownPresenter presenter, Context context, BookingSessionData session, boolean isTablet) {
        this.presenter = presenter;
        this.context = context;
        this.session = session;
        this.isTablet = isTablet;
    }

    @Override
    public void accept(Throwable error) {
        // The throwable is not inspected, so every failure takes this same path.
        presenter.showBookingPriceDetails(context, session, presenter.displayCurrency, false);
    }
}
