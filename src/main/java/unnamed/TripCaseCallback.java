/*
 * Completes a TripPresenter's request. Both outcomes clear the loading state, then open trip
 * details with the presenter's trip serialized to JSON by Gson. On success, the AppBookingCRCase
 * from a SuccessResponse is set on the trip first; on error, the trip opens without it.
 */
package unnamed;

import android.view.View;

import com.google.gson.GsonBuilder;
import com.syralor.handset.model.response.AppBookingCRCase;
import com.syralor.handset.model.response.Trip;

public final class TripCaseCallback extends CallbackBase {
    public final TripPresenter owner;

    public TripCaseCallback(TripPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Throwable t) {
        TripPresenter tripPresenter = this.owner;
        tripPresenter.setLoading(false);
        t.toString();
        View view = tripPresenter.contentView;
        Trip trip = tripPresenter.trip;
        String tripJson = new GsonBuilder().create().toJson(trip);
        tripPresenter.openTripDetails(view, tripJson);
    }

    @Override
    public final void onSuccess(Object result) {
        SealedHolder wrapper = (SealedHolder) result;
        TripPresenter tripPresenter = this.owner;
        tripPresenter.setLoading(false);
        // Any other result type, or a SuccessResponse with null data, clears loading but opens
        // nothing.
        if (wrapper instanceof SuccessResponse) {
            AppBookingCRCase data = (AppBookingCRCase) ((SuccessResponse) wrapper).getData();
            if (data != null) {
            	data.toString();
                tripPresenter.trip.setCrCase(data);
                View view = tripPresenter.contentView;
                Trip trip = tripPresenter.trip;
                // Serialized after setCrCase, so the JSON carries the case.
                String tripJson = new GsonBuilder().create().toJson(trip);
                tripPresenter.openTripDetails(view, tripJson);
            }
        }
    }
}
