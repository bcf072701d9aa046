/*
 * Lets the user change the pick-up and drop-off places, dates and times of an existing booking,
 * and then runs the amend requests. setupViews fills the calendars, text views and locations from
 * the amend basket. Date picks (onDatesSelected) and location results (onActivityResult) write
 * back into those same objects. onActionSelected sends the basket. handleResponse uses the static
 * amendStep to chain two requests: "changeLocationOrTimes" first and, if amendable, "amendOptions"
 * second, whose answer is returned to the caller as JSON. Values captured from the trip in
 * onCreate feed hasUnsavedChanges, which decides what back does.
 */
package com.syralor.handset.amend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.mapping.MapRootActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.Date;
import com.syralor.handset.model.response.gson.Location;

import java.text.DateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.ChangedFlagsKt;
import unnamed.CommonHelper;
import unnamed.DateRangeListener;
import unnamed.DateTimePickerFragment;
import unnamed.ConfirmDialogFragment;
import unnamed.FieldOptions;
import unnamed.HandsetUtils;
import unnamed.TimeSlotMode;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

public class AmendPickupDropoffActivity extends AmendBaseActivity
        implements DateRangeListener {

    /**
     * Set in onCreate from the app's store; copyPlaceToLocation uses it to pick the place id, and
     * it is passed to every location search intent.
     */
    public static boolean payLocal;
    /**
     * Defines the step of the amend flow we are in.
     * Step 0 = change location or times
     * Step 1 = amend options requested
     */

    public static int amendStep;
    /**
     * Both formats come from the device's locale and clock settings, so the same Calendar can show
     * differently on other devices.
     */
    public DateFormat dateFormat;
    public DateFormat timeFormat;
    public TextView pickUpDateView;
    public TextView dropOffDateView;
    public TextView pickUpTimeView;
    public TextView dropOffTimeView;
    /**
     * Taken from the basket in setupViews; location results are copied into these objects field by
     * field rather than replacing them.
     */
    public Location pickUpLocation;
    public Location dropOffLocation;
    public TextView dropOffLocationView;
    public TextView pickUpLocationView;
    /**
     * Null until a location is picked or openLocationPicker maps one from the matching Location.
     */
    public Place pickUpPlace;
    public Place dropOffPlace;
    /**
     * Built from the basket dates in setupViews, updated in onDatesSelected, and handed to both
     * the date picker and the map screen.
     */
    public Calendar pickUpCalendar;
    public Calendar dropOffCalendar;
    public DateTimePickerFragment datePickerDialog;
    /**
     * Stops a second picker opening while one is up; set in showDateTimePicker and cleared only in
     * onRetry.
     */
    public boolean datePickerShowing;
    /**
     * Booking values before any change, compared with the basket to detect unsaved changes.
     */
    public Location originalPickUpLocation;
    public Location originalDropOffLocation;
    public LocalDateTime originalPickUpDateTime;
    public LocalDateTime originalDropOffDateTime;
    // Whether free-text search is offered in the location search screen
    public static boolean freeTextSearchAllowed = true;

    /**
     * Transform a {@link Place} into the extended {@link Location}
     *
     * @param place to copy from
     * @param l     to populate details
     */
    public static void copyPlaceToLocation(Place place, Location l) {
        // Only these seven fields of l are overwritten, so anything else it holds, such as its
        // time and date, stays as it was; the id depends on payLocal, which onCreate must already
        // have set.
        l.setId(place.getId(payLocal));
        l.setName(place.getmName());
        l.setCity(place.getmCity());
        l.setCountry(place.getmCountry());
        l.setCommissionable(place.isCommissionable());
        l.setSupplier(place.getSupplier());
        l.setType(place.getmType());
    }

    /**
     * Each location container starts a search whose request code (9001 pick-up, 9002 drop-off) is
     * matched again in onActivityResult. The four date and time containers open one picker with
     * both calendars and differ only in the fragment tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dropoff_location_container:
                // Before any pick-up has been chosen, the drop-off search falls back to the
                // booking's original pick-up, not the basket's.
                Place place = (pickUpPlace == null ? TripBookingMapper.mapPlace(originalPickUpLocation)
                        : pickUpPlace);
                startActivityForResult(ChangedFlagsKt.buildLocationIntent(this, AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get(), payLocal, freeTextSearchAllowed, false, place,
                        9002),
                        9002);
                break;

            case R.id.pick_up_location_container:
                startActivityForResult(ChangedFlagsKt.buildLocationIntent(this, AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get(), payLocal, freeTextSearchAllowed, false, null,
                        9001),
                        9001);
                break;

            case R.id.dropoff_date_container:
                showDateTimePicker("dropoff-tag", pickUpCalendar, dropOffCalendar);
                break;

            case R.id.dropoff_time_container:
                showDateTimePicker("time_drop_off", pickUpCalendar, dropOffCalendar);
                break;

            case R.id.pick_up_date_container:
                showDateTimePicker("pickup-tag", pickUpCalendar, dropOffCalendar);
                break;

            case R.id.pick_up_time_container:
                showDateTimePicker("time_pick_up", pickUpCalendar, dropOffCalendar);
                break;

            case R.id.back:
                // Loading is shown on both paths. With changes the amend is re-sent as
                // "changeLocationOrTimes" from step 0, so handleResponse runs the full two-step
                // check again; without changes the screen just closes.
                showLoading();
                if (hasUnsavedChanges()) {
                    // Restart the process
                    amendStep = 0;
                    onActionSelected("changeLocationOrTimes");
                } else {
                    finish();
                    HandsetUtils.hideKeyboard(this);
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public final void setupViews() {
        // The basket's amend options, basket and both dates must be non-null here, or the lines
        // below fail.
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);


        pickUpCalendar = amend.getAmendOptions().getBasket().getPickUpDate().getCalendar();
        dropOffCalendar = amend.getAmendOptions().getBasket().getDropOffDate().getCalendar();

        pickUpDateView = (TextView) findViewById(R.id.pick_up_date);
        pickUpDateView.setText(dateFormat.format(pickUpCalendar.getTime()));

        dropOffDateView = (TextView) findViewById(R.id.dropoff_date);
        dropOffDateView.setText(dateFormat.format(dropOffCalendar.getTime()));

        pickUpTimeView = (TextView) findViewById(R.id.pick_up_time);
        pickUpTimeView.setText(timeFormat.format(pickUpCalendar.getTime()));

        dropOffTimeView = (TextView) findViewById(R.id.dropoff_time);
        dropOffTimeView.setText(timeFormat.format(dropOffCalendar.getTime()));

        pickUpLocation = amend.getAmendOptions().getBasket().getPickUpLocation();
        dropOffLocation = amend.getAmendOptions().getBasket().getDropOffLocation();
        pickUpLocationView = (TextView) findViewById(R.id.pick_up_location_text);
        // Text is "name, city, country", and Java concatenation prints a null part as the word
        // null; the map result branch in onActivityResult instead leaves out a null city.
        pickUpLocationView.setText(pickUpLocation.getName() + ", " + pickUpLocation.getCity()
                + ", " + pickUpLocation.getCountry());
        dropOffLocationView = (TextView) findViewById(R.id.dropoff_location_text);
        dropOffLocationView.setText(dropOffLocation.getName() + ", " + dropOffLocation.getCity()
                + ", " + dropOffLocation.getCountry());

        // Taps on these containers reach onClick; other ids fall through to the base class.
        findViewById(R.id.pick_up_date_container).setOnClickListener(this);
        findViewById(R.id.dropoff_date_container).setOnClickListener(this);
        findViewById(R.id.pick_up_time_container).setOnClickListener(this);
        findViewById(R.id.dropoff_time_container).setOnClickListener(this);
        findViewById(R.id.pick_up_location_container).setOnClickListener(this);
        findViewById(R.id.dropoff_location_container).setOnClickListener(this);
    }

    @Override
    public final void handleResponse(int requestCode, int responseVO, Object data) {
        showContent();
        if ((isDestroyed() || isFinishing()) || requestCode != 70) {
            return;
        }

        if (responseVO == 0) {
            AppAmend appAmend = (AppAmend) data;
            Gson gson = new Gson();
            if (amendStep == 0) {
                if (appAmend != null) {
                    // Read before the amendable check, so getChangeLocationOrTimes must be
                    // non-null whenever appAmend is.
                    ApiSearchVehicleInfo alternativeOption = appAmend.getChangeLocationOrTimes().getSameVehicle();

                    if (appAmend.getChangeLocationOrTimes().isAmendable()) {
                        // Request the amend options for the new locations and times
                        amendStep = 1;
                        onActionSelected("amendOptions");
                    } else {
                        if (alternativeOption != null && alternativeOption.getVehicleInfo() != null) {
                            // The answer's basket is priced with the offered car: the New price screen shows it.
                            Intent intent = createIntent(AmendPickupDropoffActivity.this, AmendLocationSameVehicleActivity.class, trip, appAmend);
                            // The offered vehicle travels as a JSON string, and request 53's
                            // result is forwarded by onActivityResult.
                            intent.putExtra("extra.same_vehicle", new Gson().toJson(alternativeOption));
                            startActivityForResult(intent, 53);
                        } else {
                            // Event type 143 sends the dialog's right-button press to
                            // onRightClicked, which opens vehicle selection.
                            HandsetUtils.runOnHandler(AmendPickupDropoffActivity.this,
                                    ConfirmDialogFragment.newInstance
                                            (getString(R.string.androidp_preload_amend_sorry),
                                                    getString(R.string.androidp_preload_dont_have_similiar_cars),
                                                    getString(R.string.androidp_preload_cancel),
                                                    getString(R.string.androidp_preload_overlay_continue),
                                                    143, this),
                                    getSupportFragmentManager());
                        }
                    }
                }

            } else {
                // Step 1: the answer replaces amend and goes back to the caller under
                // "extra.app_amend" with result code 1, the same code onActivityResult forwards
                // from child screens.
                amend = appAmend;
                Intent intent = new Intent();
                intent.putExtra("extra.app_amend", gson.toJson(amend));
                setResult(1, intent);
                finish();
            }

        } else {

            HandsetUtils.showUnknownErrorSnackbar(this, responseVO);

        }

    }

    @Override
    public final void onLeftClicked(int eventType) {

    }

    @Override
    public final void onRightClicked(int eventType) {
        // 143 comes from the no-similar-cars dialog. 144 comes from the discard-changes dialog,
        // and it calls the base back handling directly so the unsaved-changes check in
        // onBackPressed is not run again.
        switch (eventType) {
            case 143:
                Intent intent = createIntent(AmendPickupDropoffActivity.this, AmendVehicleActivity.class, trip, amend);
                startActivityForResult(intent, 53);
                break;
            case 144:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public final void onRetry() {
        // Clears the guard so the next tap on a date or time container can open a picker.
        datePickerShowing = false;
    }

    @Override
    public final void onDatesSelected(DateTime startDate, DateTime endDate) {
        // Each end is written three ways: its calendar, a basket Date and the views. For a start
        // of month 3, day 5 at 14:30, the Date gets month 3, day 5, hour 14 and minute 30. Joda
        // months run 1 to 12 and are passed on unchanged, and seconds are dropped.
        pickUpCalendar.setTime(startDate.toDate());
        Date d = new Date(startDate.getYear(), startDate.getMonthOfYear(), startDate.getDayOfMonth());
        d.setHour(startDate.getHourOfDay());
        d.setMinute(startDate.getMinuteOfHour());
        amend.getAmendOptions().getBasket().setPickUpDate(d);
        pickUpDateView.setText(dateFormat.format(pickUpCalendar.getTime()));

        dropOffCalendar.setTime(endDate.toDate());
        d = new Date(endDate.getYear(), endDate.getMonthOfYear(), endDate.getDayOfMonth());
        d.setHour(endDate.getHourOfDay());
        d.setMinute(endDate.getMinuteOfHour());
        amend.getAmendOptions().getBasket().setDropOffDate(d);
        dropOffDateView.setText(dateFormat.format(dropOffCalendar.getTime()));

        pickUpTimeView.setText(timeFormat.format(startDate.toDate()));
        dropOffTimeView.setText(timeFormat.format(endDate.toDate()));
        datePickerDialog.dismiss();
    }

    @Override
    public final void onCancel() {
        datePickerDialog.dismiss();
    }

    /**
     * Before sending, the basket's dates are copied onto its locations because the request takes
     * locations that carry their own times. changesMade is set true on every send. Booking
     * reference and email are added only when trip exists, and the current protection is sent as a
     * cancel extra when present.
     */
    @Override
    public final void onActionSelected(String type) {
        showLoading();
        AmendedSearch basket = amend.getAmendOptions().getBasket();
        Location pUpL = basket.getPickUpLocation();
        pUpL.setTimeDate(basket.getPickUpDate());
        Location dOffL = basket.getDropOffLocation();
        dOffL.setTimeDate(basket.getDropOffDate());

        amend.setChangesMade(true);
        BookingStore bookingStore = new BookingStore();
        if (trip != null) {
            bookingStore.setBookingRef(trip.getBooking().getReference());
            bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
        }

        Extra currentDer = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            currentDer = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
        }

        requestController.doAppAmendRequest(this, pUpL, dOffL, amend.getAmendOptions().getVehicleInfo(),
                TripBookingMapper.getAllAmendExtras(amend), currentDer,
                TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), bookingStore, type,
                amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(),
                mRCApplication.getExperiments()
        );
    }

    @Override
    public final String getAmendType() {
        // The same type the back button uses when restarting at step 0.
        return "changeLocationOrTimes";
    }

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_pickup_dropoff;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // trip is used without a null check, so the base onCreate must have set it. These
        // originals never change afterwards.
        payLocal = AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get().isPayLocal();
        originalPickUpLocation = trip.getBooking().getPickUpLoc();
        originalDropOffLocation = trip.getBooking().getDropOffLoc();
        originalPickUpDateTime = trip.getBooking().getPickUpLoc().getLocalDateTime();
        originalDropOffDateTime = trip.getBooking().getDropOffLoc().getLocalDateTime();
    }

    public final boolean hasUnsavedChanges() {
        // Locations count as equal when their names match ignoring case, and times when the
        // LocalDateTime values are equal. One differing field is enough: moving only the drop-off
        // time makes sameDropOffTime false, so the method returns true.
        boolean samePickUpLocation = originalPickUpLocation.getName().equalsIgnoreCase(amend.getAmendOptions().getBasket().getPickUpLocation().getName());
        boolean sameDropOffLocation = originalDropOffLocation.getName().equalsIgnoreCase(amend.getAmendOptions().getBasket().getDropOffLocation().getName());
        boolean samePickUpTime = originalPickUpDateTime.equals(amend.getAmendOptions().getBasket().getPickUpDate().getLocalDateTime());
        boolean sameDropOffTime = originalDropOffDateTime.equals(amend.getAmendOptions().getBasket().getDropOffDate().getLocalDateTime());
        return !(samePickUpTime && sameDropOffTime && samePickUpLocation && sameDropOffLocation);
    }

    public final void showDateTimePicker(String tag, Calendar pickUp, Calendar dropOff) {
        // While the guard is set, further taps do nothing. The dates go to the fragment as one
        // serializable FieldOptions under "key.dates", and the tag tells it which field was
        // tapped.
        if (!datePickerShowing) {
            datePickerShowing = true;
            FieldOptions<Calendar, Calendar> dates = new FieldOptions<>(pickUp, dropOff);
            datePickerDialog = new DateTimePickerFragment();
            Bundle b = new Bundle();
            b.putSerializable("key.dates", dates);
            datePickerDialog.setArguments(b);
            datePickerDialog.show(getSupportFragmentManager(), tag);

        }
    }

    public final void openLocationPicker(int reqId, TimeSlotMode searchType) {
        // Any exception from the Play services check counts as maps being unavailable.
        boolean mapsAPIAvailable;
        try {
            mapsAPIAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                    == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            mapsAPIAvailable = false;
        }
        boolean disableMapSearch;
        // 2 = drop-off search
        if (reqId == 2) {
            // Request 2 always searches drop-off whatever was passed in, and only there is map
            // search turned off when Play services are missing; pick-up always keeps it.
            searchType = TimeSlotMode.DROPOFF;
            disableMapSearch = mapsAPIAvailable ? false : true;
        } else {
            disableMapSearch = false;
        }

        // Missing places are mapped from the current locations so the map screen always gets both
        // ends.
        if (dropOffPlace == null)
            dropOffPlace = TripBookingMapper.mapPlace(dropOffLocation);
        if (pickUpPlace == null)
            pickUpPlace = TripBookingMapper.mapPlace(pickUpLocation);

        Intent intent = MapRootActivity.createIntent(this, payLocal, searchType, disableMapSearch, false, pickUpPlace, dropOffPlace, pickUpCalendar,
                dropOffCalendar);

        startActivityForResult(intent, 543);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 53 forwards a child's result code 1 and its data to this screen's caller; any
        // other code from it is ignored.
        switch (requestCode) {
            case 53:
                if (resultCode == 1) {
                    setResult(1, data);
                    finish();
                }
                break;

            case 9001: {
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the intent and its "PICKED_LOCATION" place must be present.
                    Place overriddenLocation = data.getParcelableExtra("PICKED_LOCATION");
                    // If the search asked to hide free text, it stays allowed only when payLocal
                    // is true; otherwise it is allowed again. For example, hidden with payLocal
                    // false gives false for later searches.
                    freeTextSearchAllowed = (data.getBooleanExtra("hideFreeTextSearch", false) ? payLocal : true);
                    // A city or downtown pick is too broad to use, so the map picker opens to
                    // choose an exact spot, with session data flagged until its result arrives as
                    // 543.
                    if (!overriddenLocation.isCity() && !overriddenLocation.isDownTown()) {
                        copyPlaceToLocation(overriddenLocation, pickUpLocation);
                        pickUpPlace = overriddenLocation;
                        pickUpLocationView.setText(pickUpLocation.getName() + ", " + pickUpLocation.getCity()
                                + ", " + pickUpLocation.getCountry());
                    } else {
                        AppState.setBookingSessionData(this, new BookingSessionData(true));
                        pickUpPlace = overriddenLocation;
                        openLocationPicker(1, TimeSlotMode.PICKUP);
                    }
                }
                break;
            }
            case 9002: {
                if (resultCode == RESULT_OK) {
                    Place overriddenLocation = data.getParcelableExtra("PICKED_LOCATION");
                    if (!overriddenLocation.isCity() && !overriddenLocation.isDownTown()) {
                        copyPlaceToLocation(overriddenLocation, dropOffLocation);
                        dropOffLocationView.setText(dropOffLocation.getName() + ", " + dropOffLocation.getCity()
                                + ", " + dropOffLocation.getCountry());
                    } else {
                        AppState.setBookingSessionData(this, new BookingSessionData(true));
                        dropOffPlace = overriddenLocation;
                        openLocationPicker(2, TimeSlotMode.DROPOFF);
                    }
                }
                break;
            }
            case 543: {
                // Session data is cleared for every map result, cancelled ones included. The
                // "search-type" extra decides which end is overwritten, and without it nothing
                // changes.
                AppState.setBookingSessionData(this, null);
                if (resultCode == RESULT_OK) {
                    Place overriddenLocation = data.getParcelableExtra("selected-place");

                    if (data.hasExtra("search-type")) {
                        switch ((TimeSlotMode) data.getSerializableExtra("search-type")) {
                            case PICKUP:
                                copyPlaceToLocation(overriddenLocation, pickUpLocation);
                                pickUpLocationView.setText(pickUpLocation.getName() +
                                        (pickUpLocation.getCity() != null ? (", " + pickUpLocation.getCity()) : "") +
                                        ", " + pickUpLocation.getCountry());
                                break;
                            case DROPOFF:
                                copyPlaceToLocation(overriddenLocation, dropOffLocation);
                                dropOffLocationView.setText(dropOffLocation.getName() +
                                        (dropOffLocation.getCity() != null ? (", " + dropOffLocation.getCity()) : "") +
                                        ", " + dropOffLocation.getCountry());
                                break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {

        // With changes a confirm dialog appears, and its right button (event 144) leaves through
        // onRightClicked; otherwise back proceeds at once.
        if (hasUnsavedChanges()) {
            HandsetUtils.runOnHandler(AmendPickupDropoffActivity.this,
                    ConfirmDialogFragment.newInstance
                            ("", getString(R.string.androidp_preload_discard_changes_desc),
                                    getString(R.string.androidp_preload_cancel),
                                    getString(R.string.androidp_preload_discard),
                                    144, this),
                    getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_amend_pickup_and_dropoff;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeLocationOrDates";
    }
}
