package unnamed;

import android.app.Activity;

import com.syralor.handset.model.response.Trip;
import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Takes the booking the simplified insurance screen retrieved again after cover was confirmed on a
 * made booking: the trip becomes the session's trip and the screen returns to its caller. A failed
 * retrieval is shown and keeps the screen open.
 */
public final class RetrieveBookingObserver implements SingleObserver<Trip> {
    private final SimplifiedInsuranceActivity activity;

    public RetrieveBookingObserver(SimplifiedInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.mLifecycleHelper.add(d);
    }

    @Override
    public void onSuccess(Trip trip) {
        activity.hideLoadingFragment();
        activity.getSessionData().trip = trip;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoadingFragment();
        ErrorMessages.showError(activity, 1, null);
    }
}
