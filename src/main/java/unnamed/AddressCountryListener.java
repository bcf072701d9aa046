/*
 * Reacts to a country being picked in an AddressView. It refills the view's countryAdapter with
 * that country's state names and shows or hides the state spinner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syralor.handset.model.response.Country;
import com.syralor.handset.ui.AddressView;
import com.syralor.network.response.State;

/**
 * The address form's country picker: a country with states fills the state picker and shows it,
 * any other hides it.
 */
public final class AddressCountryListener implements AdapterView.OnItemSelectedListener {
    public final AddressView addressView;

    public AddressCountryListener(AddressView addressView) {
        this.addressView = addressView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a missing country list or an out-of-range position, for example position 5 with
        // 5 countries, leaving adapter and spinner unchanged.
        if (addressView.countries == null || position < 0 || position >= addressView.countries.length) {
            return;
        }
        Country country = addressView.countries[position];
        // The adapter is cleared before the check, so a country without states leaves it empty.
        addressView.countryAdapter.clear();
        if (StateUtils.hasStates(country.getStatesArray())) {
            for (State state : country.getStatesArray()) {
                addressView.countryAdapter.add(state.getmName());
            }
            addressView.stateSpinner.setVisibility(View.VISIBLE);
        } else {
            addressView.stateSpinner.setVisibility(View.GONE);
        }
        // Runs on both paths, so the spinner also redraws after a clear with nothing added.
        addressView.countryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
