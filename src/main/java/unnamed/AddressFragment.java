/*
 * The host is stored in onAttach and the mode is read in onCreate. onCreateView then fills the
 * fields from the host's driverNew.address and wires the save button and the country field. On a
 * valid press, saveDetails writes a new address into the host before the host moves on. onAttach
 * must run before onCreateView, which reads the host's fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.model.response.AddressNew;

/**
 * The address step (1) of AdditionalDriverDetailsActivity: street, city, postcode and country of
 * the host's driverNew, all required; the button stores them and moves on from the step in its
 * MODE (1 editing, 2 back to the summary). The host's country picker fills countryInput.
 */
public class AddressFragment extends BaseFragment implements DriverDetailsFragmentInterface {

    public MaterialEditText streetInput;
    public MaterialEditText cityInput;
    public MaterialEditText postCodeInput;
    public MaterialEditText countryInput;
    public AdditionalDriverDetailsActivity activity;
    public int mode;

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String getAnalyticsKey() {
        return "CRMDriverAddressDetails";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other activity.
        this.activity = (AdditionalDriverDetailsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments this throws NullPointerException. A missing MODE key reads as 0 and is
        // rejected below.
        mode = getArguments().getInt("MODE");
        if (mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_address, container, false);
        // driverNew and its address must already be set on the host, since their fields are read
        // unchecked.
        AddressNew address = activity.driverNew.address;
        streetInput = view.findViewById(R.id.details_street);
        cityInput = view.findViewById(R.id.details_city);
        postCodeInput = view.findViewById(R.id.details_postCode);
        // The hint is two localised strings joined by a slash.
        postCodeInput.setHint(getString(R.string.androidp_preload_zip) + "/" + getString(R.string.androidp_preload_postcode));
        countryInput = view.findViewById(R.id.details_country);
        streetInput.setText(address.street);
        cityInput.setText(address.city);
        postCodeInput.setText(address.postCode);
        // The address stores a country code, shown as a name through the host's country list.
        // saveDetails maps the name back to a code.
        countryInput.setText(HandsetUtils.getCountryName(address.country, activity.countries));

        Button button = view.findViewById(R.id.details_save);
        // Mode 2 relabels the button as save, and mode 1 keeps the layout's label.
        if (mode == 2) {
            button.setText(R.string.androidp_preload_save);
        }
        button.setOnClickListener(v -> {
            // Every blank field is marked; focus goes to the first of them.
            MaterialEditText firstBlank = null;
            // Fields are checked in this fixed order. For example, with city and country blank,
            // both get the error and focus goes to city.
            for (MaterialEditText field : new MaterialEditText[]{streetInput, cityInput, postCodeInput, countryInput}) {
                if (StringUtils.isBlank(field.getText())) {
                    field.setError(getString(R.string.androidp_preload_please_fill_in));
                    firstBlank = firstBlank == null ? field : firstBlank;
                }
            }
            if (firstBlank != null) {
                firstBlank.requestFocus();
                return;
            }
            // Saving comes before advanceStep, so the host's driverNew holds the new address when
            // the host moves on.
            saveDetails();
            activity.advanceStep(mode);
        });
        countryInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activity.openCountryPicker(null);
            }
        });
        // The click listener covers taps while the field already has focus, which fire no focus
        // change.
        countryInput.setOnClickListener(v -> activity.openCountryPicker(null));
        return view;
    }

    @Override
    public void saveDetails() {
        // A fresh AddressNew replaces the host's, so a field of the old address not set here is
        // not carried over.
        AddressNew address = new AddressNew();
        address.street = streetInput.getText().toString();
        address.city = cityInput.getText().toString();
        address.postCode = postCodeInput.getText().toString();
        address.country = HandsetUtils.getCountryCode(countryInput.getText().toString(), activity.countries);
        activity.driverNew.address = address;
    }
}
