/*
 * A fragment that lists one kind of trip. The Type read from its arguments supplies the loader id,
 * content URI, trip type and request type, which the base list fragment uses to query and refresh
 * rows sorted by pickup time. TripViewHolder fills each row from the cursor, and a tap reads the
 * row's stored JSON and opens the matching details screen. A refresh asked for through the
 * arguments or setForceRefresh waits in forceRefresh until the view exists. It then runs once,
 * unless trips are already showing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.QuoteDetailsActivity;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A trip list page (upcoming, previous or quotes) that presents its trips itself: the rows its type
 * keeps in the local store, loaded again with the trip list request of that type; a tap opens the
 * trip. Its empty state may offer to add a trip.
 */
public class TripPresenter extends AbstractTripListFragment {

    /** What an empty trip list offers: a button that adds one, with its label. */
    public static final class EmptyStateConfig {
        /**
         * String resource of the empty state's add button; onCreate gives it the add-a-booking
         * label.
         */
        public final int addLabel;

        public EmptyStateConfig(int addLabel) {
            this.addLabel = addLabel;
        }
    }

    /** The page's trips: the request type that loads them and the list of the local store they fill. */
    public enum Type {
        /**
         * Each number is both the loader id and the trip type of its page, so the three pages keep
         * separate loaders.
         */
        UPCOMING(64, TripContract.upcomingTripsUri), PREVIOUS(79, TripContract.previousTripsUri), QUOTE(80, TripContract.quotesUri);

        public final int requestType;
        public final Uri contentUri;

        Type(int requestType, Uri contentUri) {
            this.requestType = requestType;
            this.contentUri = contentUri;
        }
    }

    /**
     * Set in onCreate from the arguments; the getters below dereference it, so they rely on
     * onCreate having run.
     */
    public Type type;
    /** A load asked for before the page's views exist runs once they do. */
    public boolean forceRefresh;

    /**
     * Keeps the type and flag in the arguments, which onCreate reads back, so a fragment
     * re-created by the system gets them again.
     */
    public static TripPresenter create(Type type, boolean forceRefresh) {
        TripPresenter fragment = new TripPresenter();
        Bundle args = new Bundle();
        args.putSerializable("args.type", type);
        args.putBoolean("args.force_refresh", forceRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a view, the load runs now and the flag is cleared first; without one, the flag waits
     * for onViewCreated.
     */
    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        if (forceRefresh && getView() != null) {
            this.forceRefresh = false;
            loadTrips(true);
        }
    }

    /** Quotes open in the quote screen, other trips in trip details; both read the trip's JSON. */
    public final void openTripDetails(View view, String tripJson) {
        if (type == Type.QUOTE) {
            Intent intent = new Intent(requireContext(), QuoteDetailsActivity.class);
            startActivity(intent.putExtra("extra.trip_json_string", tripJson));
        } else {
            startActivity(BookingDetailsActivity.createTripDetailsIntent(requireContext(), tripJson, false));
        }
    }

    public final class TripViewHolder extends TripItemViewHolder {
        public TextView locationText;
        public TextView datesText;
        public TextView referenceText;

        @Override
        public final void bindViews(View view) {
            locationText = view.findViewById(R.id.trip_location);
            datesText = view.findViewById(R.id.trip_dates);
            referenceText = view.findViewById(R.id.trip_reference);
        }

        @Override
        public final void bindData(Context context, Cursor cursor) {
            // Times are epoch milliseconds; a pickup on 5 March and a drop-off on 12 March show as
            // "05 Mar - 12 Mar".
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMM");
            // Each column must be in TripContract.projection, which getProjection supplies;
            // getColumnIndex gives -1 for a missing one.
            locationText.setText(cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_PICKUP_NAME)));
            datesText.setText(formatter.print(cursor.getLong(cursor.getColumnIndex(TripContract.COLUMN_PICKUP_TIME)))
                    + " - " + formatter.print(cursor.getLong(cursor.getColumnIndex(TripContract.COLUMN_DROPOFF_TIME))));
            referenceText.setText(cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_BOOKING_REF)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (Type) requireArguments().getSerializable("args.type");
        emptyStateConfig = new EmptyStateConfig(R.string.androidp_preload_add_a_booking);
        // OR-ed in, so a true set by setForceRefresh before onCreate is not lost to a false
        // argument.
        forceRefresh |= requireArguments().getBoolean("args.force_refresh");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (forceRefresh) {
            // Cleared before loading so the refresh runs only once for this view.
            forceRefresh = false;
            // The signed-in load of onViewCreated may already be under way.
            if (!hasDisplayedTrips()) {
                loadTrips(true);
            }
        }
    }

    @Override
    public final void onItemSelected(View view, int position) {
        Cursor cursor = adapter.getCursor();
        // The adapter's cursor is moved to the tapped row before its JSON column is read.
        cursor.moveToPosition(position);
        openTripDetails(view, cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_JSON)));
    }

    @Override
    public final TripItemViewHolder createViewHolder() {
        return new TripViewHolder();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.item_my_trip;
    }

    @Override
    public final int getLoaderId() {
        return type.requestType;
    }

    @Override
    public final Uri getContentUri() {
        return type.contentUri;
    }

    @Override
    public final int getTripType() {
        return type.requestType;
    }

    @Override
    public final int[] getTripTypes() {
        // Only this page's one type is requested.
        return new int[]{type.requestType};
    }

    @Override
    public final String[] getProjection() {
        return TripContract.projection;
    }

    @Override
    public final String getSelection() {
        // No selection: every row under the type's content URI is listed.
        return null;
    }

    @Override
    public final String[] getSelectionArgs() {
        return null;
    }

    @Override
    public final String getSortOrder() {
        // Earliest pickup first.
        return "pickup_time ASC";
    }

    @Override
    public final void inflateEmptyContent(LayoutInflater inflater, ViewGroup container) {
        // Inflating with container as root attaches the layout, so the text view is found inside
        // container.
        inflater.inflate(R.layout.view_no_results, container);
        ((TextView) container.findViewById(R.id.no_results_text)).setText(R.string.androidp_preload_no_results_trips_label);
    }

    @Override
    public final void onAddTripClicked() {
        // Only HomeActivity can show the add-booking screen; in any other host the tap does
        // nothing.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showAddBooking();
        }
    }

    @Override
    public final void onLoginNeedsVerification(Login login) {
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripList";
    }
}
