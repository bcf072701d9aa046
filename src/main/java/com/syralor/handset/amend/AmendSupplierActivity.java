/*
 * Runs the change-supplier step of a booking amendment. setupViews builds a BookingStore from the
 * trip's reference and driver email, sets amendStep to 1 and sends a "changeSupplier" request
 * through onActionSelected. handleResponse reads a request-code-70 reply as a supplier list while
 * amendStep is 1, showing the similar vehicles, or a dialog when none come back. Any other
 * amendStep makes it read the reply as a select-car answer, which either returns the amendment to
 * the caller or first looks up currency formats and then opens the result screen. onActivityResult
 * passes result code 1 from either child screen back up the chain.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendBookingOptions;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtraNew;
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
import unnamed.ConfirmDialogFragment;
import unnamed.CurrencyConverter;
import unnamed.CurrencyRepository;
import unnamed.HandsetUtils;
import unnamed.MainScheduler;
import unnamed.ThrowingConsumer;
import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;
import unnamed.TripStatusMapper;

public class AmendSupplierActivity extends AmendBaseActivity implements View.OnClickListener, SupplierListAdapter.SupplierListListener {
    public StickyListHeadersListView listView;
    public ApiSearchVehicleInfo[] similarVehicles;
    public VehicleInfo vehicleInfo;
    public BookingStore bookingStore;
    /**
     * supplierAmend holds the change-supplier reply; selectCarAmend wraps only the select-car
     * options, and is what openAmendResult and the returned JSON carry.
     */
    public AppAmend supplierAmend, selectCarAmend;
    /**
     * Static, so one value is shared by every instance of this screen; handleResponse uses it to
     * choose between the supplier-list and select-car readings of a code-70 reply.
     */
    public static int amendStep;
    public Currency selectedCurrency;
    /**
     * Set true by showNoSimilarCars and false when a list is built; onActivityResult then finishes
     * this screen for any child result other than 1.
     */
    public boolean noSimilarCars = false;
    /**
     * oldExtra and newExtra come from an extras-still-available entry whose old amount is above
     * zero; their price currencies decide which currency formats are fetched.
     */
    public ApiExtraNew oldExtra = null;
    public ApiExtraNew newExtra = null;

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_supplier;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_change_supplier;
    }

    @Override
    public final String getAmendType() {
        return "amendOptions";
    }

    @Override
    public final void setupViews() {
        // Loading stays on screen until handleResponse calls showContent.
        showLoading();

        String changeCar = getString(R.string.androidp_preload_see_all_cars);
        continueButton.setText(changeCar);
        continueButton.setOnClickListener(this);
        // The booked vehicle's info, sent with every request from onActionSelected.
        vehicleInfo = amend.getAmendOptions().getVehicleInfo();
        listView = (StickyListHeadersListView) findViewById(R.id.sticky_list);
        bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
        // Must be set before the request goes out so that the reply is read as the supplier list.
        amendStep = 1;
        onActionSelected("changeSupplier");
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeSupplier";
    }

    @Override
    public void onClick(View v) {
        // The continue button, labelled as seeing all cars, opens the change-car screen with
        // request code 55; its outcome comes back through onActivityResult.
        if (v.getId() == continueButton.getId()) {
            final Intent intent = createIntent(this, AmendVehicleActivity.class, trip, amend);
            startActivityForResult(intent, 55);
        }
    }

    @Override
    public final void onLeftClicked(int i) {

    }

    @Override
    public final void onActionSelected(String action) {
        AmendedSearch basket = amend.getAmendOptions().getBasket();
        Location pickUpLocation = basket.getPickUpLocation();
        pickUpLocation.setTimeDate(basket.getPickUpDate());
        Location dropOffLocation = basket.getDropOffLocation();
        dropOffLocation.setTimeDate(basket.getDropOffDate());

        Extra extra = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            extra = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), AmendSupplierActivity.this, bookingStore.getBookingRef());
        }
        requestController.doAppAmendRequest(this, pickUpLocation, dropOffLocation, vehicleInfo, TripBookingMapper.getAllAmendExtras(amend), extra, TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(),
                bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());

    }

    @Override
    public final void handleResponse(int requestCode, int responseStatus, final Object data) {
        showContent();
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Only request code 70 is handled; any other code just clears loading.
        switch (requestCode) {
            case 70:
                if (amendStep == 1) {
                    if (responseStatus == 0) {
                        // A null reply goes to the no-similar-cars dialog, the same as an empty
                        // vehicle array.
                        supplierAmend = (AppAmend) data;
                        if (supplierAmend != null) {
                            similarVehicles = supplierAmend.getChangeSupplier().getSimilarVehicles();
                            ArrayList vehicles = new ArrayList<>();
                            if (similarVehicles.length > 0) {
                                noSimilarCars = false;
                                for (ApiSearchVehicleInfo item : similarVehicles) {
                                    vehicles.add(VehicleConverter.convertApiVehicleToSearchVehicle(item.getVehicleInfo(), item.getAdditionalInfo()));
                                }
                                // the currently booked vehicle always comes first
                                vehicles.add(0, VehicleConverter.convertApiVehicleToSearchVehicle(amend.getAmendOptions().getVehicleInfo(), amend.getAmendOptions().getAdditionalInfo()));
                                // For example, three similar vehicles give a list of four, with
                                // the booked one at index 0; the adapter formats prices with the
                                // booking's currency format.
                                SupplierListAdapter adapter = new SupplierListAdapter(vehicles, this, amend.getAmendOptions().getBookingCurrencyFormat(), this);
                                listView.setAdapter(adapter);
                            } else {
                                showNoSimilarCars();
                            }
                        } else {
                            showNoSimilarCars();
                        }
                    } else {
                        // A non-zero status shows an error snackbar carrying that status and
                        // builds no list.
                        HandsetUtils.showUnknownErrorSnackbar(this, responseStatus);
                    }
                } else {

                    if (responseStatus == 0) {
                        final AppAmend appAmend = (AppAmend) data;
                        selectCarAmend = new AppAmend();
                        AmendBookingOptions selectCar = appAmend.getSelectCar();
                        selectCarAmend.setAmendOptions(selectCar);

                        // When the user must confirm, currencies are resolved and the result
                        // screen opens; otherwise the amendment goes straight back to the caller.
                        if (appAmend.getSelectCar().isUserConfirmationRequired()) {

                            ExtraInfoNew[] extrasStillAvailableArray = selectCarAmend.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable();
                            // Later matching entries overwrite earlier ones, so the last entry
                            // whose old amount is above zero wins; with old amounts 0 and 2, the
                            // entry with 2 is used.
                            for (ExtraInfoNew extraStillAvailable : extrasStillAvailableArray) {
                                if (extraStillAvailable.getOldExtraInfo() != null && extraStillAvailable.getOldExtraInfo().getExtra().getAmount() > 0) {
                                    oldExtra = extraStillAvailable.getOldExtraInfo();
                                    newExtra = extraStillAvailable.getNewExtraInfo();
                                }
                            }

                            // With no such entry the result screen opens without currencies.
                            if (oldExtra != null) {
                                Context applicationContext = getApplicationContext();
                                String oldCurrencyCode = oldExtra.getPrice().getCurrency();
                                // Looks up the old extra's currency format (the one stored for its code, else the
                                // code's plain format). The result is delivered on the main thread.
                                new CurrencyRepository(applicationContext).fetchFormat(oldCurrencyCode)
                                        .observeOn(MainScheduler.get())
                                        .subscribe(new ConsumerSingleObserver<>(new SupplierActivityHolder(this) {
                                            // Turns the old extra's format into selectedCurrency,
                                            // then compares its code with the new extra's currency
                                            // ignoring case, so "EUR" and "eur" count as the same.
                                            // Equal codes open the result screen with that
                                            // currency as both old and new; different codes start
                                            // a second lookup for the new code.
                                            @Override
                                            public void accept(CurrencyFormat format) throws Exception {
                                                selectedCurrency = new CurrencyConverter().convert(format);
                                                if (!selectedCurrency.getCode().equalsIgnoreCase(newExtra.getPrice().getCurrency())) {
                                                    Context applicationContext = getApplicationContext();
                                                    String newCurrencyCode = newExtra.getPrice().getCurrency();
                                                    // Inside this callback, this is the holder rather
                                                    // than the activity, and the second lookup's success
                                                    // and error consumers are given it.
                                                    new CurrencyRepository(applicationContext).fetchFormat(newCurrencyCode)
                                                            .observeOn(MainScheduler.get())
                                                            .subscribe(new ConsumerSingleObserver<>(new SupplierCurrencyConsumer(this), new SupplierErrorConsumer(this)));
                                                } else {
                                                    openAmendResult(selectedCurrency, selectedCurrency);
                                                }
                                            }
                                        }, new ThrowingConsumer<Throwable>() {
                                            // A failed lookup of the old currency still opens the
                                            // result screen, with both currencies null.
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                openAmendResult(null, null);
                                            }
                                        }));
                            } else {
                                showContent();
                                openAmendResult(null, null);
                            }

                        } else {
                            // Serialises selectCarAmend with Gson under "extra.app_amend" and
                            // returns result code 1, the code a parent's onActivityResult
                            // forwards.
                            final Intent upgradeIntent = new Intent();
                            upgradeIntent.putExtra("extra.app_amend", new Gson().toJson(selectCarAmend));
                            setResult(1, upgradeIntent);
                            finish();
                        }
                    } else {
                        HandsetUtils.showUnknownErrorSnackbar(this, responseStatus);
                    }
                }
                break;
        }
    }

    /** The old currency's consumer: the consumers of the new currency's lookup read this screen from it. */
    public abstract static class SupplierActivityHolder implements ThrowingConsumer<CurrencyFormat> {
        public final AmendSupplierActivity activity;

        public SupplierActivityHolder(AmendSupplierActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Either currency may be null. The intent is built from selectCarAmend, so this must run only
     * after a select-car reply has set it; the result returns with request code 54.
     */
    public final void openAmendResult(Currency currencyOld, Currency currency) {
        showContent();
        Intent intent = AmendBaseActivity.createIntentWithCurrencies(this, trip, selectCarAmend, currencyOld, currency);
        startActivityForResult(intent, 54);
    }

    /**
     * The dialog is tagged with source 143, which onRightClicked uses to tell it apart; it is
     * handed to HandsetUtils.runOnHandler with this screen's fragment manager.
     */
    public final void showNoSimilarCars() {
        noSimilarCars = true;
        String title = getString(R.string.androidp_preload_amend_sorry);
        String subTitle = getString(R.string.androidp_preload_dont_have_similiar_cars);
        String negative = getResources().getString(R.string.androidp_preload_cancel);
        String pos = getResources().getString(R.string.androidp_preload_overlay_continue);
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(title, subTitle, negative, pos, 143, this);
        HandsetUtils.runOnHandler(this, confirmDialog, this.getSupportFragmentManager());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1) {
            setResult(1, intent);
            finish();
        } else if (noSimilarCars) {
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRightClicked(int source) {
        if (source == 143) {
            final Intent intent = createIntent(this, AmendVehicleActivity.class, trip, amend);
            startActivityForResult(intent, 55);
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
