/*
 * newInstance packs the search type, both places and both dates into the arguments. onCreateView
 * binds an empty name adapter to the list, and onViewCreated reads the arguments and sends the
 * request once. onRequestDone fills locations and the adapter in the same order, so a tapped row's
 * position indexes its LocationGroupDetail. The progress view hides on any answer, and the
 * no-results view shows whenever the list ends empty, errors included.
 */
package com.syralor.handset.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppLocationGroupDetailsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.gson.LocationGroupDetail;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ApiHeaderProvider;
import unnamed.AppLocationGroupDetailsRequest;
import unnamed.BaseRequest;
import unnamed.TimeSlotMode;

/**
 * The rental locations of the searched place's area (AppLocationGroupDetailsRQ for its city and
 * point, open or closed at the search's times), as a list; the chosen one goes to the host, a
 * LocationSearchListener, with the mode the fragment was opened in.
 */
public class LocationSearchFragment extends Fragment implements JSONRequestObserver, AdapterView.OnItemClickListener {

    /** The host of the fragment: it gets the chosen location. */
    public interface LocationSearchListener {
        /**
         * searchType is the mode read from the arguments, passed on unchanged.
         */
        void onLocationSelected(TimeSlotMode searchType, LocationGroupDetail location);
    }

    public TimeSlotMode searchType;
    /**
     * Kept in step with the adapter: row i shows locations.get(i).
     */
    public final ArrayList<LocationGroupDetail> locations = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public View progress;
    public View noResults;

    /**
     * Places and dates may be null; onViewCreated substitutes for them.
     */
    public static LocationSearchFragment newInstance(TimeSlotMode searchType, Place pickUpPlace, Place dropOffPlace, Calendar pickUpDate, Calendar dropOffDate) {
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("searchType", searchType);
        arguments.putParcelable("pickUpPlace", pickUpPlace);
        arguments.putParcelable("dropOffPlace", dropOffPlace);
        arguments.putSerializable("pickUpDate", pickUpDate);
        arguments.putSerializable("dropOffDate", dropOffDate);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_location_search, container, false);
        progress = root.findViewById(R.id.location_search_progress);
        noResults = root.findViewById(R.id.location_search_no_results);
        // Starts empty; onRequestDone fills it.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = root.findViewById(R.id.location_search_results);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Assumes the fragment came from newInstance; without arguments this line throws.
        searchType = (TimeSlotMode) arguments.getSerializable("searchType");
        Place pickUpPlace = arguments.getParcelable("pickUpPlace");
        Place dropOffPlace = arguments.getParcelable("dropOffPlace");
        // A drop-off is searched around the drop-off place when there is one, everything else
        // around the pick-up place.
        Place area = searchType == TimeSlotMode.DROPOFF && dropOffPlace != null ? dropOffPlace : pickUpPlace;
        // Without search times the locations are checked for now.
        Calendar pickUpDate = arguments.getSerializable("pickUpDate") != null ? (Calendar) arguments.getSerializable("pickUpDate") : Calendar.getInstance();
        // With no drop-off date both ends use the pick-up date, which may itself be the current
        // time.
        Calendar dropOffDate = arguments.getSerializable("dropOffDate") != null ? (Calendar) arguments.getSerializable("dropOffDate") : pickUpDate;
        // Prefers the city code, then the city name; with no place, city, latitude and longitude
        // are all sent as null.
        String cityId = area == null ? null : area.getmCityCode() != null ? area.getmCityCode() : area.getmCity();
        // No reference is kept; an answer after detach is dropped by the isAdded check in
        // onRequestDone.
        RequestController requestController = new RequestController(getContext(), ApiHeaderProvider.get(getContext()));
        requestController.doRequest(this, new BaseRequest(new AppLocationGroupDetailsRequest(cityId,
                area == null ? null : area.getmLatitude(), area == null ? null : area.getmLongitude(), pickUpDate, dropOffDate),
                ApiHeaderProvider.get(getContext()), RequestController.getTrackingCode(getContext()), null, TYPE_APP_LOCATION_GROUP_DETAILS), this);
    }

    @Override
    public final void onRequestDone(int type, BaseResponse response) {
        // Ignores answers once the fragment is detached and answers of any other request type.
        if (!isAdded() || type != TYPE_APP_LOCATION_GROUP_DETAILS) {
            return;
        }
        progress.setVisibility(View.GONE);
        // Clearing first makes a repeated answer replace the list instead of appending to it.
        locations.clear();
        // An error or a null list leaves locations empty, so the no-results view shows.
        if (!response.hasError() && ((AppLocationGroupDetailsRS) response).getLocationGroupDetails() != null) {
            locations.addAll(((AppLocationGroupDetailsRS) response).getLocationGroupDetails());
        }
        adapter.clear();
        for (LocationGroupDetail location : locations) {
            // Only names are shown, added in the same order as locations.
            adapter.add(location.getName());
        }
        noResults.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing; the list is filled only from onRequestDone.
     */
    @Override
    public final void onError(String errorMessage, int errorCode, String status) {
    }

    @Override
    public final void requestDone(int type, int errorCode, Object result) {
    }

    /**
     * Position indexes locations directly because both lists are filled in one order; the host
     * must implement LocationSearchListener, or the cast throws.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LocationSearchListener) requireActivity()).onLocationSelected(searchType, locations.get(position));
    }
}
