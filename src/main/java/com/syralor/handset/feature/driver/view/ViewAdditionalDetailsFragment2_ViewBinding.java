package com.syralor.handset.feature.driver.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.adyen.threeds2.R;

import unnamed.hf6;

/**
 * Binds the views to the fragment's fields and routes four buttons' clicks to onItemClicked.
 * unbind() undoes both and may run only once.
 */
public class ViewAdditionalDetailsFragment2_ViewBinding implements Unbinder {
    public ViewAdditionalDetailsFragment2 target;

    public View doneButtonView;

    public View addressView;

    public View drivingView;

    public View passportView;

    public ViewAdditionalDetailsFragment2_ViewBinding(ViewAdditionalDetailsFragment2 target, View source) {
        this.target = target;
        target.textViewAddressLine1 = hf6.c(source, R.id.textViewAddressLine1, "field 'textViewAddressLine1'", TextView.class);
        target.textViewPostCode = hf6.a(hf6.b(source, "field 'textViewPostCode'", R.id.textViewPostCode), R.id.textViewPostCode, "field 'textViewPostCode'", TextView.class);
        target.textViewAddressCityCountry = hf6.a(hf6.b(source, "field 'textViewAddressCityCountry'", R.id.textViewAddressCityCountry), R.id.textViewAddressCityCountry, "field 'textViewAddressCityCountry'", TextView.class);
        target.imageViewWarningAddress = hf6.a(hf6.b(source, "field 'imageViewWarningAddress'", R.id.imageViewWarningAddress), R.id.imageViewWarningAddress, "field 'imageViewWarningAddress'", ImageView.class);
        target.textViewDrivingLicenseNumber = hf6.a(hf6.b(source, "field 'textViewDrivingLicenseNumber'", R.id.textViewDrivingLicenseNumber), R.id.textViewDrivingLicenseNumber, "field 'textViewDrivingLicenseNumber'", TextView.class);
        target.textViewDrivingLicenseExpiry = hf6.a(hf6.b(source, "field 'textViewDrivingLicenseExpiry'", R.id.textViewDrivingLicenseExpiry), R.id.textViewDrivingLicenseExpiry, "field 'textViewDrivingLicenseExpiry'", TextView.class);
        target.textViewDrivingLicenseCityCountry = hf6.a(hf6.b(source, "field 'textViewDrivingLicenseCityCountry'", R.id.textViewDrivingLicenseCityCountry), R.id.textViewDrivingLicenseCityCountry, "field 'textViewDrivingLicenseCityCountry'", TextView.class);
        target.imageViewWarningLicense = hf6.a(hf6.b(source, "field 'imageViewWarningLicense'", R.id.imageViewWarningLicense), R.id.imageViewWarningLicense, "field 'imageViewWarningLicense'", ImageView.class);
        target.textViewPassportNumber = hf6.a(hf6.b(source, "field 'textViewPassportNumber'", R.id.textViewPassportNumber), R.id.textViewPassportNumber, "field 'textViewPassportNumber'", TextView.class);
        target.textViewPassportExpiry = hf6.a(hf6.b(source, "field 'textViewPassportExpiry'", R.id.textViewPassportExpiry), R.id.textViewPassportExpiry, "field 'textViewPassportExpiry'", TextView.class);
        target.textViewPassportCityCountry = hf6.a(hf6.b(source, "field 'textViewPassportCityCountry'", R.id.textViewPassportCityCountry), R.id.textViewPassportCityCountry, "field 'textViewPassportCityCountry'", TextView.class);
        target.imageViewWarningPassport = hf6.a(hf6.b(source, "field 'imageViewWarningPassport'", R.id.imageViewWarningPassport), R.id.imageViewWarningPassport, "field 'imageViewWarningPassport'", ImageView.class);
        // The Done view is both a field and a click target. It is kept in doneButtonView so unbind
        // can detach its listener.
        View view = hf6.b(source, "field 'doneButton' and method 'onItemClicked'", R.id.buttonDone);
        target.doneButton = hf6.a(view, R.id.buttonDone, "field 'doneButton'", Button.class);
        doneButtonView = view;
        view.setOnClickListener(new DoneClickListener(target));
        target.progressSpinner = hf6.b(source, "field 'progressSpinner'", R.id.progressBar);
        target.mainContent = hf6.b(source, "field 'mainContent'", R.id.mainContent);
        // The address, driving and passport buttons have no fragment field. Only their listeners
        // are set, and the views are kept for unbind.
        View view1 = hf6.b(source, "method 'onItemClicked'", R.id.buttonAddress);
        addressView = view1;
        view1.setOnClickListener(new AddressClickListener(target));
        View view2 = hf6.b(source, "method 'onItemClicked'", R.id.buttonDriving);
        drivingView = view2;
        view2.setOnClickListener(new DrivingClickListener(target));
        View view3 = hf6.b(source, "method 'onItemClicked'", R.id.buttonPassport);
        passportView = view3;
        view3.setOnClickListener(new PassportClickListener(target));
    }

    @Override
    public final void unbind() {
        ViewAdditionalDetailsFragment2 target = this.target;
        // A second unbind() throws, because target is cleared below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, every bound view field on the fragment is null. Any access before the next
        // binding throws NullPointerException.
        target.textViewAddressLine1 = null;
        target.textViewPostCode = null;
        target.textViewAddressCityCountry = null;
        target.imageViewWarningAddress = null;
        target.textViewDrivingLicenseNumber = null;
        target.textViewDrivingLicenseExpiry = null;
        target.textViewDrivingLicenseCityCountry = null;
        target.imageViewWarningLicense = null;
        target.textViewPassportNumber = null;
        target.textViewPassportExpiry = null;
        target.textViewPassportCityCountry = null;
        target.imageViewWarningPassport = null;
        target.doneButton = null;
        target.progressSpinner = null;
        target.mainContent = null;
        // Removing the listeners stops these views from holding the fragment through them.
        this.doneButtonView.setOnClickListener(null);
        this.doneButtonView = null;
        this.addressView.setOnClickListener(null);
        this.addressView = null;
        this.drivingView.setOnClickListener(null);
        this.drivingView = null;
        this.passportView.setOnClickListener(null);
        this.passportView = null;
    }
}
