package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.print.PdfPrinter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.QuoteDetailsActivity;
import com.syralor.handset.trips.eVoucher.EVoucherActivity;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * One object implementing several callback interfaces. Each method casts target to the type its
 * own callback expects, so an instance works only for the callback it was built for. Only
 * accept(Object) switches on kind; the other methods ignore it.
 */
public final class DispatchingListener implements OnSuccessListener, Consumer, PdfPrinter.OnPdfPrintedListener, BiConsumer, Predicate {
    // Selects which of the wrapped callbacks this instance serves.
    public final int kind;
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean match(Object obj) {
        // Target must be an ABExperiment.Variant; the argument must be an ABExperiment.
        return ABExperimentUtils.matchesVariant((ABExperiment.Variant) this.target, (ABExperiment) obj);
    }

    @Override
    public final void onPdfPrinted(File file) {
        EVoucherActivity eVoucherActivity = (EVoucherActivity) this.target;
        eVoucherActivity.voucherFile = file;
        if (file != null) {
            AsyncTask.execute(new EVoucherTask(eVoucherActivity, 1));
            return;
        }
        Snackbar.make(eVoucherActivity.findViewById(android.R.id.content), R.string.androidp_preload_something_went_wrong, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public final void accept(Object obj) {
        // kind 2: watchdog events; 5: crash reporting.
        switch (this.kind) {
            case 2:
                QuoteDetailsActivity quoteDetailsActivity = (QuoteDetailsActivity) this.target;
                AmendCheckResult event = (AmendCheckResult) obj;
                // Passed and skipped lead to the same step; a check event collects user details
                // via WatchdogActivity (request code 548). Other events are ignored.
                if (event instanceof AmendCheckPassed) {
                    quoteDetailsActivity.startActivity(quoteDetailsActivity.supplierFilter.resolveIntent(AppState.BookingFlowStep.QUOTE_DETAILS));
                    return;
                } else if (event instanceof AmendCheckSkipped) {
                    quoteDetailsActivity.startActivity(quoteDetailsActivity.supplierFilter.resolveIntent(AppState.BookingFlowStep.QUOTE_DETAILS));
                    return;
                } else if (event instanceof AmendCheckNeedsWatchdog) {
                    quoteDetailsActivity.startActivityForResult(new Intent(quoteDetailsActivity, WatchdogActivity.class), 548);
                    Logger3.log("Watchdog - Users details being collected for further check - collect in onActivityResult");
                    return;
                } else {
                    return;
                }
            case 5:
                ((FirebaseCrashlytics) this.target).recordException((Throwable) obj);
                return;
        }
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
    public final void accept(Object trips, Object error) {
        BookingDetailsFragment fragment = (BookingDetailsFragment) this.target;
        List list = (List) trips;
        BookingDetailsActivity host = fragment.activity;
        // The answer is dropped once the host is gone or finishing.
        if (host == null || host.isDestroyed() || host.isFinishing()) {
            return;
        }
        fragment.swipeRefresh = fragment.rootView.findViewById(R.id.fragment_booking_details_swipe_container);
        fragment.swipeRefresh.setRefreshing(false);
        host.hideLoadingFragment();
        if (list == null || list.isEmpty()) {
            host.showErrorSnackbar(fragment.getString(error == null ? R.string.androidp_preload_voucher_BookingNotFoundMessage
                    : R.string.androidp_preload_error_server));
            return;
        }
        // Only the first trip in the list is used.
        fragment.trip = (Trip) list.get(0);
        fragment.tripJson = new Gson().toJson(fragment.trip);
        // A trip opened from the trip list: the trip as fetched replaces the one the list keeps (as
        // a push's update does) and the one handed to the details, which each resume parses again,
        // so a protection bought here stays when the details show again or are opened from the list.
        if (fragment.requireArguments().getBoolean("arg.from_trip_list")) {
            host.getContentResolver().update(TripContract.uriForTrip(fragment.trip), TripContract.buildContentValues(fragment.trip,
                    AppComponent.get(host).getSessionManager().getNonCrmBookings()), "booking_ref = ? ", new String[]{fragment.trip.getBooking().getReference()});
            fragment.requireArguments().putString("arg.trip_json", fragment.tripJson);
        }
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
