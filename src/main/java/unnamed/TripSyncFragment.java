/*
 * Writes server data into content providers on background threads and reports the outcome to the
 * hosting activity. saveEntities looks up a content URI for a request-type code in entityUris and
 * runs ReplaceItemsTask, which empties that URI and inserts the rows it is given.
 * TripProcessingTask also empties the URI for its request type, then inserts only trips whose own
 * URI matches that type, prunes two booking-reference lists kept in preferences, and clears stored
 * trip events. Both tasks report through listener.onItemsSaved from onPostExecute, and skip the
 * report if the fragment has been detached by then.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.BookingStatus;
import com.syralor.handset.provider.CardInfoDataColumns;
import com.syralor.handset.provider.DriverColumns;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.session.SPManager;

import java.util.ArrayList;
import java.util.List;

public class TripSyncFragment extends Fragment {

    /**
     * Maps request-type codes to the content URI a task replaces; filled once in the static block
     * and read by both task classes. A code with no entry is logged and skipped by saveEntities,
     * and makes TripProcessingTask return 0.
     */
    public final static SparseArray<Uri> entityUris = new SparseArray<>();
    /**
     * Set in onAttach and not cleared in onDetach, so tasks already created keep a usable context
     * after detach.
     */
    public Context context;

    static {
        entityUris.put(41, DriverColumns.contentUri);
        entityUris.put(38, CardInfoDataColumns.contentUri);
        entityUris.put(64, TripContract.upcomingTripsUri);
        entityUris.put(79, TripContract.previousTripsUri);
        entityUris.put(80, TripContract.quotesUri);
    }

    /**
     * The hosting activity, set in onAttach and nulled in onDetach; both tasks null-check it
     * before reporting.
     */
    public HomeActivityCallback listener;

    /**
     * Sets up the activity callback and keeps its application context.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            listener = (HomeActivityCallback) getActivity();
        } catch (ClassCastException e) {
            // Rethrowing with a clearer message makes a wrong host fail at attach time rather than
            // at the first callback.
            throw new ClassCastException(TripSyncFragment.class.getSimpleName() + "'s " +
                    "activity must be HomeActivity");
        }
        // The application context outlives the activity, so this retained fragment and its tasks
        // do not keep the activity alive.
        context = listener.getApplicationContext();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, a task that finishes while the fragment is detached drops its
        // result instead of calling into a destroyed activity.
        listener = null;
    }

    /**
     * Does nothing until onAttach has set context. For example, requestType 41 replaces every row
     * under DriverColumns.contentUri, while an unmapped code such as 99 is only logged.
     */
    public void saveEntities(final int requestType, final ContentValues[] entities) {
        if (context != null) {
            final Uri contentUri = entityUris.get(requestType);
            if (contentUri != null) {
                // Delete all existing entities and insert the ones provided
                new ReplaceItemsTask(context, requestType, contentUri).execute(entities);
            } else {
                Logger3.log("lh4", "Unknown entity/request type: " + requestType, true);
            }
        }
    }


    /**
     * Delete all the current entities stored for the given contentUri, then (re)insert
     * the items provided.
     */
    public final class ReplaceItemsTask extends AsyncTask<ContentValues, Void, Void> {

        public final Context context;
        public final int requestType;
        public final Uri contentUri;
        /**
         * Holds the number of rows handed in, not the number that were stored: a failed insert is
         * logged and still counted.
         */
        public int insertedCount;


        public ReplaceItemsTask(final Context context, final int requestType, final Uri contentUri) {
            this.context = context;
            this.requestType = requestType;
            this.contentUri = contentUri;
        }

        @Override
        protected Void doInBackground(final ContentValues... contentValues) {
            Logger3.log("lh4", "Deleting all items, then inserting " + contentValues.length
                    + " item(s)...");
            // Remove all entities
            context.getContentResolver().delete(contentUri, null, null);
            // (Re)add the items we've been given
            for (final ContentValues values : contentValues) {
                try {
                    // Each insert has its own try, so one bad row does not stop the rest. The
                    // delete above is unguarded, so an exception there ends the task before any
                    // insert.
                    context.getContentResolver().insert(contentUri, values);
                } catch (final Exception e) {
                    Logger3.log("lh4", e.getMessage(), true);
                }
            }
            // For example, 5 values with 1 failing insert still reports 5.
            insertedCount = contentValues.length;

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Runs on the main thread and reads the fragment's listener as it is at completion
            // time, not at start.
            if (listener != null) {
                listener.onItemsSaved(requestType, insertedCount, true);
            }
        }

    }

    /**
     * Process API response data for upcoming/previous trips and quotes
     */
    public final class TripProcessingTask extends AsyncTask<Trip, Void, Integer> {

        public final Context context;
        public final int requestType;
        public final TripEventStore eventStore;

        public TripProcessingTask(final Context context, final int requestType) {
            this.context = context;
            this.requestType = requestType;
            // A new TripEventStore is made for each task, on the thread that constructs the task.
            eventStore = new TripEventStore(context);
        }

        @Override
        protected Integer doInBackground(final Trip... trips) {
            Logger3.log("lh4", "Processing " + trips.length + " trip(s)...");

            // Both lists are read once, before the loop, and only decide whether a preference is
            // touched. The removal itself re-reads the list from SPManager, so removals made
            // earlier in this run are kept.
            ArrayList<String> balancePaidBookings = ((AppComponent) AppComponentHolder.Companion
                    .get(context)).services().sessionManager().getBalancePaid();

            ArrayList<String> reenteredPayments = ((AppComponent) AppComponentHolder.Companion.get(context))
                    .services().sessionManager().getReenteredPayments();

            int processCount = 0;
            // Only codes 64, 79 and 80 can pass the match test below. Any other mapped code still
            // empties its URI but inserts nothing.
            if (entityUris != null && entityUris.get(requestType) != null) {
                String bookingInfo;
                // Remove all trips of this type
                context.getContentResolver().delete(entityUris.get(requestType), null, null);
                List<String> bookingRefs = new ArrayList<>();
                // Get currently stored non-CRM data entities to link with Trip data
                final List<String> nonCrmData = ((AppComponent) AppComponentHolder.Companion.get(context))
                        .services().sessionManager().getNonCrmBookings();
                final int numTrips = trips.length;

                for (int tripCount = 0; tripCount < numTrips; tripCount++) {
                    final Trip trip = trips[tripCount];
                    bookingInfo = trip.getBooking().getReference();
                    bookingRefs.add(bookingInfo);

                    try {
                        Uri tripContentUri = TripContract.uriForTrip(trip);
                        if (tripContentUri != null) {
                            // The trip is stored only when uriForTrip places it in the list this
                            // request asked for. For example, requestType 64 with a trip mapped to
                            // previousTripsUri is skipped and not counted. The comparison is by
                            // reference, so uriForTrip must return these same constant instances.
                            if ((requestType == 79
                                    && tripContentUri == TripContract.previousTripsUri)
                                    || (requestType == 64
                                    && tripContentUri == TripContract.upcomingTripsUri)
                                    || (requestType == 80 && tripContentUri == TripContract.quotesUri)) {
                                context.getContentResolver().insert(tripContentUri,
                                        TripContract.buildContentValues(trip, nonCrmData));
                                // Counts only inserts that did not throw, unlike ReplaceItemsTask,
                                // which counts every row handed in.
                                processCount++;

                                // The deposit state decides both prunings below: balance-paid
                                // entries stay only while the deposit is paid.
                                TripStatusMapper.DepositState test =  TripStatusMapper.depositStateFor(trip);

                                // Drop the booking from the stored balance-paid list unless its deposit is paid
                                if(balancePaidBookings != null && balancePaidBookings.contains(trip.getBooking().getReference())
                                    && test != TripStatusMapper.DepositState.DEPOSIT_PAID){
                                    SPManager manager = ((AppComponent) AppComponentHolder.Companion.get(context))
                                            .services().sessionManager();
                                    String bookingReference = trip.getBooking().getReference();
                                    ArrayList<String> bookings = manager.getBalancePaid();
                                    // Removes the reference from a freshly read copy, then writes
                                    // the whole list back as JSON. commit writes synchronously,
                                    // which is acceptable on this background thread.
                                    if (!TextUtils.isEmpty(bookingReference) && bookings != null && bookings.contains(bookingReference)) {
                                        bookings.remove(bookingReference);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(bookings);
                                        SharedPreferences.Editor editor = manager.editor;
                                        editor.putString("APISTORE_KEY_BALANCE_PAID", json);
                                        editor.commit();
                                    }
                                }

                                // Same pattern for the re-entered list: a reference stays only
                                // while the state is PAYMENT_FAILED. Any other state removes it
                                // and rewrites the list under its own key.
                                if(reenteredPayments != null && reenteredPayments.contains(trip.getBooking().getReference()) && test != TripStatusMapper.DepositState.PAYMENT_FAILED){
                                    SPManager manager = ((AppComponent) AppComponentHolder.Companion.get(context))
                                            .services().sessionManager();
                                    String bookingReference = trip.getBooking().getReference();
                                    ArrayList<String> reenteredPays = manager.getReenteredPayments();
                                    if (!TextUtils.isEmpty(bookingReference) && reenteredPays != null && reenteredPays.contains(bookingReference)) {
                                        reenteredPays.remove(bookingReference);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(reenteredPays);
                                        SharedPreferences.Editor editor = manager.editor;
                                        editor.putString("APISTORE_KEY_PAYMENT_REENTERED", json);
                                        editor.commit();
                                    }
                                }
                            }
                        }


                        // Clean up any event data, where necessary, for this trip
                        BookingStatus status = trip.getAdditionalAppInfo().getBookingStatus();
                        // Event cleanup runs for every trip, including ones skipped above because
                        // their URI did not match or was null.
                        String bookingRef = trip.getBooking().getReference();
                        // A cancelled booking loses all its events. A confirmed one with events
                        // but none unsent has its rows deleted straight from tripevents. Any other
                        // status leaves events untouched.
                        if (status.isCancelled()) {
                            // Delete event reminders, if any exist
                            eventStore.deleteEvents(bookingRef);
                        } else if (status.isConfirmed() && eventStore.hasEvents(bookingRef)
                                && !eventStore.hasUnsentEvents(bookingRef)) {
                            // If there are no unsent events left, delete all processed events
                            eventStore.databaseHelper.getReadableDatabase().delete("tripevents",
                                    "bookingref = ?",
                                    new String[]{bookingRef});
                        }
                    } catch (final SQLException e) {
                        // Only SQLException is caught, so any other exception ends the task. A
                        // failing insert skips that trip's pruning and event cleanup, but the loop
                        // goes on to the next trip.
                        Logger3.log("lh4", e.getMessage(), true);
                    }
                }
            }

            // Returns 0 when the request type is unmapped or no trip matched it.
            return processCount;
        }

        @Override
        protected void onPostExecute(final Integer processCount) {
            if (listener != null) {
                // Reports the count of trips actually inserted for this request type.
                listener.onItemsSaved(requestType, processCount, true);
            }
        }

    }

}
