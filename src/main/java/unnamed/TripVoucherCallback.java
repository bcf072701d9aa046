package unnamed;

import com.syralor.handset.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.trips.TripVoucherActivity;

import io.reactivex.observers.DisposableSingleObserver;

/** The currency of the voucher's extras has been found: payment opens with it as the invoice currency. */
public class TripVoucherCallback extends DisposableSingleObserver<Currency> {
    private final TripVoucherActivity activity;

    public TripVoucherCallback(TripVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Currency currency) {
        TripVoucherActivity.openNextScreen(activity, activity.derAddedToVoucher, activity.fullProtection, currency);
    }

    @Override
    public void onError(Throwable error) {
        activity.showErrorSnackbar(R.string.androidp_preload_generic_error_message);
    }
}
