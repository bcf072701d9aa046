/*
 * Shows and edits the address step of an additional-driver form hosted by
 * AdditionalDriverDetailsActivity2. The host activity, stored in onAttach, supplies the driver
 * record, the country list, the country picker and step navigation. onCreate reads the required
 * mode, and onCreateView fills four fields from the driver's current address. The save button
 * validates the fields before saveDetails writes a new address back to the host and the host moves
 * past this step. The country field opens the host's picker rather than taking typed input.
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
import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2;
import com.syralor.handset.model.response.AddressNew;

public class DriverAddressDetailsFragment extends BaseFragment implements DriverDetailsFragmentInterface {

  public MaterialEditText streetInput;
  public MaterialEditText cityInput;
  public MaterialEditText postCodeInput;
  public MaterialEditText countryInput;
  public AdditionalDriverDetailsActivity2 activity;
  /**
   * Read from the "MODE" argument; 0 is rejected, and 2 changes the button label to the save text.
   */
  public int mode;

  @Override
  public final int getMode() {
    return this.mode;
  }

  @Override
  public final String getAnalyticsKey() {
    return "CRMDriverAddressDetails";
  }

  @Override
  public final void onAttach(Activity paramActivity) {
    super.onAttach(paramActivity);
    // The cast throws ClassCastException if the fragment is attached to any other activity, and
    // onCreateView and saveDetails depend on this field.
    this.activity = ((AdditionalDriverDetailsActivity2) paramActivity);
  }

  @Override
  public final void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    // getInt returns 0 when the key is absent, so a missing argument is caught by the check below.
    this.mode = getArguments().getInt("MODE");
    if (this.mode == 0) {
      throw new IllegalArgumentException("Fragment must be passed mode.");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    View v = paramLayoutInflater.inflate(R.layout.fragment_details_address, paramViewGroup, false);
    // The host's driver must already carry a non-null address, because each of its fields is read
    // below.
    AddressNew address1 = this.activity.driverNew.address;

    this.streetInput = ((MaterialEditText) v.findViewById(R.id.details_street));
    this.cityInput = ((MaterialEditText) v.findViewById(R.id.details_city));
    this.postCodeInput = ((MaterialEditText) v.findViewById(R.id.details_postCode));
    // The hint joins two labels with a slash, one for zip and one for postcode.
    postCodeInput.setHint(getString(R.string.androidp_preload_zip) + "/" + getString(R.string.androidp_preload_postcode));

    this.countryInput = ((MaterialEditText) v.findViewById(R.id.details_country));
    this.streetInput.setText(address1.street);
    this.cityInput.setText(address1.city);
    this.postCodeInput.setText(address1.postCode);
    // The stored value is a country code; the field shows its name, and saveDetails maps it back.
    this.countryInput.setText(HandsetUtils.getCountryName(address1.country, this.activity.countries));

    Button button = (Button) v.findViewById(R.id.details_save);
    if (this.mode == 2) {
      button.setText(R.string.androidp_preload_save);
    }

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // All four fields are checked on every click so each blank one shows its error at once.
        // Only the first blank field gets focus: if city and post code are blank, city is focused
        // and both are marked.
        boolean state = true;
        boolean isFocused = false;

        if (!StringUtils.isBlank(streetInput.getText())) {
        } else {
          streetInput.setError(getString(R.string.androidp_preload_please_fill_in));
          streetInput.requestFocus();
          isFocused = true;
          state = false;
        }
        if (!StringUtils.isBlank(cityInput.getText())) {
        } else {
          cityInput.setError(getString(R.string.androidp_preload_please_fill_in));
          if (!isFocused) {
            cityInput.requestFocus();
            isFocused = true;
          }
          state = false;
        }
        if (!StringUtils.isBlank(postCodeInput.getText())) {
        } else {
          postCodeInput.setError(getString(R.string.androidp_preload_please_fill_in));
          if (!isFocused) {
            postCodeInput.requestFocus();
            isFocused = true;
          }
          state = false;
        }
        if (!StringUtils.isBlank(countryInput.getText())) {
        } else {
          countryInput.setError(getString(R.string.androidp_preload_please_fill_in));
          // Country is checked last, so isFocused does not need updating here.
          if (!isFocused) {
            countryInput.requestFocus();
          }
          state = false;
        }

        // Navigation is passed this fragment's mode so the host knows which step just finished.
        if (state) {
          saveDetails();
          activity.navigateFromStep(mode);
        }
      }
    });

    this.countryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          // Focus also opens the picker, so reaching the field by keyboard or by focus moving from
          // a failed check both bring up the picker.
          activity.openCountryPicker(null);
        }
      }
    });

    this.countryInput.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        activity.openCountryPicker(null);
      }
    });

    return v;
  }

  @Override
  public final void saveDetails() {
    // A fresh object replaces the driver's address rather than editing the old one, so any other
    // reference to the previous address keeps its old values.
    AddressNew address = new AddressNew();
    address.street = streetInput.getText().toString();
    address.city = cityInput.getText().toString();
    address.postCode = postCodeInput.getText().toString();
    address.country = HandsetUtils.getCountryCode(countryInput.getText().toString(), activity.countries);
    activity.driverNew.address = address;
  }

}
