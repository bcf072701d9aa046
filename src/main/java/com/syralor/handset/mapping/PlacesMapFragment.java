/*
 * Shows a list of places as map pins and lets the user pick one as the pick-up place, the drop-off
 * place or both, depending on the search mode. The place list comes from the fragment arguments in
 * onViewCreated, and onMapReady turns it into markers, keeping a marker-to-place map that the
 * click handlers read. Tapping a pin slides up an info panel. For a place that is closed at the
 * chosen time, the panel shows opening hours, fetched one request at a time and cached on the
 * Place. Picking an open place writes it into the host's booking session and starts the next
 * search screen.
 */
package com.syralor.handset.mapping;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syralor.components.searchresultsurl.SearchResultsFlow;
import com.syralor.components.searchresultsurl.data.SearchUrlInput;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;
import com.syralor.network.controller.RequestController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppComponentHolder;
import unnamed.AppDatabase;
import unnamed.ApiHeaderProvider;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BookingHost;
import unnamed.BookingIntentResolver;
import unnamed.CameraAnimator;
import unnamed.ChangedFlagsKt;
import unnamed.DateTimeToCalendarMapper;
import unnamed.ErrorReporter;
import unnamed.ExperimentsProvider;
import unnamed.HandsetUtils;
import unnamed.LocationRationaleCallback;
import unnamed.Logger;
import unnamed.PermissionManager;
import unnamed.RationaleHelper;
import unnamed.SearchFeatureFlags;
import unnamed.SearchHistoryStore;
import unnamed.TimeSlotMode;

/**
 * The host context must implement BookingHost, and the child map must be a GoogleMapFragment that
 * calls onMapReady once the map exists.
 */
public class PlacesMapFragment extends BaseFragment implements GoogleMapFragment.MapReadyListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, PermissionManager.ResultCallback2 {

    private static final int REQUEST_PERMISSIONS_LOCATION = 236;
    public TimeSlotMode searchType;
    public Place selectedPlace;
    public Place dropOffPlace;
    public View infoPanel;
    /**
     * Static, so a later instance overwrites it when its view is created, and onMapReady reads
     * whichever list was stored last.
     */
    public static ArrayList<Place> places;
    public RelativeLayout progressLayout;
    public LinearLayout detailsLayout;
    public ProgressBar progressBar;
    public GoogleMap map;
    /**
     * Replaced with a fresh builder in onMapReady, so bounds from an earlier map setup never carry
     * over.
     */
    public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    public TextView nameView;
    public TextView actionView;
    public TextView closedTimesView;
    public TextView openTimesView;
    public GoogleMapFragment mapFragment;
    public BookingHost callbacks;
    public Marker markerSelected;
    public FloatingActionButton fab;
    public BookingIntentResolver intentFactory;
    public ExperimentsProvider experimentsProvider;
    /**
     * Static switch read only in selectPlace: when set and the mode is PICKUP, the flow goes to a
     * drop-off screen instead of the results.
     */
    public static boolean isMapRootEnabled;
    /**
     * Filled in onMapReady and read by every marker and info-window handler, so it must exist
     * before the map calls back; onViewCreated creates it.
     */
    public HashMap<Marker, Place> markerPlaceHashMap;
    /**
     * The place whose opening-times request is in flight, or null when none is pending;
     * handleResponse reads it to know which place the answer belongs to.
     */
    private Place openingTimesRequestPlace;
    /**
     * Holds only the latest place tapped while a request was in flight; each new tap replaces the
     * previous one.
     */
    private Place queuedOpeningTimesPlace;

    public PlacesMapFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Every step is inside the try, so a ClassCastException from any of them is rethrown
            // with the message about BookingHost.
            callbacks = (BookingHost) context;
            intentFactory = new BookingIntentResolver(getContext());
            experimentsProvider = AppComponentHolder.INSTANCE.get(getContext()).experimentsModule().getExperiments();
        } catch (ClassCastException ex) {
            throw new ClassCastException(PlacesMapFragment.class.getSimpleName() + "'s context must be " + BookingHost.class.getSimpleName());
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_places_map, container, false);


        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.log("fragment initiated here");

        // Looks the map fragment up by container id first, so after recreation the existing child
        // is reused instead of a second map being added on top.
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (GoogleMapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = new GoogleMapFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.map, mapFragment, null);
            transaction.commit();

        }
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setTitle(getString(R.string.androidp_preload_map_view).toUpperCase());

        infoPanel = rootView.findViewById(R.id.infoPanel);
        // Starts INVISIBLE so it keeps its layout space; the show and hide methods later switch it
        // to VISIBLE and GONE.
        infoPanel.setVisibility(View.INVISIBLE);
        nameView = (TextView) infoPanel.findViewById(R.id.tvName);
        actionView = (TextView) infoPanel.findViewById(R.id.action);
        fab = (FloatingActionButton) infoPanel.findViewById(R.id.fab);

        detailsLayout = (LinearLayout) infoPanel.findViewById(R.id.llAddressInfo);
        progressLayout = (RelativeLayout) infoPanel.findViewById(R.id.rlProgress);
        openTimesView = (TextView) infoPanel.findViewById(R.id.tvOpenTimes);
        closedTimesView = (TextView) infoPanel.findViewById(R.id.tvCloseTimes);
        progressBar = (ProgressBar) infoPanel.findViewById(R.id.useCurrentLocationProgressBar);

        // Created here, before the map is ready, because onMapReady puts markers into it straight
        // away.
        markerPlaceHashMap = new HashMap<Marker, Place>();
        Place pickup = getArguments().getParcelable("arg.pickup");
        dropOffPlace = getArguments().getParcelable("arg.dropoff");
        searchType = (TimeSlotMode) getArguments().getSerializable("searchType");
        // Requires arguments with the keys arg.dropoff, searchType and places; without an
        // arguments bundle, getArguments() returns null and this method throws.
        places = getArguments().getParcelableArrayList("places");
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics are logged when the page becomes visible to the user; the override below
        // returns false for the on-creation variant.
        if (isVisibleToUser) {
            logToAnalytics();
        }
    }

    @Override
    public final boolean logToAnalyticsOnCreation() {
        return false;
    }

    @Override
    public final String getAnalyticsKey() {
        return "LocationCitySearch";
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {

        // Info-window clicks resolve the marker back to its place and go through the same
        // open-time check as the panel and button taps.
        Place place = markerPlaceHashMap.get(marker);
        handlePlaceTap(place);
    }

    /**
     * Selects the place only if it is open for the current mode; for a closed place the tap does
     * nothing, and the panel shows its hours instead.
     */
    public final void handlePlaceTap(final Place place) {
        switch (searchType) {
            case PICKUP:
                if (place.isOpenAtPickup()) {
                    selectPlace(place);
                }
                break;
            case DROPOFF:
                if (place.isOpenAtDropOff()) {
                    selectPlace(place);
                }
                break;
            case SAME_PICKUP_DROPOFF:
                // Both times must be open, since the one place serves as pick-up and drop-off.
                if (place.isOpenAtPickup() && place.isOpenAtDropOff()) {
                    selectPlace(place);
                }


                break;
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Location permissions are requested each time the map becomes ready, and the result
        // arrives in onResult, which turns on the my-location layer.
        PermissionManager permissionManager = PermissionManager.attach((BaseActivity) requireActivity());
        permissionManager.setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        permissionManager.callback = this;
        permissionManager.request();

        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnMapClickListener(latLng -> hideInfoPanel());
        map.setOnMarkerClickListener(this);
        ArrayList<Place> places = PlacesMapFragment.places;
        // Removes old markers before adding new ones; the marker map is not cleared here, so
        // entries from an earlier call stay in it.
        map.clear();

        for (Place place : places) {

            BitmapDescriptor icon;
            // Places open at the selected time get a blue pin, the rest a grey one.
            if (searchType == TimeSlotMode.PICKUP && place.isOpenAtPickup() ||
                    searchType == TimeSlotMode.DROPOFF && place.isOpenAtDropOff() ||
                    searchType == TimeSlotMode.SAME_PICKUP_DROPOFF && place.isOpenAtDropOff() && place.isOpenAtPickup()) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_blue);
            } else {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_grey);
            }


            Marker thisMarker = map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(place.getmLatitude()), Double.valueOf(place.getmLongitude()))).title(place.getmName())
                    .icon(icon));

            // Pairs the marker the map returns with its place, which is how the click handlers
            // find the Place later.
            markerPlaceHashMap.put(thisMarker, place);


        }

        boundsBuilder = null;
        boundsBuilder = new LatLngBounds.Builder();
        for (Place p : places) {
            // Coordinates are stored as strings and parsed here, as they are for the markers
            // above. build() below needs at least one point, so an empty list throws.
            boundsBuilder.include(new LatLng(Double.parseDouble(p.getmLatitude()), Double.parseDouble(p.getmLongitude())));
        }
        LatLngBounds bounds = boundsBuilder.build();
        // Zero padding fits the bounds tightly, so the outermost pins can sit right at the map
        // edge.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);

        // The fit-all-pins update is not applied directly but handed to CameraAnimator, which is
        // registered as the camera-change listener.
        map.setOnCameraChangeListener(new CameraAnimator(this, cameraUpdate));

    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {

        // A second tap on the selected marker toggles the panel: it hides the panel if visible,
        // otherwise it shows it again.
        if (markerSelected != null && marker.equals(markerSelected)) {
            if (infoPanel.getVisibility() == View.VISIBLE) {
                hideInfoPanel();
                return false;
            } else {
                showPlaceInfo(marker);
            }

        } else {
            showPlaceInfo(marker);
        }
        // Returning false keeps the map's default marker behaviour, so the camera centres on the
        // pin and its title window opens.
        return false;

    }

    public final void hideInfoPanel() {
        // Clears any bottom padding so the map uses the full view once the panel is gone.
        map.setPadding(0, 0, 0, 0);
        View v = infoPanel;
        Activity activity = getActivity();
        // Animates only when the panel is visible, so a map tap with the panel already hidden does
        // nothing.
        if (v.getVisibility() == View.VISIBLE) {
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_down));
            v.setVisibility(View.GONE);
        }
    }

    public final void showPlaceInfo(final Marker marker) {
        markerSelected = marker;
        Place place = markerPlaceHashMap.get(marker);
        // The panel click reads its place from this tag, while the button listener below keeps the
        // place it captured.
        infoPanel.setTag(place);
        selectedPlace = place;
        fab.setOnClickListener(v -> handlePlaceTap(place));
        map.setOnInfoWindowClickListener(this);
        infoPanel.setOnClickListener(v -> handlePlaceTap((Place) v.getTag()));
        nameView.setText(place.getmName());
        progressBar.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

        TextView iconTextView = (TextView) infoPanel.findViewById(R.id.icon);
        Context context = getActivity();
        // An airport gets the aeroplane icon string and any other place the city-buildings one.
        iconTextView.setText(place.isAirport() ? context.getResources().getString(R.string.rcicons_solid_aeroplane) : context.getResources().getString(R.string.rcicons_solid_city_buildings));

        // Same open-at-selected-time rule as the blue pins: an open place keeps the button and
        // hides the action text.
        if (searchType == TimeSlotMode.PICKUP && place.isOpenAtPickup() ||
                searchType == TimeSlotMode.DROPOFF && place.isOpenAtDropOff() ||
                searchType == TimeSlotMode.SAME_PICKUP_DROPOFF && place.isOpenAtDropOff() && place.isOpenAtPickup()) {

            actionView.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.GONE);
            // Opening times already fetched for this place are shown at once; otherwise a spinner
            // runs until handleResponse fills them in.
            if (place.isOpeningTimesRequestMade()) {
                showOpeningTimes(place);
            } else {
                detailsLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);

                requestOpeningTimes(place);
            }
        }

        // Show info panel.
        View v = infoPanel;
        Activity activity = getActivity();
        Logger.log("height is " + v.getHeight());

        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_up));
        v.setVisibility(View.VISIBLE);

    }

    private void requestOpeningTimes(Place place) {
        // Allows only one request at a time. For example, tapping A starts A, then tapping B and C
        // queues B and then C in its place. When A's answer arrives, C is requested if it is still
        // selected.
        if (openingTimesRequestPlace != null) {
            queuedOpeningTimesPlace = place;
            return;
        }
        openingTimesRequestPlace = place;
        RequestController controller = new RequestController(getActivity(), ApiHeaderProvider.getHeaders(getActivity()));
        // The controller reports back to this fragment through handleResponse, or onError on
        // failure.
        controller.doOpeningTimesRequest(this, place);
    }

    private void requestQueuedOpeningTimes() {
        // Clears the in-flight marker first so that requestOpeningTimes below can start a new
        // request.
        openingTimesRequestPlace = null;
        Place next = queuedOpeningTimesPlace;
        queuedOpeningTimesPlace = null;
        // Skips a queued place the user has since moved away from, or whose times were already
        // fetched.
        if (next != null && next == selectedPlace && !next.isOpeningTimesRequestMade()) {
            requestOpeningTimes(next);
        }
    }

    @Override
    public final void handleResponse(int requestCode, int statusCode, Object response) {
        switch (requestCode) {
            // Request code 31 is the only case this handler processes; a status of 0 counts as
            // success.
            case 31:
                Place requestedPlace = openingTimesRequestPlace;
                if (statusCode == 0) {


                    try {
                        ArrayList openingTimesArray = (ArrayList) response;
                        requestedPlace.setmOpeningTimes(openingTimesArray);
                        requestedPlace.setOpeningTimesRequestMade(true);
                        // The answer is stored on the place in any case, but drawn only if that
                        // place is still the selected one, so an earlier place's hours never
                        // overwrite the panel.
                        if (requestedPlace == selectedPlace) {
                            showOpeningTimes(requestedPlace);
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs after both success and failure, so a failed request still releases the
                // single request slot.
                requestQueuedOpeningTimes();
                break;
        }
    }

    public final void showOpeningTimes(Place place) {
        progressBar.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);


        actionView.setVisibility(View.VISIBLE);
        // makeOpeningTimes returns two texts: index 0 fills the open-times view and index 1 the
        // closed-times view.
        openTimesView.setText(place.makeOpeningTimes(place.getmOpeningTimes(), getActivity().getResources().getString(R.string.androidp_preload_open),
                getActivity().getResources().getString(R.string.androidp_preload_closed))[0]);
        closedTimesView.setText(place.makeOpeningTimes(place.getmOpeningTimes(), getActivity().getResources().getString(R.string.androidp_preload_open),
                getActivity().getResources().getString(R.string.androidp_preload_closed))[1]);
    }

    @Override
    public final void onResult(ArrayList granted, ArrayList denied, ArrayList noButton) {
       Activity activity = getActivity();

        // The permission result can arrive after the activity has gone; every step below needs a
        // live activity.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (granted.size() > 0 && (granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || granted.contains(Manifest.permission.ACCESS_FINE_LOCATION))) {
                try {
                    // setMyLocationEnabled throws SecurityException without a location permission,
                    // which is logged instead of crashing.
                    map.setMyLocationEnabled(true);
                } catch (SecurityException ex) {
                    Logger.log("b", ex.getMessage(), true);
                }
            }
            if (denied.size() > 0) {
                Toast.makeText(getActivity(), getString(R.string.androidp_preload_permissions_denied_location_services), Toast.LENGTH_SHORT).show();
            }
            // Permissions refused with no further prompt get a rationale dialog tied to request
            // code 236.
            if (noButton.size() > 0) {
                //show rational.
                RationaleHelper.showRationale((BaseActivity) getActivity(),
                        getActivity().getSupportFragmentManager(),
                        getString(R.string.androidp_preload_permissions_rationale_location_parking_buddy),
                        REQUEST_PERMISSIONS_LOCATION,
                        new LocationRationaleCallback(this));
            }
        }
    }

    public final void selectPlace(Place p) {

        // SAME_PICKUP_DROPOFF writes the one place into both slots of the session's search.
        switch (searchType) {
            case PICKUP:
                callbacks.getBookingSession().search.setPickUpPlace(p);
                break;
            case DROPOFF:
                callbacks.getBookingSession().search.setDropOffPlace(p);
                break;
            case SAME_PICKUP_DROPOFF:
                callbacks.getBookingSession().search.setPickUpPlace(p);
                callbacks.getBookingSession().search.setDropOffPlace(p);
                break;
        }
        // The booking the results fill takes the place picked, not the area searched.
        ChangedFlagsKt.prepareBooking(callbacks.getBookingSession());

        // In PICKUP mode with the map-root switch on, the host activity must be a MapRootActivity.
        // It gets the chosen pick-up place, the drop-off place from the arguments, and both times
        // converted to calendars.
        if (searchType == TimeSlotMode.PICKUP && isMapRootEnabled) {
            MapRootActivity activity = (MapRootActivity) getActivity();
            new DateTimeToCalendarMapper();
            startActivity(activity.buildDropOffIntent(false, callbacks.getBookingSession().search.getPickUpPlace(), dropOffPlace, DateTimeToCalendarMapper.toCalendar(callbacks.getBookingSession().search.getPickUpAt()), DateTimeToCalendarMapper.toCalendar(callbacks.getBookingSession().search.getDropOffAt())));
        } else {
            // The history store holds only a weak reference to the application context, which
            // outlives this fragment.
            Context applicationContext = this.requireContext().getApplicationContext();
            SearchHistoryStore historyStore = new SearchHistoryStore();
            historyStore.contextRef = new WeakReference<>(applicationContext);
            historyStore.update(callbacks.getBookingSession().search);
            // With the routing flag on, the results flow gets the drop-off place and time, the
            // driver age as text, and the pick-up place and time, in that order.
            if (experimentsProvider.isEnabled(SearchFeatureFlags.SEARCH_ROUTING)) {
                SearchResultsFlow.launch(
                        requireActivity(),
                        new SearchUrlInput(
                                HandsetUtils.placeToLocationInformation(
                                        callbacks.getBookingSession().search.getDropOffPlace(), callbacks.getBookingSession().search.getDropOffAt()
                                ), String.valueOf(callbacks.getBookingSession().search.getDriverAge()),

                                HandsetUtils.placeToLocationInformation(
                                        callbacks.getBookingSession().search.getPickUpPlace(), callbacks.getBookingSession().search.getPickUpAt()
                                )

                        ),
                        experimentsProvider.isBookingListEnabled()
                );
            } else {

                // Without the flag, the flow moves from the SEARCH step to the SEARCH_RESULT step
                // through the intent resolver.
                startActivity(intentFactory.resolveTwoStepIntent(AppState.BookingFlowStep.SEARCH, AppState.BookingFlowStep.SEARCH_RESULT));
            }
        }
    }

    @Override
    public final void onError(String errorResourceName, int errorCode, String errorDescription) {

        // Joins the three error parts with a pipe, for example "net_error|500|Timeout", and logs
        // the result through the app database's error logger with false as the second argument.
        String args = errorResourceName + "|" + errorCode + "|" + errorDescription;

        ((ErrorReporter) AppDatabase
                .Companion.getInstance(this.requireContext()))
                .errorLogger().logError(args, false);

    }


}
