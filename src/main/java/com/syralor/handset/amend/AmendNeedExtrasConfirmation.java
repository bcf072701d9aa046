/*
 * Lists, for a pending booking amendment, the extras whose price changes or which drop out, lets
 * the user mark priced rows for removal, then either sends the amendment or returns it flagged for
 * a rebook. setupViews must run first: it fills availableExtras and derExtras, whose amended flags
 * each row's button flips. On confirm, onClick checks those flags; if any is set, onActionSelected
 * zeroes the count of each flagged extra and sends the amend request, and handleResponse returns
 * the updated AppAmend as JSON with result code 1 for request code 70. If none is set, the
 * unchanged amendment goes back with rebookRequired set.
 */
package com.syralor.handset.amend;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ApiExtraNew;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.DerOptions;
import com.syralor.handset.model.response.gson.ExtraInfoNew;
import com.syralor.handset.model.response.gson.AmendBookingOptions.LocalExtraOptions;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.CommonHelper;
import unnamed.TripStatusMapper;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.ExtraResourceProvider;
import unnamed.TripBookingMapper;
import unnamed.StringUtils;

public class AmendNeedExtrasConfirmation extends AmendBaseActivity implements View.OnClickListener {

    public Button cancelButton;
    public Button confirmButton;
    public LinearLayout extrasContainer;
    /**
     * Extras the amend request is built from, keyed by mapped Extra id: the still-available extras
     * plus the other available ones; an entry's amended flag means the user chose to remove it.
     */
    public HashMap<String, Extra> availableExtras;
    /**
     * Holds at most one entry, the current DER mapped from the amendment, or is empty when there
     * is none; onActionSelected sends only its first value.
     */
    public HashMap<String, Extra> derExtras;
    /**
     * One flag for the whole screen; each row built resets it to true and copies it as that row's
     * starting state.
     */
    public boolean toggleState;

    @Override
    public final void onActionSelected(String action) {

        // Identifies the booking to the request by its reference and the driver's email.
        BookingStore bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
        AmendedSearch updatedBasket = amend.getAmendOptions().getBasket();
        Location pickUpLocation = updatedBasket.getPickUpLocation();
        // The basket keeps dates apart from locations, so each date is copied onto its location
        // before the locations are sent.
        pickUpLocation.setTimeDate(updatedBasket.getPickUpDate());
        Location dropOffLocation = updatedBasket.getDropOffLocation();
        dropOffLocation.setTimeDate(updatedBasket.getDropOffDate());
        // Always set here, so the request is always sent with changesMade true.
        amend.setChangesMade(true);
        // After setupViews the map holds at most one value, so the first value is the DER; an
        // empty or null map sends null.
        Extra newDer = derExtras != null && derExtras.values().size() > 0 ? (Extra) derExtras.values().toArray()[0] : null;
        ArrayList<Extra> selectedExtras = new ArrayList<>();
        selectedExtras.addAll(availableExtras.values());

        // A DER marked amended by its row button is sent with a count of 0 rather than dropped
        // from the request; the same is done for each extra below, and unmarked ones keep their
        // mapped count.
        if (newDer != null && newDer.isAmended()) {
            newDer.setmNumber(0);
        }
        RequestController requestController = this.requestController;
        VehicleInfo vehicleInfo = amend.getAmendOptions().getVehicleInfo();
        for (Extra extra : selectedExtras) {
            if (extra.isAmended()) {
                extra.setmNumber(0);
            }
        }

        requestController.doAppAmendRequest(this, pickUpLocation, dropOffLocation, vehicleInfo, selectedExtras, newDer, TripBookingMapper.mapDriverInfo(updatedBasket), updatedBasket.getFlightNumber(), bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());
    }

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_need_extras_confirmation;
    }

    @Override
    public final String getAmendType() {
        return null;
    }

    @Override
    public final void setupViews() {
        // The base layout's continue button is hidden because this screen acts through its own
        // cancel and confirm buttons.
        continueButton.setVisibility(View.GONE);

        extrasContainer = (LinearLayout) findViewById(R.id.need_extras_confirmation_extras_container);
        cancelButton = (Button) findViewById(R.id.need_extras_confirmation_cancel_button);
        confirmButton = (Button) findViewById(R.id.need_extras_confirmation_confirm_button);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        ArrayList<Extra> extras = new ArrayList<>();
        availableExtras = new HashMap<>();
        derExtras = new HashMap<>();
        ArrayList<ApiExtraNew> apiExtras = new ArrayList<>();
        // Still-available extras contribute their new info, so the mapped prices and ids come from
        // the amended quote.
        for (ExtraInfoNew extra : amend.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable()) {
            apiExtras.add(extra.getNewExtraInfo());
        }
        // Other available extras are added as they are, so both lists are mapped in one call.
        Collections.addAll(apiExtras, amend.getAmendOptions().getLocalExtraOptions().getOtherAvailableExtras());
        extras.addAll(TripStatusMapper.mapExtras(this, trip.getBooking().getReference(), apiExtras));
        // A later extra with the same id replaces an earlier one in the map.
        for (Extra extra : extras) {
            availableExtras.put(extra.getmId(), extra);
        }
        ArrayList<Extra> der = new ArrayList<>();
        // If toExtra yields null, derExtras stays empty and no DER is sent.
        if (CommonHelper.getCurrentDer(amend) != null) {
            Extra newDer = TripStatusMapper.toExtra(CommonHelper.getCurrentDer(amend), this, trip.getBooking().getReference());
            if (newDer != null) {
                der.add(newDer);
            }
        }
        for (Extra extra : der) {
            derExtras.put(extra.getmId(), extra);
        }

        DerOptions derOptions = amend.getAmendOptions().getDerOptions();
        // At most one DER row is added: a not-available row when the taken DER has no offer on the
        // new quote, otherwise a price row when the per-rental price rises or falls. Equal prices,
        // or a DER not currently taken, add nothing.
        if (derOptions.isCurrentlyTaken() && !derOptions.isAvailableOnCurrent()) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_extra_not_available, null);
            TextView title = (TextView) layout.findViewById(R.id.extra_not_available_title);
            TextView desc = (TextView) layout.findViewById(R.id.extra_not_available_description);
            title.setText(getString(R.string.androidp_preload_der_text_fullprotection));
            desc.setText(getString(R.string.androidp_preload_wouldnt_be_available));
            extrasContainer.addView(layout);
        } else if (derOptions.isCurrentlyTaken() && derOptions.getCurrentDer().getPrice().getPricePerRental() > derOptions.getPreviousDer().getPrice().getPricePerRental()) {
            extrasContainer.addView(createExtraRow(derOptions.getCurrentDer(),
                    getString(R.string.androidp_preload_would_cost_more),
                    CurrencyFormatter.formatPrice(derOptions.getPreviousDer().getPrice().getPricePerRental(),
                    amend.getAmendOptions().getBookingCurrencyFormat()),
                    CurrencyFormatter.formatPrice(derOptions.getCurrentDer().getPrice().getPricePerRental(),
                    amend.getAmendOptions().getBookingCurrencyFormat()),
                    derOptions.getPreviousDer().getPrice().getPricePerRental()));
        } else if (derOptions.isCurrentlyTaken() && derOptions.getCurrentDer().getPrice().getPricePerRental() < derOptions.getPreviousDer().getPrice().getPricePerRental()) {
            extrasContainer.addView(createExtraRow(derOptions.getCurrentDer(),
                    getString(R.string.androidp_preload_would_cost_less),
                    CurrencyFormatter.formatPrice(derOptions.getPreviousDer().getPrice().getPricePerRental(),
                    amend.getAmendOptions().getBookingCurrencyFormat()),
                    CurrencyFormatter.formatPrice(derOptions.getCurrentDer().getPrice().getPricePerRental(),
                    amend.getAmendOptions().getBookingCurrencyFormat()),
                    derOptions.getPreviousDer().getPrice().getPricePerRental()));
        }


        LocalExtraOptions localExtraOptions = amend.getAmendOptions().getLocalExtraOptions();
        // Dropped extras get an information row with no button and are not in availableExtras, so
        // the user cannot flag them.
        for (ApiExtra extra : localExtraOptions.getExtrasNoLongerAvailable()) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_extra_not_available, null);
            TextView title = (TextView) layout.findViewById(R.id.extra_not_available_title);
            TextView desc = (TextView) layout.findViewById(R.id.extra_not_available_description);
            title.setText(extra.getName());
            desc.setText(getString(R.string.androidp_preload_wouldnt_be_available));
            extrasContainer.addView(layout);

        }
        for (ExtraInfoNew extra : localExtraOptions.getExtrasStillAvailable()) {
            // Only a price change gets a row; an extra whose old and new prices compare equal as
            // doubles is kept without asking.
            if (extra.getOldExtraInfo().getPrice().getPrice() != extra.getNewExtraInfo().getPrice().getPrice()) {

                // For example old 10.0 and new 12.5 give a cost-more row; the old price is
                // formatted with currency and the new with newCurrency, so the two can differ.
                if (extra.getOldExtraInfo().getPrice().getPrice() < extra.getNewExtraInfo().getPrice().getPrice()) {
                    extrasContainer.addView(createExtraRow(extra.getNewExtraInfo(),
                            getString(R.string.androidp_preload_would_cost_more),
                            CurrencyFormatter.formatPrice(extra.getOldExtraInfo().getPrice().getPrice(), currency),
                            CurrencyFormatter.formatPrice(extra.getNewExtraInfo().getPrice().getPrice(), newCurrency),
                            extra.getOldExtraInfo().getPrice().getPrice()));
                } else if (extra.getOldExtraInfo().getPrice().getPrice() > extra.getNewExtraInfo().getPrice().getPrice()) {
                    extrasContainer.addView(createExtraRow(extra.getNewExtraInfo(),
                            getString(R.string.androidp_preload_would_cost_less),
                            CurrencyFormatter.formatPrice(extra.getOldExtraInfo().getPrice().getPrice(), currency),
                            CurrencyFormatter.formatPrice(extra.getNewExtraInfo().getPrice().getPrice(), newCurrency),
                            extra.getOldExtraInfo().getPrice().getPrice()));
                }

            }
        }
    }

    /**
     * Builds one priced row whose button toggles the removal flag of the matching extra; oldPrice
     * and newPrice are already formatted text, while oldPrice1 is the raw previous price and
     * decides only whether the old-price views show.
     */
    public final View createExtraRow(final ApiExtraNew apiExtra, String description, String oldPrice, String newPrice, double oldPrice1) {

        final View v = getLayoutInflater().inflate(R.layout.item_need_amend_extra, null);
        TextView titleView = (TextView) v.findViewById(R.id.need_amend_extra_title);
        TextView descriptionView = (TextView) v.findViewById(R.id.need_amend_extra_cost_desc);
        TextView oldPriceView = (TextView) v.findViewById(R.id.need_amend_extra_price_old);
        TextView oldPriceLabel = (TextView) v.findViewById(R.id.need_amend_extra_old_label);
        TextView price = (TextView) v.findViewById(R.id.need_amend_extra_price);
        final TextView actionButton = (TextView) v.findViewById(R.id.need_amend_extra_action_button);

        // Resetting the shared flag before copying it makes each row start in the remove state
        // whatever earlier rows did; the one-element array lets the click handler change this
        // row's own state.
        toggleState = true;
        final boolean[] rowState = {toggleState};
        // The tag carries the ApiExtraNew so the listener can look its id up in both maps.
        actionButton.setTag(apiExtra);
        updateActionLabel(actionButton, rowState[0]);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApiExtraNew extra = (ApiExtraNew) v.getTag();
                // An id present in neither map only changes the label.
                if (availableExtras.containsKey(extra.getExtra().getId())) {
                    // The flag is stored before the row's state flips, so a click while the label
                    // reads "remove" marks the extra amended and a second click clears it.
                    availableExtras.get(extra.getExtra().getId()).setAmended(rowState[0]);
                }
                if (derExtras.containsKey(extra.getExtra().getId())) {
                    derExtras.get(extra.getExtra().getId()).setAmended(rowState[0]);
                }
                rowState[0] = !rowState[0];
                updateActionLabel(actionButton, rowState[0]);
            }
        });

        Extra extra = TripBookingMapper.mapExtra(apiExtra.getExtra());
        ExtraResourceProvider insuranceModel = new ExtraResourceProvider(this, extra, true);

        // mapExtra converts the API extra first so ExtraResourceProvider can supply the title for
        // DER type ids "2" and "7"; any other extra uses its API name.
        titleView.setText(!StringUtils.isEqual(apiExtra.getExtra().getDerTypeId(), "2") && !StringUtils.isEqual(apiExtra.getExtra().getDerTypeId(), "7") ? apiExtra.getExtra().getName() : insuranceModel.title());
        descriptionView.setText(description);
        // A previous price of 0 or below hides both the old-price label and value, so an extra
        // that was free shows only its new price.
        if (oldPrice1 > 0.0d) {
            oldPriceView.setText(oldPrice);
        } else {
            oldPriceLabel.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
        }

        price.setText(newPrice);

        return v;
    }

    /**
     * True is each row's starting state and shows the remove label in grey; false shows the add
     * label in green. The span colours the whole text, including the X or + suffix.
     */
    public final void updateActionLabel(TextView actionLabel, boolean hasBeenClicked) {

        if (hasBeenClicked) {
            String buttonLabel = getString(R.string.androidp_preload_remove) + " X";
            SpannableString spannableString = new SpannableString(buttonLabel);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_grey_vibrant)), 0, buttonLabel.length(), 0);

            actionLabel.setText(spannableString);
        } else {
            String buttonLabel = getString(R.string.androidp_preload_add) + " +";
            SpannableString spannableString = new SpannableString(buttonLabel);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_green)), 0, buttonLabel.length(), 0);

            actionLabel.setText(spannableString);
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeChoice";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_please_make_a_choice;
    }

    @Override
    public final void handleResponse(int requestCode, int result, Object response) {
        // A reply arriving while the activity is closing is dropped, so no view or result is
        // touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Any nonzero result is an error: the loading view shown by onClick gives way to the
        // content and a snackbar, and the screen stays open so confirm can be pressed again.
        if (result != 0) {
            showContent();
            HandsetUtils.showUnknownErrorSnackbar(this, result);
            return;
        }
        // Only request code 70 is acted on; any other code with a zero result leaves the screen as
        // it is.
        if (requestCode == 70) {
            amend = (AppAmend) response;
            Intent resultMore = new Intent();
            // The amended booking goes back as JSON under extra.app_amend with result code 1, the
            // same shape the no-removal path in onClick uses.
            resultMore.putExtra("extra.app_amend", new Gson().toJson(amend));
            setResult(1, resultMore);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.need_extras_confirmation_cancel_button) {
            // Cancel closes without setting a result.
            finish();
            return;
        }
        if (id == R.id.need_extras_confirmation_confirm_button) {
            ArrayList<Extra> extras = new ArrayList<>();
            extras.addAll(availableExtras.values());
            // The first flagged extra in either map sends the request once and returns, so further
            // flags do not trigger a second send.
            for (Extra extra : extras) {
                if (extra.isAmended()) {
                    showLoading();
                    onActionSelected("amendOptions");
                    return;
                }
            }
            ArrayList<Extra> der = new ArrayList<>();
            der.addAll(derExtras.values());
            for (Extra d : der) {
                if (d.isAmended()) {
                    showLoading();
                    onActionSelected("amendOptions");
                    return;
                }
            }
            // Nothing was removed, so return to the previous screen asking for a rebook
            amend.getAmendOptions().setRebookRequired(true);
            // Same result shape as handleResponse, so the caller reads extra.app_amend on either
            // path.
            Intent resultMore = new Intent();
            resultMore.putExtra("extra.app_amend", new Gson().toJson(amend));
            setResult(1, resultMore);
            finish();
        }
    }
}
