package unnamed;

import android.content.ContentValues;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.provider.CardInfoDataColumns;
import com.syralor.handset.provider.DriverColumns;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import java.util.List;

/**
 * The app's base activity under the name its subclasses use: its members (layout, analytics key,
 * hello callbacks, login, toolbar, snackbars) are those of BaseLoginActivity. It also loads the
 * account's lists for the list pages it hosts (BookingEventListener): the stored cards (request
 * type 38) are fetched, kept in the content provider, and the page bound to the type is told.
 */
public abstract class HomeActivityCallback extends BaseActivity implements BookingEventListener {
    /** The list page bound to each request type. */
    public final SparseArray<BookingEventCallback> listCallbacks = new SparseArray<>();
    /** Request types whose load is under way. */
    public final SparseBooleanArray loadsInProgress = new SparseBooleanArray();

    /** Loads the list of one request type: the stored cards (38) or the saved drivers (41). */
    public void triggerAction(int type, boolean clear) {
        if (type == 38) {
            loadsInProgress.put(type, true);
            new RequestController(this).doCardsListRequest(this, RequestController.getCRMLoginSecure(this), type);
        } else if (type == 41) {
            loadsInProgress.put(type, true);
            new RequestController(this).doDriversListRequest(this, RequestController.getCRMLoginSecure(this), type);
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
}
