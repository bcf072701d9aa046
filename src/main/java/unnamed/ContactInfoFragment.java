/*
 * Shows the contact details for one trip. onViewCreated parses the trip from the "arg.trip_json"
 * argument into the trip field, fills in the support number and the supplier's name, phone,
 * address and fax, and hides each optional row whose value is blank. Call buttons are shown only
 * while phoneCallFeatureEnabled allows it. getContactNumber and onClick read the trip field, so
 * they depend on onViewCreated having run first. A click either opens the email screen with the
 * same trip JSON or dials a number through PhoneCallHelper.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.ContactInformationActivity;
import com.syralor.handset.trips.EmailSyralorActivity;
import com.syralor.network.requests.gson.MicroConversionEvent;

public class ContactInfoFragment extends BaseToolbarFragment implements View.OnClickListener {
    /**
     * Set in onViewCreated and null until then; getContactNumber and onClick dereference it.
     */
    public Trip trip;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_contact_info;
    }

    @Override
    public final int getTitleResId() {
        return R.string.androidp_preload_helpful_contacts_nav_title;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ContactInfo";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsed first because the support number and every supplier row below read from it.
        trip = TripBookingMapper.parseTrip(getArguments().getString("arg.trip_json"));

        ((TextView) view.findViewById(R.id.contact_info_support_phone)).setText(getContactNumber());

        AppComponent appComponent = AppComponentHolder.INSTANCE.get(getContext());

        // With the feature off, the support call button is hidden and gets no listener, but the
        // number itself stays visible as text.
        if (phoneCallFeatureEnabled(appComponent)) {
            view.findViewById(R.id.contact_info_support_call_button).setOnClickListener(this);
            view.findViewById(R.id.contact_info_support_call_button).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.contact_info_support_call_button).setVisibility(View.GONE);
        }

        // The email button is wired unconditionally because it does not depend on the phone
        // feature.
        view.findViewById(R.id.contact_info_support_email_button).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.contact_info_supplier_name)).setText(trip.getVehicleInfo().getSupplier().getName());
        String supplierPhone = trip.getVehicleInfo().getSupplier().getPhone();

        // A blank supplier phone also hides the add-to-calendar view, so that view's visibility
        // follows the phone rather than the address.
        if (!StringUtils.isBlank(supplierPhone)) {
            ((TextView) view.findViewById(R.id.contact_info_supplier_phone)).setText(supplierPhone);

            if (phoneCallFeatureEnabled(AppComponentHolder.INSTANCE.get(getContext()))) {
                view.findViewById(R.id.contact_info_supplier_call_button).setOnClickListener(this);
                view.findViewById(R.id.contact_info_supplier_call_button).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.contact_info_supplier_call_button).setVisibility(View.GONE);
            }

            view.findViewById(R.id.contact_info_add_calendar).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.contact_info_add_calendar).setVisibility(View.GONE);
        }

        String supplierAddress = trip.getVehicleInfo().getSupplier().getRealAddress();

        // The address title and bottom line are shown or hidden together, and a blank address
        // leaves the address text unset.
        if (!StringUtils.isBlank(supplierAddress)) {
            ((TextView) view.findViewById(R.id.contact_info_supplier_address)).setText(supplierAddress);
            view.findViewById(R.id.contact_info_support_address_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.contact_info_support_bottom_line_address).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.contact_info_support_address_title).setVisibility(View.GONE);
            view.findViewById(R.id.contact_info_support_bottom_line_address).setVisibility(View.GONE);
        }

        String supplierFax = trip.getVehicleInfo().getSupplier().getFax();

        // The view with the phone-title id is toggled by the fax value, not by the supplier phone.
        if (!StringUtils.isBlank(supplierFax)) {
            ((TextView) view.findViewById(R.id.contact_info_supplier_fax)).setText(supplierFax);
            view.findViewById(R.id.contact_info_support_phone_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.contact_info_support_phone_title).setVisibility(View.GONE);
        }

        view.findViewById(R.id.contact_info_supplier_call_button).setOnClickListener(this);
    }

    /**
     * The phone-call feature follows the stored hello's displayPhoneNumber, and is on while no
     * hello is stored (as the contact-us screen reads it).
     */
    private static boolean phoneCallFeatureEnabled(AppComponent appComponent) {
        Hello hello = appComponent.userManager().hello();
        return hello == null || hello.isDisplayPhoneNumber();
    }

    /**
     * Picks the number in priority order: first the trip's premium number, when the trip has
     * premium and that number is non-null; then the stored hello's direct-dial number; then the
     * bundled string resource. For example, a premium trip with a null premium number and no
     * stored hello falls through to the resource.
     */
    public final String getContactNumber() {
        if (trip.getHasPremium() && trip.getPremiumContactNumber() != null) {
            return trip.getPremiumContactNumber();
        }

        AppComponent appComponent = AppComponentHolder.INSTANCE.get(getContext());

        // A stored hello wins even if its direct-dial number is empty; only a missing hello
        // reaches the resource.
        if (appComponent.userManager().hello() != null) {
            return appComponent.userManager().hello().getDirectDialPhoneNumber();
        }

        return getResources().getString(R.string.androidp_preload_contact_number);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_info_support_email_button: {
                // Forwards the raw argument string, not the parsed trip, under the
                // "extra.trip_json_string" key.
                String tripJson = getArguments().getString("arg.trip_json");
                Intent intent = new Intent(this.hostActivity, EmailSyralorActivity.class);
                intent.putExtra("extra.trip_json_string", tripJson);
                intent.putExtra("MODE", 1);
                startActivity(intent);
                break;
            }

            case R.id.contact_info_support_call_button: {
                // Fails when the fragment is not hosted by ContactInformationActivity
                ((ContactInformationActivity) getActivity()).getClass();
                Parcelable.Creator<MicroConversionEvent.ContactPointEventType> creator = MicroConversionEvent.ContactPointEventType.CREATOR;
                // Dials the same number shown in the support phone row, chosen again by
                // getContactNumber.
                PhoneCallHelper.dial(this.hostActivity, getContactNumber());
                break;
            }

            case R.id.contact_info_supplier_call_button: {
                // Fails when the fragment is not hosted by ContactInformationActivity
                ((ContactInformationActivity) getActivity()).getClass();
                Parcelable.Creator<MicroConversionEvent.ContactPointEventType> creator = MicroConversionEvent.ContactPointEventType.CREATOR;
                // Dials the supplier phone read again from the trip; onViewCreated sets this
                // button visible only when that phone is non-blank.
                PhoneCallHelper.dial(this.hostActivity, trip.getVehicleInfo().getSupplier().getPhone());
                break;
            }

            default:
                break;
        }
    }
}
