/*
 * Keeps session, booking, driver, location and feedback state in the default SharedPreferences,
 * and the bookings and token lists as encrypted strings in a SecureSPManager. Each list lives as
 * Gson JSON under a single key and is read back with one of the package's TypeToken subclasses.
 * Every preference write goes through one Editor created in the constructor, so changes staged by
 * one method are written by the next commit or apply from any method. saveNonCrmBooking ties three
 * stores together: the preference list of references, the trip content provider and the encrypted
 * bookings list.
 */
package com.syralor.handset.session;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.network.requests.TripFeedbackData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import unnamed.AppComponentHolder;
import unnamed.Logger2;
import unnamed.Session;
import unnamed.StringBuilders;
import unnamed.StringUtils;

public final class SPManager {
    public final Context context;
    /**
     * Shared by all preference writes here, so any commit or apply flushes every pending change
     * staged through it, not just the caller's.
     */
    public final Editor editor;
    public final SharedPreferences preferences;
    /**
     * Holds the bookings list and the token list, which are read and written as encrypted JSON
     * strings.
     */
    public final SecureSPManager secureStore;

    public SPManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
        this.secureStore = new SecureSPManager(context);
    }

    public final void clearLastRequestAt(int requestId) {
        String key = StringBuilders.of("lastRequestAt_", requestId).toString();
        Editor editor = this.editor;
        editor.remove(key);
        // commit writes synchronously, so the removal is on disk before the method returns.
        editor.commit();
    }

    /**
     * The key is "lastRequestAt_" followed by the id, e.g. "lastRequestAt_7" for id 7; apply
     * writes in the background, unlike the commit in clearLastRequestAt.
     */
    public final void putLastRequestAt(int requestId, long requestedAt) {
        this.editor.putLong("lastRequestAt_" + requestId, requestedAt).apply();
    }

    /**
     * Returns false and stores nothing when the list is null or empty or the first trip has no
     * content URI; otherwise only the first trip is saved.
     */
    public final boolean saveNonCrmBooking(TripList tripList, String pEmail) {
        if (tripList == null || tripList.getTrips() == null || tripList.getTrips().length <= 0) {
            return false;
        }
        Trip trip = tripList.getTrips()[0];
        Uri uri = TripContract.uriForTrip(trip);
        if (uri == null) {
            return false;
        }
        String reference = trip.getBooking().getReference();
        Logger2.log("SPManager", "putNonCRMBookingRef: " + reference);
        Gson gson = new Gson();
        Type type = new NonCrmBookingsType().getType();
        // Gson returns null for the empty default when nothing has been stored yet, hence the
        // fresh list below.
        ArrayList result = (ArrayList) gson.fromJson(this.preferences.getString("non_crm_bookings", ""), type);
        if (result == null) {
            result = new ArrayList();
        }
        // Saving the same reference twice keeps one entry.
        if (!result.contains(reference)) {
            result.add(reference);
        }
        String json = gson.toJson(result);
        Editor editor2 = this.editor;
        editor2.putString("non_crm_bookings", json);
        // Committed before the insert because getNonCrmBookings re-reads this preference, and the
        // content values must already include the new reference.
        editor2.commit();
        this.context.getContentResolver().insert(uri, TripContract.buildContentValues(trip, getNonCrmBookings()));
        // getBookings never returns null, so the search and add below need no null check.
        ArrayList<BookingStore> bookings = getBookings();
        Iterator<BookingStore> it = bookings.iterator();
        BookingStore booking = null;
        // Takes the first stored booking whose reference matches this trip and overwrites its
        // email; entries with a blank reference are passed over.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BookingStore element = it.next();
            if (!StringUtils.isBlank(element.getBookingRef())) {
                if (element.getBookingRef().equals(trip.getBooking().getReference())) {
                    booking = element;
                    booking.setEmail(pEmail);
                    break;
                }
            }
        }
        // No match: a new entry carrying the reference and email is appended.
        if (booking == null) {
            booking = new BookingStore();
            booking.setEmail(pEmail);
            booking.setBookingRef(trip.getBooking().getReference());
            bookings.add(booking);
        }
        // The whole list is serialized, encrypted and written back, replacing the previous value.
        secureStore.putEncryptedString("APISTORE_BOOKINGS_LIST", new Gson().toJson(bookings));
        return true;
    }

    /**
     * Missing or empty data gives a new, mutable empty list rather than null, so callers can add
     * to the result and store it back.
     */
    public final ArrayList<BookingStore> getBookings() {
        ArrayList<BookingStore> bookings = (ArrayList) new Gson().fromJson(this.secureStore.getDecryptedString("APISTORE_BOOKINGS_LIST"), new BookingsType().getType());
        return (bookings == null || bookings.size() <= 0) ? new ArrayList<>() : bookings;
    }

    /**
     * Unlike getBookings, this returns null when nothing has been stored.
     */
    public final List<String> getNonCrmBookings() {
        return (List) new Gson().fromJson(this.preferences.getString("non_crm_bookings", ""), new NonCrmBookingsListType().getType());
    }

    public final Session getTrackingSession() {
        String sessionId = this.preferences.getString("app_event_tracking_session_id", "");
        boolean reportedAsVisit = this.preferences.getBoolean("app_event_tracking_reported_as_visit", false);
        // An empty stored id gives a Session with a null id; a stored string that is not a UUID
        // makes UUID.fromString throw IllegalArgumentException.
        return new Session(TextUtils.isEmpty(sessionId) ? null : UUID.fromString(sessionId), reportedAsVisit);
    }

    public final int getLoyaltyLevel() {
        // 0 when no level has been stored; clearSession removes this key.
        return this.preferences.getInt("RC_USER_LOYALTY_LEVEL", 0);
    }

    /**
     * Creates a random UUID on the first call and commits it, so later calls return the same id
     * until the preferences are wiped.
     */
    public final String getUniqueId() {
        String uniqueId = this.preferences.getString("PREF_UNIQUE_ID", null);
        if (uniqueId != null) {
            return uniqueId;
        }
        UUID randomUUID = UUID.randomUUID();
        this.editor.putString("PREF_UNIQUE_ID", randomUUID.toString()).commit();
        return randomUUID.toString();
    }

    /**
     * A null session clears both keys; a session with a null id clears only the id but still
     * writes the visit flag, matching how getTrackingSession reads them.
     */
    public final void putTrackingSession(Session session) {
        Editor editor = this.editor;
        if (session == null) {
            editor.remove("app_event_tracking_session_id");
            editor.remove("app_event_tracking_reported_as_visit");
        } else {
            UUID uuid = (UUID) session.sessionId;
            if (uuid != null) {
                editor.putString("app_event_tracking_session_id", uuid.toString());
            } else {
                editor.remove("app_event_tracking_session_id");
            }
            editor.putBoolean("app_event_tracking_reported_as_visit", session.reportedAsVisit);
        }
        editor.commit();
    }

    public final void putRateAppState(int state) {
        Editor editor = this.editor;
        editor.putInt("RateAppState", state);
        editor.commit();
    }

    /**
     * Drops a stored entry with the same reference before appending, so the given booking ends up
     * last; the list is then re-encrypted.
     */
    public final void putBooking(BookingStore bookingStore) {
        ArrayList<BookingStore> bookings = getBookings();
        if (bookings.size() > 0) {
            for (int i = 0; i < bookings.size(); i++) {
                BookingStore storedBooking = bookings.get(i);
                // Stored entries with a null reference are never removed.
                if (storedBooking.getBookingRef() != null && storedBooking.getBookingRef().equals(bookingStore.getBookingRef())) {
                    bookings.remove(storedBooking);
                }
            }
        }
        bookings.add(bookingStore);
        this.secureStore.putEncryptedString("APISTORE_BOOKINGS_LIST", new Gson().toJson(bookings));
    }

    /**
     * Removing RC_IS_LOGGED_IN makes isLoggedIn false and getUserType 1, and the opt-in and
     * first-booking flags fall back to their defaults; PushEnabled, driver details and bookings
     * are kept.
     */
    public final void clearSession() {
        Editor editor = this.editor;
        String[] strArr = {"RC_LOGIN", "RC_IS_LOGGED_IN", "RC_USER_LOYALTY_LEVEL", "NotificationsOptInFirst", "NotificationsOptInSecond", "FirstBookingCreated"};
        // The bound 6 must match the array length whenever keys are added or removed.
        for (int i = 0; i < 6; i++) {
            editor.remove(strArr[i]);
        }
        editor.commit();
    }

    /** The user's push choice (the opt-in prompt's answer). */
    public final void setPushEnabled(boolean enabled) {
        this.editor.putBoolean("PushEnabled", enabled).commit();
    }

    public final boolean isPushEnabled() {
        return this.preferences.getBoolean("PushEnabled", false);
    }

    /** Notifications are switched off for the app in the system's settings. */
    public final boolean isPushBlocked() {
        return !NotificationManagerCompat.from(this.context).areNotificationsEnabled();
    }

    /** The opt-in prompt is still to be offered: its second screen has not been seen. */
    public final boolean shouldShowOptIn() {
        return !isSeondDialogShown();
    }

    public final boolean isFirstBookingComplete() {
        return this.preferences.getBoolean("FirstBookingCreated", false);
    }

    /**
     * shouldShowOptIn negates this, so clearing the key in clearSession makes the prompt due
     * again.
     */
    public final boolean isSeondDialogShown() {
        return this.preferences.getBoolean("NotificationsOptInSecond", false);
    }

    /** The first opt-in screen has not been answered yet. */
    public final boolean isInitialOptInPending() {
        // Defaults to true, so a fresh install or a cleared session counts as pending.
        return this.preferences.getBoolean("NotificationsOptInFirst", true);
    }

    /** Whether screen names show as toasts (dev settings' switch, "showScreenViews"). */
    public final boolean isShowScreenViews() {
        return this.preferences.getBoolean("showScreenViews", false);
    }

    public final boolean isLoggedIn() {
        // Only the key's presence counts, not its value, so even a stored false reads as logged
        // in.
        return this.preferences.contains("RC_IS_LOGGED_IN");
    }

    /** 2 for a signed-in member, 1 for a guest. */
    public final int getUserType() {
        return isLoggedIn() ? 2 : 1;
    }

    /** Writes the pending edits now, so that the preferences' listeners see them. */
    public final void notifyChanged() {
        this.editor.apply();
    }

    /**
     * Both entries must be present; a missing one makes toString throw NullPointerException.
     */
    public final void putCarLocation(HashMap<String, Double> carLatLon) {
        String lat = carLatLon.get("CAR_LOCATION_LAT").toString();
        String lon = carLatLon.get("CAR_LOCATION_LON").toString();
        Editor editor = this.editor;
        // Stored as strings, so getCarLocation parses them back with Double.parseDouble.
        editor.putString("CAR_LOCATION_LAT", lat);
        editor.putString("CAR_LOCATION_LON", lon);
        editor.commit();
    }

    /**
     * These keys must match getDriver's exactly, spelling included, or saved details read back as
     * null.
     */
    public final void putDriver(Driver driver) {
        String title = driver.getmTitle();
        Editor editor = this.editor;
        editor.putString("APISTORE_KEY_DRIVER_DETAIL_SAULTAION", title);
        editor.putString("APISTORE_KEY_DRIVER_DETAIL_FORENAME", driver.getmFirstName());
        editor.putString("APISTORE_KEY_DRIVER_DETAIL_SURNAME", driver.getmLastName());
        editor.putString("APISTORE_KEY_DRIVER_DETAIL_EMAIL", driver.getmEmail());
        editor.putString("APISTORE_KEY_DRIVER_DETAIL_PHONE", driver.getmPhoneNumber());
        editor.putInt("APISTORE_KEY_DRIVER_DETAIL_SALUTATION_INDEX", driver.getmTitleIndex());
        editor.commit();
    }

    /**
     * Like getBookings, an absent or empty list gives a new empty list rather than null.
     */
    public final ArrayList<String> getTokenList() {
        ArrayList<String> tokenList = (ArrayList) new Gson().fromJson(this.secureStore.getDecryptedString("STORE_TOKEN_LIST"), new TokenListType().getType());
        return (tokenList == null || tokenList.size() <= 0) ? new ArrayList<>() : tokenList;
    }

    public final void updateLastUpdateDate() {
        Editor editor = this.editor;
        editor.remove("LAST_UPDATE_DATE");
        editor.putLong("LAST_UPDATE_DATE", Calendar.getInstance().getTimeInMillis());
        editor.commit();
    }

    /**
     * The phone type is checked once and cached under has_telephony; later calls read only the
     * cached value.
     */
    public final boolean hasTelephony() {
        if (!this.preferences.contains("has_telephony")) {
            boolean hasTelephony = true;
            if (((TelephonyManager) this.context.getSystemService("phone")).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                hasTelephony = false;
            }
            Editor editor = this.editor;
            editor.putBoolean("has_telephony", hasTelephony);
            // apply updates the in-memory preferences at once, so the getBoolean below already
            // sees the new value.
            editor.apply();
        }
        return this.preferences.getBoolean("has_telephony", false);
    }

    /**
     * Removes an equal entry (by TripFeedbackData.equals) and, when pAdd is true, appends the
     * given one, so the same call both updates and deletes.
     */
    public final void putTripFeedback(TripFeedbackData pTripFeedbackData, boolean pAdd) {
        ArrayList<TripFeedbackData> tripFeedbackList = getTripFeedbacks();
        // Needed because getTripFeedbacks returns null when nothing is stored.
        if (tripFeedbackList == null) {
            tripFeedbackList = new ArrayList<>();
        }
        boolean feedbackFound = false;
        for (TripFeedbackData element : tripFeedbackList) {
            if (pTripFeedbackData.equals(element)) {
                feedbackFound = true;
            }
        }
        if (feedbackFound) {
            // List.remove(Object) also uses equals and drops the first equal element.
            tripFeedbackList.remove(pTripFeedbackData);
        }
        if (pAdd) {
            tripFeedbackList.add(pTripFeedbackData);
        }
        String json = new Gson().toJson(tripFeedbackList);
        Editor editor = this.editor;
        editor.putString("APISTORE_KEY_TRIP_FEEDBACKS", json);
        editor.commit();
    }

    /**
     * Returns null rather than an empty list when no feedback has been stored.
     */
    public final ArrayList<TripFeedbackData> getTripFeedbacks() {
        return (ArrayList) new Gson().fromJson(this.preferences.getString("APISTORE_KEY_TRIP_FEEDBACKS", ""), new TripFeedbacksType().getType());
    }

    /**
     * Records the booking reference once, then stores the feedback itself through putTripFeedback,
     * so each call updates both keys.
     */
    public final void putTripFeedbackSent(TripFeedbackData pTripFeedbackData) {
        String bookingRef = pTripFeedbackData.getBookingRef();
        Logger2.log("SPManager", "putTripFeedbackSentRef: " + bookingRef);
        Gson gson = new Gson();
        Type type = new TripFeedbackSentType().getType();
        ArrayList result = (ArrayList) gson.fromJson(this.preferences.getString("APISTORE_KEY_TRIP_FEEDBACKS_SENT", ""), type);
        if (result == null) {
            result = new ArrayList();
        }
        if (!result.contains(bookingRef)) {
            result.add(bookingRef);
        }
        String json = gson.toJson(result);
        Editor editor2 = this.editor;
        editor2.putString("APISTORE_KEY_TRIP_FEEDBACKS_SENT", json);
        editor2.commit();
        putTripFeedback(pTripFeedbackData, true);
    }

    public final boolean wasTripFeedbackSent(String pBookingRef) {
        Gson gson = new Gson();
        Type type = new TripFeedbackSentCheckType().getType();
        ArrayList result = (ArrayList) gson.fromJson(this.preferences.getString("APISTORE_KEY_TRIP_FEEDBACKS_SENT", ""), type);
        // False when nothing has been recorded; otherwise a plain contains check on the references
        // written by putTripFeedbackSent.
        boolean sent = result != null && result.contains(pBookingRef);
        Logger2.log("SPManager", StringBuilders.of("wasTripFeedbackSent: ", pBookingRef, " - ").append(sent).toString());
        return sent;
    }

    /**
     * Returns null unless both coordinates are stored, so callers never get a partial map.
     */
    public final HashMap<String, Double> getCarLocation() {
        HashMap<String, Double> carLatLon = null;
        String lat = this.preferences.getString("CAR_LOCATION_LAT", "25000.25");
        String lon = this.preferences.getString("CAR_LOCATION_LON", "25000.25");
        // The default 25000.25 marks an absent coordinate, so if either string equals it the map
        // is not built.
        if (!(lat.equals("25000.25") || lon.equals("25000.25"))) {
            carLatLon = new HashMap<>();
            // A stored string that is not a number makes parseDouble throw NumberFormatException.
            carLatLon.put("CAR_LOCATION_LAT", Double.parseDouble(this.preferences.getString("CAR_LOCATION_LAT", "25000.25")));
            carLatLon.put("CAR_LOCATION_LON", Double.parseDouble(this.preferences.getString("CAR_LOCATION_LON", "25000.25")));
        }
        return carLatLon;
    }

    /**
     * Always returns a Driver; fields never stored come back null, and the salutation index
     * defaults to 10.
     */
    public final Driver getDriver() {
        Driver driver = new Driver();
        driver.setmTitle(this.preferences.getString("APISTORE_KEY_DRIVER_DETAIL_SAULTAION", null));
        driver.setmFirstName(this.preferences.getString("APISTORE_KEY_DRIVER_DETAIL_FORENAME", null));
        driver.setmLastName(this.preferences.getString("APISTORE_KEY_DRIVER_DETAIL_SURNAME", null));
        driver.setmEmail(this.preferences.getString("APISTORE_KEY_DRIVER_DETAIL_EMAIL", null));
        driver.setmPhoneNumber(this.preferences.getString("APISTORE_KEY_DRIVER_DETAIL_PHONE", null));
        driver.setmTitleIndex(this.preferences.getInt("APISTORE_KEY_DRIVER_DETAIL_SALUTATION_INDEX", 10));
        return driver;
    }

    /**
     * Builds a Country holding only the code from the user manager's hello response; returns null
     * when there is no hello or getCOR() is null.
     */
    public final Country getCountry() {
        Hello hello;
        Country country = new Country();
        hello = AppComponentHolder.INSTANCE.get(this.context.getApplicationContext()).userManager().hello();
        if (hello == null || hello.getCOR() == null) {
            return null;
        }
        country.setmCode(hello.getCOR());
        return country;
    }

    /**
     * Null when nothing is stored; no method in this class writes this key.
     */
    public final ArrayList<String> getBalancePaid() {
        return (ArrayList) new Gson().fromJson(this.preferences.getString("APISTORE_KEY_BALANCE_PAID", ""), new BalancePaidType().getType());
    }

    /**
     * Returns null when nothing has been stored under this key.
     */
    public final ArrayList<String> getReenteredPayments() {
        return (ArrayList) new Gson().fromJson(this.preferences.getString("APISTORE_KEY_PAYMENT_REENTERED", ""), new ReenteredPaymentsType().getType());
    }
}
