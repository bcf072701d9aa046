package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.syralor.handset.cancellation.cancellationRetention.CancellationRetentionActivity;
import com.syralor.handset.cancellation.cancellationRetention.model.AppCancellationRetention;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * The retention answer of trip details' cancel button: an offer (a number to call, opening times)
 * opens the retention screen, whose way back (navigateBack) leads on to the cancel reason (result
 * 103 in trip details); no offer, or a failed request, opens the cancel reason directly.
 */
public final class RetentionObserver extends DisposableSingleObserver<AppCancellationRetention> {
    public final BookingDetailsFragment fragment;

    public RetentionObserver(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppCancellationRetention retention) {
        if (fragment.activity == null) {
            return;
        }
        String phoneNumber = retention.getRetention().getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            fragment.openCancelReason();
            return;
        }
        Intent intent = new Intent(fragment.activity, CancellationRetentionActivity.class);
        intent.putExtra("extra.trip", fragment.tripJson);
        intent.putExtra("extra.openingTimes", retention.getRetention().getOpeningTimes());
        intent.putExtra("extra.phoneNumber", phoneNumber);
        fragment.startActivityForResult(intent, 103);
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.activity != null) {
            fragment.openCancelReason();
        }
    }
}
