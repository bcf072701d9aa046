package unnamed;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * Presenter of the payable-today panel on the payment and CCV steps: binds the session's prices
 * into the panel attached to it.
 */
public abstract class PricePresenter<V> extends BasePresenter<V> {

    public PricePresenter(int seed) {
        super(seed);
    }

    public abstract void bind(BookingSessionData bookingSessionData);

    /** Prices are bound again (after a return from another step) only while a panel is attached. */
    public boolean needsRefresh() {
        return getView() != null;
    }
}
