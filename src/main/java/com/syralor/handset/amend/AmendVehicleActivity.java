/*
 * Runs the change-car step of a booking amendment. setupViews hides the continue button, sets step
 * to FIRST_STEP and sends a "changeCar" request; a code-70 reply at that step fills the list with
 * the same vehicle first, followed by all other vehicles, or posts a no-results message. At step 1
 * the reply is a select-car answer: either the amendment is returned as JSON with result code 1,
 * or currency formats are looked up through CurrencyCheckSuccess, CurrencyCheckError and
 * checkCurrencyAndProceed, whose observers go into the disposable bag, before the result screen
 * opens. Result code 1 from that screen is passed back to the caller.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendBookingOptions;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ApiExtraNew;
import com.syralor.handset.model.response.gson.ApiPrice;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.ExtraInfoNew;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CommonHelper;
import unnamed.CurrencyCheckError;
import unnamed.CurrencyCheckSuccess;
import unnamed.CurrencyConverter;
import unnamed.CurrencyRepository;
import unnamed.DisposableBag;
import unnamed.HandsetUtils;
import unnamed.MainScheduler;
import unnamed.NoResultsRunnable;
import unnamed.Observable3;
import unnamed.StringUtils;
import unnamed.TripBookingMapper;

public class AmendVehicleActivity extends AmendBaseActivity implements VehicleListAdapter.VehicleListListener {
    public ArrayList<ApiSearchVehicleInfo> vehicles;
    public VehicleInfo vehicleInfo;
    /**
     * Wraps only the select-car options from a step-1 reply; it is serialised or passed to the
     * result screen.
     */
    public AppAmend amend2;
    /**
     * Chooses how a code-70 reply is read: FIRST_STEP means a vehicle list and 1 means a
     * select-car answer; any other value ignores the reply.
     */
    public int step;
    public static final int FIRST_STEP = 0;
    public ApiExtraNew oldExtra = null;
    public ApiExtraNew newExtra = null;
    /**
     * Holds the old extra's currency once converted; checkCurrencyAndProceed compares its code
     * with the new extra's.
     */
    public Currency selectedCurrency;

    public StickyListHeadersListView listView;
    /**
     * True once the reply carried a same vehicle with vehicle info; tells the adapter that index 0
     * is that vehicle.
     */
    public boolean sameCarFound;

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_change_car;
    }

    @Override
    public final String getAmendType() {
        return null;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeCar";
    }

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_vehicle;
    }

    @Override
    public final void setupViews() {
        continueButton.setVisibility(View.GONE);
        listView = (StickyListHeadersListView) findViewById(R.id.sticky_list);
        // A fresh list on each setup; replies only add to it.
        vehicles = new ArrayList<>();
        vehicleInfo = amend.getAmendOptions().getVehicleInfo();
        step = FIRST_STEP;
        onActionSelected("changeCar");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onActionSelected(String action) {

        showLoading();
        final AmendedSearch basket = amend.getAmendOptions().getBasket();
        Location pickUpLocation = basket.getPickUpLocation();
        pickUpLocation.setTimeDate(basket.getPickUpDate());
        Location dropOffLocation = basket.getDropOffLocation();
        dropOffLocation.setTimeDate(basket.getDropOffDate());
        amend.setChangesMade(true);
        Extra extra = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            // The list holds the current DER as its single entry.
            ArrayList<ApiExtraNew> currentDers = new ArrayList<>();
            currentDers.add(amend.getAmendOptions().getDerOptions().getCurrentDer());
            ArrayList<Extra> extras = new ArrayList<>();
            if (currentDers.size() > 0) {
                for (ApiExtraNew currentDer : currentDers) {
                    Extra mapped;
                    // A null DER or a DER without an extra maps to nothing and is skipped.
                    if (currentDer != null) {
                        ApiExtra apiExtra = currentDer.getExtra();
                        ApiPrice price = currentDer.getPrice();
                        if (apiExtra != null) {
                            mapped = new Extra();
                            mapped.setmId(apiExtra.getId());
                            mapped.setmName(apiExtra.getName());
                            mapped.setmImageUrl(apiExtra.getImage());
                            mapped.setmComments(apiExtra.getComments());
                            mapped.setmNumber(apiExtra.getAmount());
                            mapped.setmMaxNumber(apiExtra.getQuantity());
                            if (price != null) {
                                // The numeric price is stored as text by string concatenation.
                                mapped.setmPrice("" + price.getPrice());
                                mapped.setmLocalCurrency(price.getCurrency());
                                mapped.setPricePerWhat(price.getPricePerWhat());
                            }
                            mapped.setAmended(currentDer.isAmended());
                            // the price's pre-payable flag wins over the extra's own one
                            mapped.setmIsDER(price != null
                                    ? !TextUtils.isEmpty(price.getPrePayable()) && StringUtils.isEqual(price.getPrePayable(), "Yes")
                                    : !TextUtils.isEmpty(apiExtra.getPrePayable())
                                    && StringUtils.isEqual(apiExtra.getPrePayable(), "Yes"));
                        } else {
                            mapped = null;
                        }
                    } else {
                        mapped = null;
                    }
                    if (mapped != null) {
                        extras.add(mapped);
                    }
                }
            }
            // The first mapped extra is sent only if its count is above zero; a DER with count 0
            // results in a null extra.
            Extra tmp = extras.isEmpty() ? null : extras.get(0);
            extra = (tmp != null && tmp.getmNumber() > 0) ? tmp : null;
        }

        // The constructor takes email first, then booking reference.
        BookingStore bookingStore = new BookingStore(trip.getBooking().getDriverInfo().getEmail(), trip.getBooking().getReference());
        // "changeCar" searches vehicles; any other action sends a select-vehicle request that also
        // carries the trip's current vehicle id.
        if (action.equals("changeCar")) {
            requestController.doAmendVehicleRequest(this, pickUpLocation, dropOffLocation, vehicleInfo, TripBookingMapper.getAllAmendExtras(amend), extra, TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());
        } else {
            requestController.doAppAmendSelectVehicleRequest(this, pickUpLocation, dropOffLocation, vehicleInfo, TripBookingMapper.getAllAmendExtras(amend), extra, TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), trip.getVehicleInfo().getVehicle().getId(), mRCApplication.getExperiments());
        }
    }

    @Override
    public final void handleResponse(int requestCode, int responseStatus, final Object data) {
        showContent();
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (requestCode == 70 && step == FIRST_STEP) {
            if (responseStatus == 0) {
                final AppAmend appAmend = (AppAmend) data;
                // A null reply or a reply without a change-car section posts the no-results text
                // through NoResultsRunnable on the UI thread.
                if (appAmend == null || appAmend.getChangeCar() == null) {
                    String noResults = getString(R.string.androidp_preload_noresults);
                    runOnUiThread(new NoResultsRunnable(AmendVehicleActivity.this, noResults));
                } else {
                    ApiSearchVehicleInfo sameVehicle = appAmend.getChangeCar().getSameVehicle();
                    // The list is built when the same vehicle has additional info or all-vehicles
                    // is non-empty. A same vehicle with additional info but no vehicle info, and
                    // no other vehicles, passes this test and gives the adapter an empty list.
                    if ((sameVehicle != null && sameVehicle.getAdditionalInfo() != null) || (appAmend.getChangeCar().getAllVehicles() != null && appAmend.getChangeCar().getAllVehicles().size() > 0)) {
                        if (sameVehicle != null && sameVehicle.getVehicleInfo() != null) {
                            // Inserted at index 0, so a same vehicle plus five others gives six
                            // entries with it first.
                            vehicles.add(0, sameVehicle);
                            sameCarFound = true;
                        }

                        if (appAmend.getChangeCar().getAllVehicles() != null) {
                            vehicles.addAll(appAmend.getChangeCar().getAllVehicles());
                        }

                        // The adapter also receives whether the supplier is payable locally,
                        // whether the booking is one-way, and the booking's currency format.
                        VehicleListAdapter adapter = new VehicleListAdapter(this, sameCarFound, vehicles,
                                this, trip.getVehicleInfo().getSupplier().isPayableLocally(),
                                trip.getBooking().isOneWayBooking(), amend.getAmendOptions().getBookingCurrencyFormat());
                        listView.setAdapter(adapter);
                    } else {
                        String noResults = getString(R.string.androidp_preload_noresults);
                        runOnUiThread(new NoResultsRunnable(AmendVehicleActivity.this, noResults));
                    }
                }
            } else {
                // A non-zero status shows an error snackbar with that status.
                HandsetUtils.showUnknownErrorSnackbar(this, responseStatus);
            }
        } else if (requestCode == 70 && step == 1) {
            if (responseStatus == 0) {
                AppAmend appAmend = (AppAmend) data;
                amend2 = new AppAmend();
                AmendBookingOptions selectCar = appAmend.getSelectCar();
                amend2.setAmendOptions(selectCar);

                // Without required confirmation the amendment goes straight back; with it,
                // currencies are resolved first.
                if (appAmend.getSelectCar().isUserConfirmationRequired()) {
                    ExtraInfoNew[] extrasStillAvailableArray = amend2.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable();
                    // Later matches overwrite earlier ones, so the last entry whose old amount is
                    // above zero supplies oldExtra and newExtra.
                    for (ExtraInfoNew extraStillAvailable : extrasStillAvailableArray) {
                        if (extraStillAvailable.getOldExtraInfo() != null && extraStillAvailable.getOldExtraInfo().getExtra().getAmount() > 0) {
                            oldExtra = extraStillAvailable.getOldExtraInfo();
                            newExtra = extraStillAvailable.getNewExtraInfo();
                        }
                    }

                    if (oldExtra != null) {
                        DisposableBag disposable = this.disposable;
                        Context applicationContext = getApplicationContext();
                        String currencyCode = oldExtra.getPrice().getCurrency();
                        // The format stored for the code, else the code's plain format, on the main thread.
                        Observable3<CurrencyFormat> currencyRequest = new CurrencyRepository(applicationContext).fetchFormat(currencyCode)
                                .observeOn(MainScheduler.get());
                        // The second constructor argument is 0 for the old currency's lookup;
                        // checkCurrencyAndProceed uses 1 for the new currency's.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CurrencyCheckSuccess(this, 0), new CurrencyCheckError(this, 0));
                        currencyRequest.subscribe(observer);
                        // The observer is added to the activity's disposable bag after
                        // subscribing.
                        disposable.add(observer);
                    } else {
                        // With no such entry the result screen opens without currencies.
                        openAmendResult(null, null, amend2);
                    }
                } else {
                    // Serialises amend2 under "extra.app_amend" with result code 1, the code the
                    // supplier screen forwards.
                    final Intent upgradeIntent = new Intent();
                    upgradeIntent.putExtra("extra.app_amend", new Gson().toJson(amend2));
                    setResult(1, upgradeIntent);
                    finish();
                }
            } else {
                HandsetUtils.showUnknownErrorSnackbar(this, responseStatus);
            }
        }
    }

    /**
     * Static, so it takes the screen explicitly. Converts the given format into selectedCurrency,
     * then compares its code with newExtra's currency ignoring case. Equal codes open the result
     * screen with that currency as both old and new; for example, old "USD" and new "GBP" differ,
     * so a lookup tagged 1 is started for "GBP". newExtra and amend2 must already be set by step-1
     * handling.
     */
    public static void checkCurrencyAndProceed(AmendVehicleActivity activity, CurrencyFormat format) {
        activity.selectedCurrency = new CurrencyConverter().convert(format);
        if (!activity.selectedCurrency.getCode().equalsIgnoreCase(activity.newExtra.getPrice().getCurrency())) {
            DisposableBag disposable = activity.disposable;
            Context applicationContext = activity.getApplicationContext();
            String currencyCode = activity.newExtra.getPrice().getCurrency();
            // The format stored for the code, else the code's plain format, on the main thread.
            Observable3<CurrencyFormat> currencyRequest = new CurrencyRepository(applicationContext).fetchFormat(currencyCode)
                    .observeOn(MainScheduler.get());
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CurrencyCheckSuccess(activity, 1), new CurrencyCheckError(activity, 1));
            currencyRequest.subscribe(observer);
            disposable.add(observer);
        } else {
            activity.openAmendResult(activity.selectedCurrency, activity.selectedCurrency, activity.amend2);
        }
    }

    /**
     * The amend parameter hides the inherited amend, so the intent carries the argument passed in;
     * the result returns with request code 55.
     */
    public final void openAmendResult(Currency currencyOld, Currency currency, AppAmend amend) {
        showContent();
        Intent intent = AmendBaseActivity.createIntentWithCurrencies(this, trip, amend, currencyOld, currency);
        startActivityForResult(intent, 55);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 1) {
            setResult(1, intent);
            finish();
        }
    }
}
