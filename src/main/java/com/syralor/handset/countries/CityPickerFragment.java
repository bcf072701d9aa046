/*
 * A fragment inside LocationPickerActivity that loads the cities of a country, lists them
 * alphabetically with search, and returns the pick as a Place. Arguments read in onCreateView
 * decide the request made in onViewCreated: pick-up cities for the country, or drop-off cities
 * that also depend on the chosen pick-up country and city. handleResponse refills the cities list
 * and creates the adapter, so search does nothing until data arrives. A picked city is combined
 * with countryCode and set as the activity's result before it finishes.
 */
package com.syralor.handset.countries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.location.LocationPickerActivity;
import com.syralor.handset.model.response.AlphabeticalItem;
import com.syralor.handset.model.response.City;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.network.controller.RequestController;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHeaderProvider;
import unnamed.BaseResponseFragment;
import unnamed.HandsetUtils;
import unnamed.HideLoadingRunnable;
import unnamed.StringUtils;

public class CityPickerFragment extends BaseResponseFragment implements SearchView.OnQueryTextListener,
        JSONRequestObserver, AlphabeticalListAdapter.ItemPickListener, View.OnTouchListener {

    public int hintResource;

    public static final class CityListHolder {

        public final RecyclerView recyclerView;

        public CityListHolder(View rootView) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        }
    }

    public String tag;

    public LocationPickerActivity activity;
    public ArrayList<City> cities;
    public AlphabeticalListAdapter adapter;
    public RecyclerView recyclerView;
    public CityListHolder holder;
    public int spanCount;
    public boolean showHeaders;

    public String countryCode;
    public String pickUpCountryCode;
    public String pickUpCityCode;
    public int requestCode;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is cast once here; any other host fails at attach with the rethrown
            // ClassCastException.
            this.activity = (LocationPickerActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("AlphabeticalListFragments activity must be LocationActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, and TAG must be present because onViewCreated calls equals on it.
        tag = getArguments().getString("TAG");
        hintResource = getArguments().getInt("HINT");
        countryCode = getArguments().getString("COUNTRY_CODE");
        pickUpCountryCode = getArguments().getString("PICK_UP_COUNTRY_CODE");
        pickUpCityCode = getArguments().getString("PICK_UP_CITY_CODE");
        requestCode = getArguments().getInt("REQUEST_CODE");
        // Every adapter here is built over this one list, which handleResponse refills in place.
        cities = new ArrayList<>();

        View rootView = inflater.inflate(R.layout.fragment_cities, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        // The touch listener lets a touch on the list hide the keyboard.
        recyclerView.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RequestController requestController = new RequestController(getContext(), ApiHeaderProvider.provide(getContext()));

        // Only PICK_UP and DROP_OFF start a request; any other tag leaves the list empty.
        if (tag.equals("PICK_UP")) {
            requestController.doPickupCitiesRequest(this, countryCode);
        } else if (tag.equals("DROP_OFF")) {
            requestController.doDropoffCitiesRequest(this, countryCode, pickUpCountryCode, pickUpCityCode);
        }

        SearchView searchView = (SearchView) view.findViewById(R.id.activity_cities_search_input);

        activity.customizeSearchView(searchView, false, hintResource);
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();

        spanCount = 18;
        showHeaders = true;

        holder = new CityListHolder(view);
        holder.recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        // The search view takes focus, but the keyboard is hidden right after, so it appears only
        // when the field is tapped.
        HandsetUtils.hideKeyboard(getActivity());
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        if (adapter == null) {
            // No adapter exists before the first accepted response, so query changes are reported
            // as not handled until then.
            return false;
        }
        if (StringUtils.isBlank(s)) {
            adapter.setFiltering(false);
            adapter.buildRows();
            // Clearing the query swaps in a fresh adapter over cities, which brings the headers
            // back.
            adapter = new AlphabeticalListAdapter(activity, cities, spanCount, this);

            holder.recyclerView.setAdapter(adapter);
        } else {
            adapter.setFiltering(true);
            adapter.filter(s.toString());
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public final void onItemPicked(AlphabeticalItem item) {
        // Only City items produce a result; any other item leaves the activity open.
        if (item instanceof City) {
            City city = (City) item;
            Place place = new Place(city, countryCode);
            Intent intent = new Intent();
            intent.putExtra("PICKED_LOCATION", place);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public final void handleResponse(int requestCode, int statusCode, Object response) {
        // Responses that arrive once the activity is destroyed or finishing are dropped, including
        // the loading-indicator step.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // Only responses with request code 26 or 22, status 0 and a non-null body replace the
        // list.
        if ((requestCode == 26 || requestCode == 22) && statusCode == 0
                && response != null) {
            cities.clear();
            cities.addAll((List<City>) response);
            // This switches on the fragment's requestCode argument, not the callback parameter.
            // 9001 also tracks the screen, 9002 only builds the list, and any other value leaves
            // the adapter null, so search stays inactive.
            switch (this.requestCode) {
                case 9001:
                    ((SyraLorApp) getActivity().getApplication())
                            .trackScreen(getActivity(), "LocationCityList");
                    adapter = new AlphabeticalListAdapter(getActivity(), cities, spanCount, this);
                    adapter.showHeaders = showHeaders;
                    adapter.notifyHeadersChanged();
                    adapter.spanCount = spanCount;
                    adapter.notifyHeadersChanged();

                    holder.recyclerView.setAdapter(adapter);

                    break;

                case 9002:
                    adapter = new AlphabeticalListAdapter(getActivity(), cities, spanCount, this);
                    adapter.showHeaders = showHeaders;
                    adapter.notifyHeadersChanged();
                    adapter.spanCount = spanCount;
                    adapter.notifyHeadersChanged();

                    holder.recyclerView.setAdapter(adapter);
                    break;

            }
        }

        // Every response that reaches this point hides the loading indicator 300 ms later, whether
        // or not the list was filled.
        new Handler().postDelayed(new HideLoadingRunnable(activity), 300);
    }

    @Override
    public final void onError(String response, int reason, String message) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Errors only hide the loading indicator; the list is left as it was.
        new Handler().postDelayed(new HideLoadingRunnable(activity), 300);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.recycler_list) {
            HandsetUtils.hideKeyboard(getActivity());
            recyclerView.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls.
        return false;
    }

}
