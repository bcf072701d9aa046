/*
 * Collects a name and address in a form with text fields and country and state spinners.
 * bindBooking shows or hides the form and fills the country spinner from the booking's contract,
 * leaving the state spinner empty and hidden. The constructor sets AddressCountryListener on the
 * country spinner. validate checks the fields in screen order, marks invalid text fields with an
 * error and moves focus to the first failure. The getters read raw field text and map spinner
 * positions back into the countries array, so bindBooking with show true must run before
 * getCountry, getState or validate index it.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Country;
import com.syralor.network.response.State;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.AddressCountryListener;
import unnamed.ChangedFlagsKt;
import unnamed.StateUtils;

public class AddressView extends LinearLayout {
    public final MaterialEditText addressView;
    /**
     * Holds the adapter of the state spinner, not the country spinner; bindBooking creates it with
     * no items.
     */
    public ArrayAdapter<String> countryAdapter;
    public final MaterialSpinnerLayout countrySpinner;
    /**
     * Built in the same order as the country spinner's items, so a spinner position is an index
     * here; null until bindBooking runs with show true.
     */
    public Country[] countries;
    public final MaterialEditText firstNameView;
    public final MaterialEditText cityView;
    public final MaterialEditText lastNameView;
    public final MaterialSpinnerLayout stateSpinner;
    public final MaterialEditText zipView;

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_address, this, true);
        firstNameView = (MaterialEditText) view.findViewById(R.id.first_name_address_view);
        lastNameView = (MaterialEditText) view.findViewById(R.id.last_name_address_view);
        addressView = (MaterialEditText) view.findViewById(R.id.address);
        countrySpinner = (MaterialSpinnerLayout) view.findViewById(R.id.country);
        stateSpinner = (MaterialSpinnerLayout) view.findViewById(R.id.state);
        cityView = (MaterialEditText) view.findViewById(R.id.city);
        zipView = (MaterialEditText) view.findViewById(R.id.zip);
        countrySpinner.getSpinner().setOnItemSelectedListener(new AddressCountryListener(this));
    }

    /**
     * view is an optional companion view that is shown or hidden with the form; with show false
     * the booking is never read.
     */
    public final void bindBooking(Booking booking, View view, boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            countries = booking.getContract().getCountries();
            ArrayList<String> countryNames = new ArrayList<>();
            for (Country country : countries) {
                countryNames.add(country.getmName());
            }
            // This country adapter is a local rather than the countryAdapter field, and each call
            // replaces the spinner's previous adapter.
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, countryNames);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.getSpinner().setAdapter(countryAdapter);
            ArrayList<String> stateNames = new ArrayList<>();
            this.countryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, stateNames);
            this.countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.getSpinner().setAdapter(this.countryAdapter);
            // Every bind resets the state spinner to hidden with an empty adapter, dropping any
            // earlier state list.
            stateSpinner.setVisibility(View.GONE);
        } else {
            setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public final void addScrollOnFocus(View view, ScrollView scrollView) {
        view.setOnFocusChangeListener(new FocusScrollListener(this, scrollView, view));
    }

    public final boolean validate() {
        // Focus is cleared on every field first so the requestFocus calls below land on the first
        // invalid field in screen order.
        firstNameView.clearFocus();
        lastNameView.clearFocus();
        addressView.clearFocus();
        cityView.clearFocus();
        zipView.clearFocus();
        countrySpinner.clearFocus();
        stateSpinner.clearFocus();
        boolean isValid = true;
        boolean focused = false;
        String firstName = getFirstName();
        // A name fails if it contains a digit anywhere or is empty or only whitespace; for example
        // "Ann2" and "   " both fail, while "Ann Lee" passes.
        if (firstName.matches(".*\\d.*") || Pattern.matches("^\\s*$", firstName)) {
            firstNameView.setError(getContext().getString(R.string.androidp_preload_please_fill_in));
            firstNameView.requestFocus();
            focused = true;
            isValid = false;
        }
        String lastName = getLastName();
        if (lastName.matches(".*\\d.*") || Pattern.matches("^\\s*$", lastName)) {
            lastNameView.setError(getContext().getString(R.string.androidp_preload_please_fill_in));
            // Every invalid text field gets an error, but only the first failure takes focus;
            // isValid is already false whenever focused is true, so any failure makes validate
            // return false.
            if (!focused) {
                lastNameView.requestFocus();
                focused = true;
                isValid = false;
            }
        }
        if (!ChangedFlagsKt.isValidName(getAddress())) {
            addressView.setError(getContext().getString(R.string.androidp_preload_please_fill_in));
            if (!focused) {
                addressView.requestFocus();
                focused = true;
                isValid = false;
            }
        }
        // A position below zero means nothing is selected; the spinners take focus but get no
        // error text.
        if (countrySpinner.getSpinner().getSelectedItemPosition() < 0 && !focused) {
            countrySpinner.requestFocus();
            focused = true;
            isValid = false;
        }
        // This check only runs when no earlier field has taken focus. It reads the entry of
        // countries at the selected position, and asks for a state only where it has states.
        if (countrySpinner.getSpinner().getSelectedItemPosition() > 0 &&
            StateUtils.hasStates(countries[countrySpinner.getSpinner().getSelectedItemPosition()].getStatesArray()) &&
            stateSpinner.getSpinner().getSelectedItemPosition() <= 0 &&
            !focused) {
            // Example: a country at position 2 whose states array is not empty, with the state
            // spinner at position 0, takes focus here and makes validate return false; country
            // position 0 is never checked for states.
            stateSpinner.requestFocus();
            focused = true;
            isValid = false;
        }
        if (!ChangedFlagsKt.isValidName(getCity())) {
            cityView.setError(getContext().getString(R.string.androidp_preload_please_fill_in));
            if (!focused) {
                cityView.requestFocus();
                focused = true;
                isValid = false;
            }
        }
        if (!ChangedFlagsKt.isValidName(getZip())) {
            zipView.setError(getContext().getString(R.string.androidp_preload_please_fill_in));
            if (!focused) {
                zipView.requestFocus();
                focused = true;
                isValid = false;
            }
        }
        return isValid;
    }

    public String getAddress() {
        return addressView.getText().toString();
    }

    public String getCity() {
        return cityView.getText().toString();
    }

    public Country getCountry() {
        // -1 is the spinner's invalid position, and any other position indexes countries directly.
        return countrySpinner.getSpinner().getSelectedItemPosition() == -1 ? null : countries[countrySpinner.getSpinner().getSelectedItemPosition()];
    }

    public String getFirstName() {
        return firstNameView.getText().toString();
    }

    public String getLastName() {
        return lastNameView.getText().toString();
    }

    public State getState() {
        // Returns null when either spinner has no selection; otherwise the state position indexes
        // the selected country's states array, so the state spinner's items must follow that
        // array's order.
        if (countrySpinner.getSpinner().getSelectedItemPosition() == -1) {
            return null;
        }
        if (stateSpinner.getSpinner().getSelectedItemPosition() == -1) {
            return null;
        }
        int selectedCountryItemPosition = countrySpinner.getSpinner().getSelectedItemPosition();
        return countries[selectedCountryItemPosition].getStatesArray()[stateSpinner.getSpinner().getSelectedItemPosition()];
    }

    public String getZip() {
        return zipView.getText().toString();
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    public void setFirstName(String firstName) {
        firstNameView.setText(firstName);
    }

    public void setLastName(String lastName) {
        lastNameView.setText(lastName);
    }

    public void setZip(String zip) {
        zipView.setText(zip);
    }

    /**
     * setOnFocusChangeListener replaces any focus listener already set on these seven views.
     */
    public void setupScrolling(ScrollView scrollView) {
        addScrollOnFocus(firstNameView, scrollView);
        addScrollOnFocus(lastNameView, scrollView);
        addScrollOnFocus(addressView, scrollView);
        addScrollOnFocus(countrySpinner, scrollView);
        addScrollOnFocus(stateSpinner, scrollView);
        addScrollOnFocus(cityView, scrollView);
        addScrollOnFocus(zipView, scrollView);
    }
}
