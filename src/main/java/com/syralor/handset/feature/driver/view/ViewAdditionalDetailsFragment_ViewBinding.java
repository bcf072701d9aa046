/*
 * ButterKnife-style binding for ViewAdditionalDetailsFragment. The constructor looks up each
 * required view in the inflated layout, assigns it to the fragment's package-private fields, and
 * attaches a debouncing listener to the Done, address, driving and passport buttons, all of which
 * call onItemClicked. unbind reverses this: it nulls the fields, detaches the four listeners and
 * marks the binding as cleared.
 */
package com.syralor.handset.feature.driver.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.adyen.threeds2.R;

import butterknife.internal.Utils;

public class ViewAdditionalDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. unbind sets this to null, which is how a second unbind is
     * detected.
     */
    public ViewAdditionalDetailsFragment target;

    /**
     * The Done view is kept apart from the fragment's doneButton field, so unbind can still detach
     * its listener after clearing that field.
     */
    public View doneButtonView;

    public View addressView;

    public View drivingView;

    public View passportView;

    public ViewAdditionalDetailsFragment_ViewBinding(ViewAdditionalDetailsFragment target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks the id, naming the field in the message. The
        // first lookup uses the combined find-and-cast helper; the rest find the view and then
        // cast it.
        target.textViewAddressLine1 = Utils.findRequiredViewAsType(source, R.id.textViewAddressLine1, "field 'textViewAddressLine1'", TextView.class);
        target.textViewPostCode = Utils.castView(Utils.findRequiredView(source, R.id.textViewPostCode, "field 'textViewPostCode'"), R.id.textViewPostCode, "field 'textViewPostCode'", TextView.class);
        target.textViewAddressCityCountry = Utils.castView(Utils.findRequiredView(source, R.id.textViewAddressCityCountry, "field 'textViewAddressCityCountry'"), R.id.textViewAddressCityCountry, "field 'textViewAddressCityCountry'", TextView.class);
        target.imageViewWarningAddress = Utils.castView(Utils.findRequiredView(source, R.id.imageViewWarningAddress, "field 'imageViewWarningAddress'"), R.id.imageViewWarningAddress, "field 'imageViewWarningAddress'", ImageView.class);
        target.textViewDrivingLicenseNumber = Utils.castView(Utils.findRequiredView(source, R.id.textViewDrivingLicenseNumber, "field 'textViewDrivingLicenseNumber'"), R.id.textViewDrivingLicenseNumber, "field 'textViewDrivingLicenseNumber'", TextView.class);
        target.textViewDrivingLicenseExpiry = Utils.castView(Utils.findRequiredView(source, R.id.textViewDrivingLicenseExpiry, "field 'textViewDrivingLicenseExpiry'"), R.id.textViewDrivingLicenseExpiry, "field 'textViewDrivingLicenseExpiry'", TextView.class);
        target.textViewDrivingLicenseCityCountry = Utils.castView(Utils.findRequiredView(source, R.id.textViewDrivingLicenseCityCountry, "field 'textViewDrivingLicenseCityCountry'"), R.id.textViewDrivingLicenseCityCountry, "field 'textViewDrivingLicenseCityCountry'", TextView.class);
        target.imageViewWarningLicense = Utils.castView(Utils.findRequiredView(source, R.id.imageViewWarningLicense, "field 'imageViewWarningLicense'"), R.id.imageViewWarningLicense, "field 'imageViewWarningLicense'", ImageView.class);
        target.textViewPassportNumber = Utils.castView(Utils.findRequiredView(source, R.id.textViewPassportNumber, "field 'textViewPassportNumber'"), R.id.textViewPassportNumber, "field 'textViewPassportNumber'", TextView.class);
        target.textViewPassportExpiry = Utils.castView(Utils.findRequiredView(source, R.id.textViewPassportExpiry, "field 'textViewPassportExpiry'"), R.id.textViewPassportExpiry, "field 'textViewPassportExpiry'", TextView.class);
        target.textViewPassportCityCountry = Utils.castView(Utils.findRequiredView(source, R.id.textViewPassportCityCountry, "field 'textViewPassportCityCountry'"), R.id.textViewPassportCityCountry, "field 'textViewPassportCityCountry'", TextView.class);
        target.imageViewWarningPassport = Utils.castView(Utils.findRequiredView(source, R.id.imageViewWarningPassport, "field 'imageViewWarningPassport'"), R.id.imageViewWarningPassport, "field 'imageViewWarningPassport'", ImageView.class);
        // The Done button is both a bound field and a click target, so its description names both.
        View view = Utils.findRequiredView(source, R.id.buttonDone, "field 'doneButton' and method 'onItemClicked'");
        target.doneButton = Utils.castView(view, R.id.buttonDone, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // This runs inside ButterKnife.bind, before the fragment's onCreateView sets Done's
        // clickable state.
        view.setOnClickListener(new DoneClickListener(target));
        target.progressSpinner = Utils.findRequiredView(source, R.id.progressBar, "field 'progressSpinner'");
        target.mainContent = Utils.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
        // The three section buttons are only click targets; no fragment field receives them.
        View view1 = Utils.findRequiredView(source, R.id.buttonAddress, "method 'onItemClicked'");
        addressView = view1;
        view1.setOnClickListener(new AddressClickListener(target));
        View view2 = Utils.findRequiredView(source, R.id.buttonDriving, "method 'onItemClicked'");
        drivingView = view2;
        view2.setOnClickListener(new DrivingClickListener(target));
        View view3 = Utils.findRequiredView(source, R.id.buttonPassport, "method 'onItemClicked'");
        passportView = view3;
        view3.setOnClickListener(new PassportClickListener(target));
    }

    @Override
    public final void unbind() {
        ViewAdditionalDetailsFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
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
        // Detaching each listener drops that listener's reference to the fragment.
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
