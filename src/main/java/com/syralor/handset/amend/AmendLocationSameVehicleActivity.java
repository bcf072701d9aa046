/*
 * Shows the booked car again after an amend, with its original and new hire prices, and lets the
 * user keep it or pick another. readIntentExtras parses the vehicle JSON, and setupViews then
 * fills the car tile and the price texts from it and from the inherited amend. Keeping the car
 * sends a "selectCar" amend request, and handleResponse takes the reply as request type 70. When
 * the reply needs user confirmation, one or two currency format lookups run in turn before the
 * result screen opens with request code 53. Otherwise the amend goes back to the caller as JSON
 * with result code 1.
 */
package com.syralor.handset.amend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.AmendBookingOptions;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtraNew;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.ExtraInfoNew;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import io.reactivex.Single;

import unnamed.SchedulerHolder;
import unnamed.ThrowingConsumer;
import unnamed.CommonHelper;
import unnamed.MainScheduler;
import unnamed.TripStatusMapper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CurrencyConverter;
import unnamed.CurrencyHelper;
import unnamed.CurrencyRepository;
import unnamed.DisposableBag;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;
import unnamed.NetworkChecker;
import unnamed.CurrencyConsumer;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.SearchTextFormatter;
import unnamed.ImageRequest;

public class AmendLocationSameVehicleActivity extends AmendBaseActivity {
    public static final int DEFAULT_STEP = 0;
    /**
     * Filled by handleResponse from the still-available extras whose old amount is above zero.
     * When several match, the last one in the array wins. oldExtra picks the first currency lookup
     * and newExtra the second.
     */
    public ApiExtraNew oldExtra = null;
    public ApiExtraNew newExtra = null;
    /**
     * Format converted from the old extra's currency lookup in ExtraCurrencyConsumer.
     * LocationCurrencyConsumer later passes it as the first format to openAmendResult.
     */
    public Currency selectedCurrency;
    /**
     * Parsed from the "extra.same_vehicle" JSON in readIntentExtras. setupViews and
     * onActionSelected dereference it without a check, so that extra has to be present.
     */
    public ApiSearchVehicleInfo vehicles;
    /**
     * Built in handleResponse with only the reply's select car options copied into it. It is what
     * the result screen or the caller receives.
     */
    public AppAmend newAmend;
    /**
     * Created in setupViews with the booking reference and driver email. onActionSelected sends it
     * with the amend request and uses its reference for the cancel extra.
     */
    public BookingStore bookingStore;
    /**
     * The currency format lookups that open the result screen. Kept apart from disposable, which
     * every stop clears, so a lookup outlives a trip to the background and ends only at destroy.
     */
    private final DisposableBag formatLookups = new DisposableBag();

    @Override
    public final String getAnalyticsKey() {
        return "ChangeSameVehicle";
    }

    @Override
    public final String getAmendType() {
        return null;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_new_price;
    }

    @Override
    public final void handleResponse(int requestType, int error, Object data) {
        // The base handling runs first and showContent drops the loading state that onClick set.
        // Nothing further runs once the activity is destroyed or finishing, because this path
        // starts activities and finishes the screen.
        super.handleResponse(requestType, error, data);
        showContent();
        if (!isDestroyed() && !isFinishing()) {
            // Only request type 70 is handled here; every other type gets just the base handling.
            if (requestType == 70) {
                if (error != 0) {
                    // A non-zero error leaves the user on this screen, with a snackbar for the
                    // code.
                    HandsetUtils.showUnknownErrorSnackbar(this, error);
                } else {
                    AppAmend appAmend = (AppAmend) data;
                    // A fresh AppAmend is used, so only the select car options of the reply are
                    // carried forward.
                    newAmend = new AppAmend();
                    AmendBookingOptions selectCar = appAmend.getSelectCar();
                    newAmend.setAmendOptions(selectCar);
                    if (appAmend.getSelectCar().isUserConfirmationRequired()) {
                        ExtraInfoNew[] amendExtraInfo = newAmend.getAmendOptions().getLocalExtraOptions()
                                .getExtrasStillAvailable();

                        // Each match overwrites the pair. With extras A (old amount 0), B (15) and
                        // C (5), C's old and new info are kept.
                        for (ExtraInfoNew extra : amendExtraInfo) {
                            if (extra.getOldExtraInfo() != null &&
                                    extra.getOldExtraInfo().getExtra().getAmount() > 0) {
                                oldExtra = extra.getOldExtraInfo();
                                newExtra = extra.getNewExtraInfo();
                            }
                        }
                        // No paid old extra means no currency formats are needed, so the result
                        // screen opens at once with null formats.
                        if (oldExtra != null) {
                            Context applicationContext = getApplicationContext();
                            String currency = oldExtra.getPrice().getCurrency();
                            // The stored format for the old extra's currency is used, else the
                            // code's plain format. The result is
                            // handled on the main thread, and any error still opens the result
                            // screen, with null formats.
                            ConsumerSingleObserver<CurrencyFormat> formatObserver = new ConsumerSingleObserver<>(
                                    new ExtraCurrencyConsumer(), new LocationErrorConsumer());
                            new CurrencyRepository(applicationContext).fetchFormat(currency)
                                    .observeOn(MainScheduler.get())
                                    .subscribe(formatObserver);
                            // The observer is also a disposable. It goes into formatLookups so
                            // onDestroy can end it.
                            formatLookups.add(formatObserver);
                        } else {
                            // Same outcome as a failed lookup: both formats null.
                            openAmendResult(null, null, newAmend);
                        }
                    } else {
                        // No confirmation step: the amend is serialized under "extra.app_amend"
                        // and returned with result code 1, the code onActivityResult also passes
                        // upward.
                        showContent();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("extra.app_amend", new Gson().toJson(newAmend));
                        setResult(1, resultIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Both formats may be null, from the no-extra and error paths, or the same object when both
     * extras share a currency. Request code 53 returns through onActivityResult.
     */
    public final void openAmendResult(Currency currencyFormat, Currency bookingCurrencyFormat, AppAmend appAmend) {
        showContent();
        Intent intent = createIntentWithCurrencies(this, trip, appAmend, currencyFormat, bookingCurrencyFormat);
        startActivityForResult(intent, 53);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.activity_preload_amend_location_same_vehicle;
    }

    @Override
    public final void setupViews() {
        // The shared bottom bar is hidden; this screen uses its own two buttons.
        findViewById(R.id.amendBottomBar).setVisibility(View.GONE);
        bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
        SameCarView sameCarView = findViewById(R.id.sameCarTile);
        // Converts the API vehicle and its additional info into the search model that the tile
        // fields are read from.
        Vehicle vehicle = VehicleConverter
                .convertApiVehicleToSearchVehicle(vehicles.getVehicleInfo(), vehicles.getAdditionalInfo());
        boolean isPayLocal = vehicle.getmPackage().getmIsPayLocal();

        // Fill the same car tile with the vehicle's details
        Vehicle.Package vehiclePackage = vehicle.getmPackage();
        Review review = vehiclePackage.getReview();
        // A missing review or a non-numeric rank gives 0, which later hides the rank view. For
        // example, "3" gives 3 and "n/a" gives 0.
        int ratingsRank = review != null && StringUtils.isNumeric(review.getRatingsRank())
                ? Integer.parseInt(review.getRatingsRank()) : 0;
        String ratingsScore = review != null ? review.getRatingsScore() : "";
        String supplierImage200 = vehiclePackage.getSupplierImage200();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) sameCarView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // These are the standard Android xhdpi, hdpi, mdpi and ldpi dpi values, and they get the
        // plain supplier URL. Any other density, for example 480 or 213, gets the 200 image.
        String supplierImageUrl = densityDpi == 320 || densityDpi == 240 || densityDpi == 160 || densityDpi == 120
                ? vehiclePackage.getmSupplierImageUrl() : supplierImage200;
        String carName = vehiclePackage.getmName();
        String supplierAddress = vehicle.getSupplierAddress();
        String supplierDropAddress = vehicle.getSupplierDropAddress();
        String carImageNewExtraLarge = vehiclePackage.getCarImageNewExtraLarge();
        String carImageNewLarge = vehiclePackage.getCarImageNewLarge();
        String carType = vehiclePackage.getmCarType();
        String numberSeats = vehiclePackage.getmNumberSeats();
        String numberDoors = vehiclePackage.getmNumberDoors();
        boolean airConditioned = vehiclePackage.ismAirConditioned();
        String transmission = vehiclePackage.getmTransmission();
        String fuelType = vehiclePackage.getmFuelType();
        String plOnAirportType = vehiclePackage.getPlOnAirportType();
        boolean cancellationFree = vehicle.getmPackage().isCancellationFree();
        boolean amendFree = vehicle.getmPackage().isAmendFree();
        // The label is the car name, a space and the localized "or similar" text. For the name
        // "Fiat 500" (8 chars), chars 0 to 8 are bold. The light colour and the 0.8 size start at
        // 9, skipping the space, and run to the end.
        String carNameLabel = CommonHelper.concat3(carName, " ",
                sameCarView.getResources().getString(R.string.androidp_preload_orSimilar));
        SpannableString carNameSpan = new SpannableString(carNameLabel);
        carNameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, carName.length(), 0);
        carNameSpan.setSpan(new ForegroundColorSpan(sameCarView.getResources().getColor(R.color.rc_text_color_light)),
                carName.length() + 1, carNameLabel.length(), 0);
        carNameSpan.setSpan(new RelativeSizeSpan(0.8F), carName.length() + 1, carNameLabel.length(), 0);
        sameCarView.makeText.setText(carNameSpan);
        // Supplier addresses show only for pay-local packages. The drop-off address also needs a
        // non-empty value, otherwise it is hidden.
        if (isPayLocal) {
            sameCarView.findViewById(R.id.supplier_address_container).setVisibility(View.VISIBLE);
            sameCarView.supplierAddressView.setText(supplierAddress);
            sameCarView.supplierAddressView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(supplierDropAddress)) {
                sameCarView.supplierDropAddressView.setText(supplierDropAddress);
                sameCarView.supplierDropAddressView.setVisibility(View.VISIBLE);
            } else {
                sameCarView.supplierDropAddressView.setVisibility(View.GONE);
            }
        } else {
            sameCarView.supplierAddressView.setVisibility(View.GONE);
            sameCarView.supplierDropAddressView.setVisibility(View.GONE);
            sameCarView.findViewById(R.id.supplier_address_container).setVisibility(View.GONE);
        }
        // The placeholder is set first so a failed or blank image load still leaves a picture.
        sameCarView.vehicleImage.setImageResource(R.drawable.search_placeholder);
        // Higher density screens get the extra large car image
        String carImageUrl = sameCarView.getResources().getDisplayMetrics().density > 1.5
                ? carImageNewExtraLarge : carImageNewLarge;
        if (!StringUtils.isBlank(carImageUrl)) {
            ImageRequest carImageRequest = ImageLoader.get().load(carImageUrl);
            carImageRequest.placeholder(R.drawable.search_placeholder);
            carImageRequest.into(sameCarView.vehicleImage, null);
        }
        // Only the first carType.length() chars are bolded, which covers the car type when the
        // formatted string starts with it.
        String carTypeLabel = HandsetUtils.formatMarkup(HandsetUtils.formatString(sameCarView.getContext(),
                R.string.androidp_preload_x_car_with, new String[]{carType}));
        SpannableString carTypeSpan = new SpannableString(carTypeLabel);
        carTypeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, carType.length(), 0);
        sameCarView.typeText.setText(carTypeSpan);
        // Builds text such as "5 seats | 4 doors" from the counts and the localized words.
        String seatsAndDoors = numberSeats + " " + sameCarView.getResources().getString(R.string.androidp_preload_seats)
                + " | " + numberDoors + " " + sameCarView.getResources().getString(R.string.androidp_preload_doors);
        sameCarView.seatsText.setText(seatsAndDoors);
        sameCarView.airConIconView.setVisibility(airConditioned ? View.VISIBLE : View.GONE);
        sameCarView.airConTextView.setVisibility(airConditioned ? View.VISIBLE : View.GONE);
        sameCarView.transmissionText.setText(transmission);
        String fuelText = SearchTextFormatter.getFuelPolicyLabel(fuelType, sameCarView.getResources());
        // With no fuel label, INVISIBLE rather than GONE keeps the row's space in the layout.
        if (!StringUtils.isEmpty(fuelText)) {
            sameCarView.fuelText.setText(fuelText);
            sameCarView.fuelText.setVisibility(View.VISIBLE);
            sameCarView.fuelIconView.setVisibility(View.VISIBLE);
        } else {
            sameCarView.fuelText.setVisibility(View.INVISIBLE);
            sameCarView.fuelIconView.setVisibility(View.INVISIBLE);
        }
        sameCarView.locationText.setText(
                SearchTextFormatter.getLocationTypeText(sameCarView.getContext(), plOnAirportType, isPayLocal));
        // Free cancellation takes priority. The free amendments text shows only when cancellation
        // is not free.
        if (cancellationFree) {
            sameCarView.freeCancellationView.setText(R.string.androidp_preload_freeCancellationShort);
            sameCarView.freeCancellationView.setVisibility(View.VISIBLE);
        } else if (amendFree) {
            sameCarView.freeCancellationView.setText(R.string.androidp_preload_freeAmendments);
            sameCarView.freeCancellationView.setVisibility(View.VISIBLE);
        } else {
            sameCarView.freeCancellationView.setVisibility(View.GONE);
        }
        sameCarView.supplierLogo.setImageDrawable(null);
        if (!StringUtils.isBlank(supplierImageUrl)) {
            ImageRequest logoRequest = ImageLoader.get().load(supplierImageUrl);
            // The logo is resized to 76 by 39 dp in pixels. At density 2.0 that is 152 by 78.
            int logoWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76.0F,
                    sameCarView.getResources().getDisplayMetrics());
            int logoHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0F,
                    sameCarView.getResources().getDisplayMetrics());
            logoRequest.data.resize(logoWidth, logoHeight);
            logoRequest.into(sameCarView.supplierLogo, null);
        }
        // A rank of 0, from a missing or non-numeric value, hides the rank view.
        if (ratingsRank > 0) {
            sameCarView.ratingsRankView.setVisibility(View.VISIBLE);
            sameCarView.ratingsRankView.setText(NetworkChecker.ratingRankText(ratingsRank, sameCarView.getContext()));
        } else {
            sameCarView.ratingsRankView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(ratingsScore)) {
            // For score "8.4" the label is "8.4 / 10". Only the first 3 chars get the 1.5 size and
            // the body text appearance.
            String scoreLabel = CommonHelper.concat(ratingsScore, " / 10");
            SpannableString scoreSpan = new SpannableString(scoreLabel);
            scoreSpan.setSpan(new RelativeSizeSpan(1.5F), 0, ratingsScore.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpan.setSpan(new TextAppearanceSpan(sameCarView.getContext(), R.attr.textBody), 0,
                    ratingsScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sameCarView.ratingText.setText(scoreSpan);
            sameCarView.ratingText.setVisibility(View.VISIBLE);
        } else {
            sameCarView.ratingText.setVisibility(View.GONE);
        }

        Button keepSelectedCar = findViewById(R.id.keepSelectedCar);
        keepSelectedCar.setOnClickListener(this);

        Button changeCar = findViewById(R.id.btnChangeCar);
        changeCar.setOnClickListener(this);

        TextView priceText = findViewById(R.id.originalPriceText);
        TextView newPriceText = findViewById(R.id.newPriceText);
        String newCarHireCharge = amend.getAmendOptions().getBasketPrices()
                .getFormattedNewCarHireCharge();
        String oldCarHireCharge = amend.getAmendOptions().getBasketPrices()
                .getFormattedOriginalCarHireCharge();
        // With a display currency, both prices wait for a rate lookup run on the io scheduler and
        // delivered on the main thread. CurrencyConsumer sets the texts on success. On error, the
        // handler below falls back to the booking currency format, exactly like the else branch.
        if (amend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency() != null) {
            Single<Currency> currencyRequest = CurrencyHelper.getCurrencyFromRates(this,
                    amend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency())
                    .subscribeOn(SchedulerHolder.io)
                    .observeOn(MainScheduler.get());
            ConsumerSingleObserver<Currency> observer = new ConsumerSingleObserver<>(new CurrencyConsumer(this, priceText,
                    oldCarHireCharge, newPriceText, newCarHireCharge, vehicle), new ThrowingConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Currency bookingCurrencyFormat = amend.getAmendOptions().getBookingCurrencyFormat();
                            setOriginalPriceText(priceText, oldCarHireCharge, bookingCurrencyFormat);
                            setPriceText(newPriceText, newCarHireCharge, bookingCurrencyFormat, vehicle);
                        }
                    });
            currencyRequest.subscribe(observer);
            // Held in disposable rather than formatLookups, so this lookup ends when the screen
            // stops.
            disposable.add(observer);
        } else {
            Currency bookingCurrencyFormat = amend.getAmendOptions().getBookingCurrencyFormat();
            setOriginalPriceText(priceText, oldCarHireCharge, bookingCurrencyFormat);
            setPriceText(newPriceText, newCarHireCharge, bookingCurrencyFormat, vehicle);
        }
        TextView keepSameCarText = findViewById(R.id.keepSameCarText);
        TextView priceWillGoUp = findViewById(R.id.priceWillGoUpText);
        // Only a strictly higher new charge counts as going up. Equal charges take the "for less"
        // and "will go down" texts.
        if (amend.getAmendOptions().getBasketPrices().getNewCarHireCharge()
                > amend.getAmendOptions().getBasketPrices().getOriginalCarHireCharge()) {
            keepSameCarText
                    .setText(R.string.androidp_preload_amend_keep_same_car);
            priceWillGoUp
                    .setText(R.string.androidp_preload_amend_however_price_will_go_up);
        } else {
            keepSameCarText.setText(
                    R.string.androidp_preload_amend_keep_same_car_for_less);
            priceWillGoUp
                    .setText(R.string.androidp_preload_amend_price_will_go_down);
        }
    }

    @Override
    public final void readIntentExtras(Intent _intent) {

        super.readIntentExtras(_intent);
        // The vehicle JSON is read from getIntent(), not from the passed intent.
        Intent intent = getIntent();
        String sameVehicle = intent.getStringExtra("extra.same_vehicle");

        Gson son = new Gson();
        vehicles = son.fromJson(sameVehicle, ApiSearchVehicleInfo.class);
    }

    public final void setPriceText(TextView priceText, String newCarHireCharge, Currency format, Vehicle vehicle) {
        // The approx label is appended only when three things hold: the "showApproxLabel"
        // experiment is on, some extra is payable at pickup (above 0), and the vehicle's
        // drive-away price is approximate. The result is then the formatted price, a space and the
        // localized approx text.
        String priceWithoutApproxLabel = CurrencyFormatter.
                formatPrice(newCarHireCharge, format);
        if (AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments()
                .isEnabled("showApproxLabel") && amend.getAmendOptions().getBasketPrices().getTotalExtraToPayAtPickup() > 0 && vehicle.getmPackage().getmPrice()
                .getDriveAwayPriceApproximate()) {
            StringBuilder priceWithApproxLabel = new StringBuilder(priceWithoutApproxLabel).append(" ")
                    .append(getString(R.string.androidp_preload_pricing_text_approx));
            priceText.setText(priceWithApproxLabel.toString());
        } else {
            priceText.setText(priceWithoutApproxLabel);
        }
    }

    /**
     * Callers pass the original charge here. The label rule depends on the basket's original
     * drive-away flag rather than on the vehicle.
     */
    public final void setOriginalPriceText(TextView priceText, String newCarHireCharge, Currency format) {
        String priceWithoutApproxLabel = CurrencyFormatter.
                formatPrice(newCarHireCharge, format);
        // The flag is checked for null before it is unboxed, so a missing value means no label
        // rather than an exception.
        if (AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments()
                .isEnabled("showApproxLabel") && amend.getAmendOptions().getBasketPrices().getOriginalDriveAwayPriceApproximate() != null && amend.getAmendOptions()
                .getBasketPrices().getOriginalDriveAwayPriceApproximate()) {
            StringBuilder priceWithApproxLabel = new StringBuilder(priceWithoutApproxLabel).append(" ")
                    .append(getString(R.string.androidp_preload_pricing_text_approx));
            priceText.setText(priceWithApproxLabel.toString());
        } else {
            priceText.setText(priceWithoutApproxLabel);
        }
    }

    @Override
    public final void onActionSelected(String action) {
        VehicleInfo vehicleInfo = vehicles.getVehicleInfo();
        // Both flags are set before the request because their values are sent with it.
        amend.setChangesMade(true);
        amend.getAmendOptions().setRebookRequired(true);
        AmendedSearch basket = amend.getAmendOptions().getBasket();
        Location pickUpLocation = basket.getPickUpLocation();
        // The basket's own location objects are updated in place with the pick-up and drop-off
        // dates taken from the basket.
        pickUpLocation.setTimeDate(basket.getPickUpDate());
        Location dropOffLocation = basket.getDropOffLocation();
        dropOffLocation.setTimeDate(basket.getDropOffDate());
        Extra extra = null;
        // A cancel extra is built only when CommonHelper.getCurrentDer returns a value; otherwise
        // null is sent.
        if (CommonHelper.getCurrentDer(amend) != null) {
            extra = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
        }
        // Sends the kept car's vehicle info with every amend extra, the driver info mapped from
        // the basket, the flight number and the "selectCar" action. handleResponse reads
        // getSelectCar from the reply.
        requestController
                .doAppAmendRequest(this, pickUpLocation, dropOffLocation,
                        vehicleInfo,
                        TripBookingMapper.getAllAmendExtras(amend), extra,
                        TripBookingMapper
                                .mapDriverInfo(basket),
                        basket.getFlightNumber(), bookingStore, "selectCar",
                        amend.isChangesMade(),
                        amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Change car opens AmendVehicleActivity with request code 55. Keep shows loading and
        // starts the amend request, and showContent in handleResponse ends that loading state.
        if (id == R.id.btnChangeCar) {
            Intent intent = createIntent(this, AmendVehicleActivity.class, trip, amend);
            startActivityForResult(intent, 55);
        } else if (id == R.id.keepSelectedCar) {
            showLoading();
            onActionSelected(null);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the base destroy so any format lookup still running cannot open the
        // result screen afterwards.
        formatLookups.clear();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from either child screen (53 or 55) is passed straight to this screen's
        // caller and this screen closes. Other codes go to the base handling.
        if (resultCode == 1) {
            setResult(1, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the old extra's format lookup. If the new extra uses another currency, a second
     * lookup follows; the check ignores case, so "EUR" and "eur" count as the same. Otherwise the
     * result screen opens with the one format as both arguments.
     */
    public class ExtraCurrencyConsumer implements ThrowingConsumer<CurrencyFormat> {

        @Override
        public void accept(CurrencyFormat result) throws Exception {
            Currency selectedCurrency = new CurrencyConverter().convert(result);
            AmendLocationSameVehicleActivity.this.selectedCurrency = selectedCurrency;
            if (!selectedCurrency.getCode().equalsIgnoreCase(newExtra.getPrice().getCurrency())
                    ) {
                Context applicationContext = getApplicationContext();
                String currency = newExtra.getPrice().getCurrency();
                ConsumerSingleObserver<CurrencyFormat> formatObserver = new ConsumerSingleObserver<>(
                        new LocationCurrencyConsumer(), new LocationErrorConsumer());
                new CurrencyRepository(applicationContext).fetchFormat(currency)
                        .observeOn(MainScheduler.get())
                        .subscribe(formatObserver);
                formatLookups.add(formatObserver);
            } else {
                selectedCurrency = AmendLocationSameVehicleActivity.this.selectedCurrency;
                openAmendResult(selectedCurrency, selectedCurrency, newAmend);

            }

        }
    }

    /**
     * Handles the second lookup, for the new extra's currency. The result screen opens with the
     * stored old format first and this new format second.
     */
    private class LocationCurrencyConsumer implements ThrowingConsumer<CurrencyFormat> {

        @Override
        public void accept(CurrencyFormat result) throws Exception {
            Currency selectedCurrencyNew = new CurrencyConverter().convert(result);
            openAmendResult(AmendLocationSameVehicleActivity.this.selectedCurrency,
                    selectedCurrencyNew, newAmend);

        }
    }

    /**
     * Shared by both lookups. Any failure still opens the result screen, just without currency
     * formats.
     */
    private class LocationErrorConsumer implements ThrowingConsumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            openAmendResult(null, null, newAmend);
        }
    }
}
