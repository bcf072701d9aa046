package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.syralor.handset.trips.BookingDetailsActivity;

/**
 * One object implementing several callback interfaces. Each method casts target to the type its
 * own callback expects, so an instance works only for the callback it was built for. Only
 * accept(Object) switches on kind; the other methods ignore it.
 */
public final class DispatchingListener implements OnSuccessListener {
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
}
