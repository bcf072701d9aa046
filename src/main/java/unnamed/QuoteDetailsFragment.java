/*
 * Shows one saved quote and fills its text views once a Trip is at hand. onViewCreated takes the
 * trip from JSON arguments when they are given; otherwise it requests the trip by reference and
 * e-mail and binds the first one returned. bind stores the trip and wires the book button to the
 * host activity. The request's observer is held in a CompositeDisposable that is cleared with the
 * view, so a late reply does not reach a destroyed view.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.handset.trips.QuoteDetailsActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.BiConsumerSingleObserver;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * The quote that QuoteDetailsActivity shows: handed as trip JSON ("arg.trip_json"), or fetched
 * by its reference and e-mail ("arg.reference", "arg.email") with the trip list request. It shows
 * the car, the pick-up and drop-off places and times and the price; its book button goes on
 * with the quote through the host's fetchBooking.
 */
public final class QuoteDetailsFragment extends Fragment {
    /**
     * The quote bound last; null until bind runs.
     */
    public Trip trip;
    /**
     * Holds the pending trip request and is cleared in onDestroyView.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_quote_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set, since getArguments() is read without a null check.
        String tripJson = getArguments().getString("arg.trip_json");
        if (tripJson != null) {
            // The JSON path binds at once and returns, so no network request is made.
            bind(TripBookingMapper.parseTrip(tripJson));
            return;
        }
        BookingStore bookingStore = new BookingStore();
        bookingStore.setEmail(getArguments().getString("arg.email"));
        bookingStore.setBookingRef(getArguments().getString("arg.reference"));
        // The trip request takes a list of references; this one holds a single entry.
        ArrayList<BookingStore> bookingIds = new ArrayList<>();
        bookingIds.add(bookingStore);
        BiConsumerSingleObserver<List<Trip>> observer = new BiConsumerSingleObserver<>((trips, error) -> {
            // A null list and an empty list both count as failure. With no error the quote is
            // reported as not found; with an error a server error is shown.
            if (trips == null || trips.isEmpty()) {
                ((BaseLoginActivity) requireActivity()).showErrorSnackbar(error == null
                        ? R.string.androidp_preload_voucher_BookingNotFoundMessage : R.string.androidp_preload_error_server);
            } else {
                // If several trips come back, only the first is shown.
                bind(trips.get(0));
            }
        });
        // The observer gets the trip list or the error in one callback.
        AppComponent.get(requireContext()).getTripService().doRequest(new TripListData(bookingIds, Boolean.TRUE, Boolean.FALSE, false)).subscribe(observer);
        // Added after subscribing, so clearing in onDestroyView disposes the request and its
        // callback does not run against a removed view.
        disposables.add(observer);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the container can take a new request if the view is
        // created again.
        disposables.clear();
        super.onDestroyView();
    }

    public void bind(Trip quote) {
        this.trip = quote;
        // requireView throws when there is no view, so bind must run between onViewCreated and
        // onDestroyView.
        View root = requireView();
        ((TextView) root.findViewById(R.id.quote_details_reference)).setText(quote.getBooking().getReference());
        ((TextView) root.findViewById(R.id.quote_details_car)).setText(quote.getVehicleInfo().getVehicle().getName());
        ((TextView) root.findViewById(R.id.quote_details_pickup)).setText(quote.getBooking().getPickUpLoc().getName() + "\n"
                + when(quote.getBooking().getPickUpLoc().getLocalDateTime()));
        ((TextView) root.findViewById(R.id.quote_details_dropoff)).setText(quote.getBooking().getDropOffLoc().getName() + "\n"
                + when(quote.getBooking().getDropOffLoc().getLocalDateTime()));
        ((TextView) root.findViewById(R.id.quote_details_price)).setText(quote.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());
        // The handler captures this quote, so a tap books the trip bound here even if the field
        // changes later.
        root.findViewById(R.id.quote_details_book).setOnClickListener(v -> {
            QuoteDetailsActivity host = (QuoteDetailsActivity) requireActivity();
            // The host must be a QuoteDetailsActivity or the cast fails. It receives the quote
            // together with a booking intent resolver and the default currency.
            host.fetchBooking(new BookingIntentResolver(host), CurrencyHelper.getDefaultCurrency(host), quote);
        });
    }

    /** A place's date and time as trip details show them. */
    private String when(LocalDateTime time) {
        // Formats in the device locale with abbreviated weekday, date, year and time. toDate uses
        // the default time zone to turn the local time into an instant.
        return DateUtils.formatDateTime(getContext(), time.toDate().getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY);
    }
}
