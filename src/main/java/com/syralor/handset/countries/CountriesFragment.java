/*
 * Shows a searchable list of parcelable alphabetical items, such as countries, inside
 * LocationPickerActivity. newInstance packs the items, a tag and a hint resource into the
 * arguments. onCreateView reads them back, and onViewCreated builds an AlphabeticalListAdapter
 * over a SuperSLiM LayoutManager and wires the SearchView to it. Each keystroke filters the
 * adapter, and a blank query swaps in a fresh adapter over the full list. Picking a Country stores
 * it on the activity as selectedCountry and asks the activity for the pickup or drop-off city
 * step, chosen by the tag.
 */
package com.syralor.handset.countries;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.location.LocationPickerActivity;
import com.syralor.handset.model.response.AlphabeticalItem;
import com.syralor.handset.model.response.Country;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import unnamed.HandsetUtils;
import unnamed.StringUtils;

public class CountriesFragment extends Fragment
        implements SearchView.OnQueryTextListener, AlphabeticalListAdapter.ItemPickListener, View.OnTouchListener {

    /**
     * Set in onAttach. onViewCreated uses it to style the search view, and onQueryTextChange uses
     * it to build a replacement adapter.
     */
    public LocationPickerActivity activity;
    public AlphabeticalListAdapter adapter;
    public boolean sectioned;
    public SearchView searchView;
    /**
     * Read from the arguments in onCreateView, before onViewCreated hands it to the adapter. A
     * blank query rebuilds the adapter from this unfiltered list.
     */
    public ArrayList<? extends AlphabeticalItem> items;
    /**
     * onItemPicked compares this with "PICK_UP" and "DROP_OFF" to pick the city title; any other
     * value shows no follow-up fragment.
     */
    public String tag;
    public int hint;
    public int maxResults;
    public ListHolder holder;
    /**
     * onItemPicked ignores picks while this is null. A non-null value must be a
     * LocationPickerActivity, because onItemPicked casts it to one.
     */
    public ListHost listener;
    public RecyclerView recyclerView;

    /**
     * The list must hold Parcelable elements to fit in the Bundle. The three keys must match the
     * ones read back in onCreateView.
     */
    public static CountriesFragment newInstance(int hint, String tag, ArrayList items) {
        CountriesFragment fragment = new CountriesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ITEMS_ARRAY", items);
        bundle.putString("TAG", tag);
        bundle.putInt("HINT", hint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of the wrong type fails here with a clearer message, instead of failing later in
        // onViewCreated.
        try {
            this.activity = (LocationPickerActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("AlphabeticalListFragments activity must be LocationActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_locationpicker_fragment, container, false);

        items = getArguments().getParcelableArrayList("ITEMS_ARRAY");
        tag = getArguments().getString("TAG");
        hint = getArguments().getInt("HINT");

        recyclerView = root.findViewById(R.id.recyclerView);
        // Lets a touch on the list dismiss the keyboard that the search view opened.
        recyclerView.setOnTouchListener(this);

        return root;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final int id = view.getId();
        if (id == R.id.recyclerView) {
            HandsetUtils.hideKeyboard(getActivity());
            // Takes focus away from the search field.
            recyclerView.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
        // receives taps.
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = view.findViewById(R.id.searchView);
        activity.customizeSearchView(searchView, false, hint);
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();

        // The same value, 18, is the adapter's result limit and, a few lines below, its span
        // count.
        maxResults = 18;
        sectioned = true;
        holder = new ListHolder(view);
        LayoutManager layoutManager = new LayoutManager(getActivity());
        holder.list.setLayoutManager(layoutManager);
        adapter = new AlphabeticalListAdapter(getActivity(), items, maxResults, this);
        adapter.showHeaders = sectioned;
        adapter.notifyHeadersChanged();
        adapter.spanCount = maxResults;
        adapter.notifyHeadersChanged();
        holder.list.setAdapter(adapter);
        HandsetUtils.hideKeyboard(getActivity());
    }

    @Override
    public final void onItemPicked(AlphabeticalItem item) {
        ListHost host = listener;
        if (host != null) {
            String itemTag = this.tag;
            // the host is the picker activity
            LocationPickerActivity pickerActivity = (LocationPickerActivity) host;
            pickerActivity.showProgressBar();
            // A pick that is not a Country only shows the progress bar.
            if (item instanceof Country) {
                pickerActivity.findViewById(R.id.secondaryView).setVisibility(View.INVISIBLE);
                pickerActivity.selectedCountry = (Country) item;
                // Both branches pass the pickup country and city codes; only the title resource
                // differs.
                if (itemTag.equals("PICK_UP")) {
                    pickerActivity.showProgressBar();
                    pickerActivity.showCountryFragment(pickerActivity.selectedCountry.getmCode(), pickerActivity.pickUpCountryCode,
                            pickerActivity.pickUpCityCode, itemTag, R.string.androidp_preload_searchActivityTitlePickupCity);
                } else if (itemTag.equals("DROP_OFF")) {
                    pickerActivity.showProgressBar();
                    pickerActivity.showCountryFragment(pickerActivity.selectedCountry.getmCode(), pickerActivity.pickUpCountryCode,
                            pickerActivity.pickUpCityCode, itemTag, R.string.androidp_preload_searchActivityTitleDropoffCity);
                }
            }
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String t) {
        // Returning false leaves submit handling to the SearchView, since filtering already runs
        // on each change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {

        // A blank query turns filtering off and replaces the adapter with one built over the full
        // items list. Any other text filters the current adapter in place.
        if (StringUtils.isBlank(newText)) {
            adapter.setFiltering(false);
            adapter.buildRows();
            adapter = new AlphabeticalListAdapter(activity, items, maxResults, this);
            holder.list.setAdapter(adapter);
        } else {
            adapter.setFiltering(true);
            adapter.filter(newText.toString());
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    /**
     * Marker type with no members; onItemPicked casts its implementer to LocationPickerActivity.
     */
    public interface ListHost {
    }

    /**
     * Finds the RecyclerView by the same id as the recyclerView field, so both refer to one view.
     */
    public static final class ListHolder {

        public final RecyclerView list;

        public ListHolder(View root) {
            list = root.findViewById(R.id.recyclerView);
        }
    }
}
