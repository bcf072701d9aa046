/*
 * Lists either departure airports or flights for the flight chooser, built in code as a vertical
 * layout around one ListView. newInstance packs the mode, response and country code into the
 * arguments, and onCreateView reads them back into the public fields before building rows. Row
 * text and taps both read the same null-safe lists from airports() and flights(), so a row's
 * position is its index there. Taps act on the host activity: an airport changes the host's mode
 * and asks it for flights, and a flight starts the code-share choice or the confirmation for a
 * result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syralor.handset.countries.AlphabeticalStickyListActivity;
import com.syralor.handset.flight.FlightConfirmActivity;
import com.syralor.handset.flight.GenericFlightChoserActivity;
import com.syralor.handset.flight.SelectFlightActivity;
import com.syralor.handset.model.response.AppFFlightRS;
import com.syralor.handset.model.response.CodeShare;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.FlightsByRoute;
import com.syralor.handset.model.response.gson.NameIata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list of GenericFlightChoserActivity. AIRPORT_LIST: the departure airports of the flights
 * found, under the departure country (tapping it opens the pick-up countries under request 876);
 * an airport asks for its flights, which the activity shows as an AIRLINE_LIST. AIRLINE_LIST: the
 * flights; a flight with code shares opens their choice, any other its confirmation (request 210).
 */
public class FlightListFragment extends Fragment implements AdapterView.OnItemClickListener {

    public int mode;
    public AppFFlightRS response;
    public String countryCode;

    /**
     * Values travel in the arguments bundle rather than in fields, so a fragment the system
     * recreates gets them back; these keys must match the ones read in onCreateView.
     */
    public static FlightListFragment newInstance(int mode, AppFFlightRS response, String countryCode) {
        FlightListFragment fragment = new FlightListFragment();
        Bundle args = new Bundle();
        args.putInt("app.Flight.Mode", mode);
        args.putParcelable("app.Flight.Res", response);
        args.putString("countryCode", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException for an instance created without arguments,
        // so this fragment has to be made through newInstance.
        Bundle args = requireArguments();
        mode = args.getInt("app.Flight.Mode");
        response = args.getParcelable("app.Flight.Res");
        countryCode = args.getString("countryCode");
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        List<String> rows = new ArrayList<>();
        // The country header is added to the layout above the ListView, not as a list header, so
        // list position 0 is still the first airport.
        if (mode == GenericFlightChoserActivity.LookupMode.AIRPORT_LIST) {
            TextView country = new TextView(getContext());
            country.setText(countryCode);
            country.setPadding(32, 32, 32, 32);
            country.setOnClickListener(v -> openCountries());
            content.addView(country);
            for (NameIata airport : airports()) {
                // An airport named Malaga with code AGP reads "Malaga (AGP)".
                rows.add(airport.getName() + " (" + airport.getIata() + ")");
            }
        } else {
            for (FlightsByRoute flight : flights()) {
                rows.add(flight.getCarrierName() + " " + flight.getFlightNumber() + "  " + flight.getDepartureAirportName() + " " + flight.getDepartureTime());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        content.addView(list);
        return content;
    }

    private List<NameIata> airports() {
        // A missing response or list gives a new empty list, so the screen shows no rows instead
        // of failing; the result is never stored.
        return response != null && response.getNameIatas() != null ? response.getNameIatas() : new ArrayList<>();
    }

    private List<FlightsByRoute> flights() {
        return response != null && response.getFlightsByRoute() != null ? response.getFlightsByRoute() : new ArrayList<>();
    }

    /** The pick-up countries that the activity stored before showing this list. */
    private void openCountries() {
        GenericFlightChoserActivity host = (GenericFlightChoserActivity) requireActivity();
        String cached = AppComponentHolder.INSTANCE.get(host).countriesModule().getCountriesCache().get(CountriesCacheType.PICKUP_COUNTRIES);
        // The cache holds the countries as JSON text of a Country array; with nothing cached, the
        // picker opens with an empty list.
        ArrayList<Country> countries = cached == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(cached, Country[].class)));
        // This is started from the host, so the picked country comes back to the activity's
        // onActivityResult under 876, not to this fragment.
        host.startActivityForResult(AlphabeticalStickyListActivity.createIntent(host, null, countries), 876);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GenericFlightChoserActivity host = (GenericFlightChoserActivity) requireActivity();
        if (mode == GenericFlightChoserActivity.LookupMode.AIRPORT_LIST) {
            // The flights from that airport come back through advanceFlow, which opens them as an
            // airline list.
            host.mode = GenericFlightChoserActivity.LookupMode.AIRLINE_LIST;
            // Only the tapped airport's IATA code is sent, with an empty second argument.
            host.requestFlights(airports().get(position).getIata(), "");
            return;
        }
        FlightsByRoute flight = flights().get(position);
        // The operating flight itself is recast as a CodeShare, so it can be picked or confirmed
        // like any code share.
        CodeShare operated = new CodeShare();
        operated.setCarrier(new NameIata(flight.getCarrierName(), flight.getCarrierCode()));
        operated.setFlightNumber(flight.getFlightNumber());
        operated.setDepartureTime(flight.getDepartureTime());
        operated.setArrivalTime(flight.getArrivalTime());
        operated.setDepartureIata(flight.getDepartureAirportIATA());
        operated.setArrivalIata(flight.getArrivalAirportIATA());
        operated.setDepartureAirport(flight.getDepartureAirportName());
        operated.setArrivalAirport(flight.getArrivalAirportName());
        Intent intent;
        if (flight.getCodeShares() != null && !flight.getCodeShares().isEmpty()) {
            ArrayList<CodeShare> choice = new ArrayList<>();
            // The operating flight goes first, ahead of its code shares.
            choice.add(operated);
            choice.addAll(flight.getCodeShares());
            intent = new Intent(host, SelectFlightActivity.class);
            intent.putParcelableArrayListExtra("codeshares", choice);
        } else {
            intent = new Intent(host, FlightConfirmActivity.class);
            // The cast selects putExtra's Parcelable overload.
            intent.putExtra("codeshare", (Parcelable) operated);
        }
        intent.putExtra("isDriverFromList", host.isDriverFromList);
        // As with 876, the result of request 210 reaches the host activity.
        host.startActivityForResult(intent, 210);
    }
}
