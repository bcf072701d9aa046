package unnamed;

import android.net.Uri;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.QuoteDetailsActivity;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 * One object implementing several callback interfaces. Each method casts target to the type its
 * own callback expects, so an instance works only for the callback it was built for. Only
 * accept(Object) switches on kind; the other methods ignore it.
 */
public final class DispatchingListener implements OnSuccessListener, BiConsumer {
    // Selects which of the wrapped callbacks this instance serves.
    public final int kind;
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object obj) {
        BookingDetailsActivity bookingDetailsActivity = (BookingDetailsActivity) this.target;
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) obj;
        Uri uri = null;
        // No pending link data means handleCustomerServiceLink receives a null uri.
        if (pendingDynamicLinkData != null) {
            uri = pendingDynamicLinkData.getLink();
        }
        bookingDetailsActivity.handleCustomerServiceLink(uri);
    }

    /**
     * Kind 1: the trip list answer of BookingDetailsFragment.refreshTrip (the booking fetched again
     * by reference and e-mail). Its first trip replaces the shown one; a quote goes to the quote
     * screen; an empty list or a failure shows an error.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        BookingDetailsFragment fragment = (BookingDetailsFragment) this.target;
        List list = (List) obj;
        BookingDetailsActivity host = fragment.activity;
        // The answer is dropped once the host is gone or finishing.
        if (host == null || host.isDestroyed() || host.isFinishing()) {
            return;
        }
        fragment.swipeRefresh = fragment.rootView.findViewById(R.id.fragment_booking_details_swipe_container);
        fragment.swipeRefresh.setRefreshing(false);
        host.hideLoadingFragment();
        if (list == null || list.isEmpty()) {
            host.showErrorSnackbar(fragment.getString(obj2 == null ? R.string.androidp_preload_voucher_BookingNotFoundMessage
                    : R.string.androidp_preload_error_server));
            return;
        }
        // Only the first trip in the list is used.
        fragment.trip = (Trip) list.get(0);
        fragment.tripJson = new Gson().toJson(fragment.trip);
        if (fragment.trip.getAdditionalAppInfo().getBookingStatus().isQuote()) {
            // A quote is handed to the quote screen and this host is closed.
            Intent intent = new Intent(host, QuoteDetailsActivity.class);
            intent.putExtra("extra.trip_json_string", fragment.tripJson);
            intent.putExtra("extra.is_launched_from_deeplink", fragment.fromReferenceArgs);
            fragment.startActivity(intent);
            host.finish();
            return;
        }
        fragment.showStatusDialog();
        // A deep link's target section opens once, after the first answer.
        if (fragment.toCrCase) {
            fragment.toCrCase = false;
            fragment.openCrCase();
        } else if (fragment.toPickupInformation) {
            fragment.toPickupInformation = false;
            fragment.openEssentialInfo(false);
        } else if (fragment.toDropoffInformation) {
            fragment.toDropoffInformation = false;
            fragment.openEssentialInfo(true);
        }
    }
}
