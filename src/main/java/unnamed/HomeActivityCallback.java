package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.provider.CardInfoDataColumns;
import com.syralor.handset.provider.DriverColumns;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import java.util.List;

/**
 * The app's base activity under the name its subclasses use: its members (layout, analytics key,
 * hello callbacks, login, toolbar, snackbars) are those of BaseLoginActivity. It also loads the
 * account's lists for the list pages it hosts (BookingEventListener): the stored cards (request
 * type 38), the saved drivers (41) and the trips of the stored bookings (upcoming 64, previous 79,
 * quotes 80) are fetched, kept in the content provider, and the page bound to the type is told.
 */
public abstract class HomeActivityCallback extends BaseActivity implements BookingEventListener {
    /** The list page bound to each request type. */
    public final SparseArray<BookingEventCallback> listCallbacks = new SparseArray<>();
    /** Request types whose load is under way. */
    public final SparseBooleanArray loadsInProgress = new SparseBooleanArray();

    /** Loads the list of one request type: the stored cards (38), the saved drivers (41) or trips. */
    public void triggerAction(int type, boolean clear) {
        if (type == 38) {
            loadsInProgress.put(type, true);
            new RequestController(this).doCardsListRequest(this, RequestController.getCRMLoginSecure(this), type);
        } else if (type == 41) {
            loadsInProgress.put(type, true);
            new RequestController(this).doDriversListRequest(this, RequestController.getCRMLoginSecure(this), type);
        } else if (type == 64 || type == 79 || type == 80) {
            loadsInProgress.put(type, true);
            TripListData bookings = new TripListData(AppComponent.get(this).getSessionManager().getBookings());
            new RequestController(this, ApiHeaderProvider.getHeaders(this)).doRequest(this, new BaseRequest(bookings, ApiHeaderProvider.getHeaders(this), RequestController.getTrackingCode(this), null, type), type);
        }
    }

    @Override
    public void bindCallback(int position, BookingEventCallback cancelCallback) {
        listCallbacks.put(position, cancelCallback);
    }

    /** Called as a page goes: its callback is dropped. */
    @Override
    public void attachCallback(int position, BookingEventCallback cancelCallback) {
        if (listCallbacks.get(position) == cancelCallback) {
            listCallbacks.remove(position);
        }
    }

    @Override
    public void onClear(int position) {
        loadsInProgress.delete(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return loadsInProgress.get(position);
    }

    @Override
    public void setSelected(int position, boolean cancelInProgress) {
        triggerAction(position, cancelInProgress);
    }

    @Override
    public void onCancel(int position) {
        cancelRequest(position);
        loadsInProgress.delete(position);
        BookingEventCallback callback = listCallbacks.get(position);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void trackScreen(int resource, MicroConversionEvent.TripListScreen tripListScreen) {
    }

    /** The cards answer replaces the stored cards; the page then hears how many there are. */
    @Override
    public void handleResponse(int requestId, int status, Object data) {
        if (requestId == 41) {
            storeDrivers(status, data);
            return;
        }
        if (requestId == 64 || requestId == 79 || requestId == 80) {
            storeTrips(requestId, status, data);
            return;
        }
        if (requestId != 38) {
            super.handleResponse(requestId, status, data);
            return;
        }
        loadsInProgress.delete(requestId);
        boolean success = status == 0 && data instanceof List;
        int count = 0;
        if (success) {
            getContentResolver().delete(CardInfoDataColumns.contentUri, null, null);
            for (Object item : (List<?>) data) {
                CardInfoData card = (CardInfoData) item;
                ContentValues values = new ContentValues();
                values.put(CardInfoDataColumns.TOKEN, card.getToken());
                values.put(CardInfoDataColumns.CARD_TYPE, card.getCard_type());
                values.put(CardInfoDataColumns.CARD_HOLDER, card.getCard_holder());
                values.put(CardInfoDataColumns.LAST_DIGITS, card.getLast_digits());
                values.put(CardInfoDataColumns.EXPIRY_DATE, card.getExpiry_date());
                values.put(CardInfoDataColumns.IS_DEFAULT, card.isDeafultCard() ? 1 : 0);
                getContentResolver().insert(CardInfoDataColumns.contentUri, values);
                count++;
            }
        }
        BookingEventCallback callback = listCallbacks.get(requestId);
        if (callback != null) {
            callback.onResult(requestId, count, success);
        }
    }

    /** The drivers answer replaces the saved drivers; the page then hears how many there are. */
    public final void storeDrivers(int status, Object data) {
        loadsInProgress.delete(41);
        boolean success = status == 0 && data instanceof List;
        int count = 0;
        if (success) {
            getContentResolver().delete(DriverColumns.contentUri, null, null);
            for (Object item : (List<?>) data) {
                Driver driver = (Driver) item;
                ContentValues values = new ContentValues();
                values.put(DriverColumns.DRIVER_ID, driver.getId());
                values.put(DriverColumns.TITLE, driver.getmTitle());
                values.put(DriverColumns.FIRST_NAME, driver.getmFirstName());
                values.put(DriverColumns.LAST_NAME, driver.getmLastName());
                values.put(DriverColumns.EMAIL, driver.getmEmail());
                values.put(DriverColumns.PHONE_NUMBER, driver.getmPhoneNumber());
                values.put(DriverColumns.AGE, driver.getmAge());
                values.put(DriverColumns.IS_LEAD_DRIVER, driver.isLeadDriver() ? 1 : 0);
                values.put(DriverColumns.IS_UNSUBSCRIBED, driver.isUnsubscribe() ? 1 : 0);
                values.put(DriverColumns.PRE_REG_STATUS, driver.getPreRegStatus() == null ? null : driver.getPreRegStatus().name());
                getContentResolver().insert(DriverColumns.contentUri, values);
                count++;
            }
        }
        BookingEventCallback callback = listCallbacks.get(41);
        if (callback != null) {
            callback.onResult(41, count, success);
        }
    }

    /**
     * A trips answer replaces that list (as TripSyncFragment's TripProcessingTask keeps it): of the
     * trips answered, those that belong to the list are stored, and leave the other lists; the page
     * then hears how many.
     */
    public final void storeTrips(int type, int status, Object data) {
        loadsInProgress.delete(type);
        boolean success = status == 0 && data instanceof TripList;
        int count = 0;
        if (success && ((TripList) data).getTrips() != null) {
            Uri uri = type == 64 ? TripContract.upcomingTripsUri : type == 79 ? TripContract.previousTripsUri : TripContract.quotesUri;
            getContentResolver().delete(uri, null, null);
            List<String> nonCrmBookings = AppComponent.get(this).getSessionManager().getNonCrmBookings();
            for (Trip trip : ((TripList) data).getTrips()) {
                if (TripContract.uriForTrip(trip) == uri) {
                    // A trip is in one list: one that moved here (cancelled, ended) leaves the other.
                    for (Uri list : new Uri[]{TripContract.upcomingTripsUri, TripContract.previousTripsUri, TripContract.quotesUri}) {
                        if (list != uri) {
                            getContentResolver().delete(list, "booking_ref = ?", new String[]{trip.getBooking().getReference()});
                        }
                    }
                    getContentResolver().insert(uri, TripContract.buildContentValues(trip, nonCrmBookings));
                    count++;
                }
            }
        }
        BookingEventCallback callback = listCallbacks.get(type);
        if (callback != null) {
            callback.onResult(type, count, success);
        }
    }
}
