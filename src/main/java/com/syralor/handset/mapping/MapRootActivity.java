/*
 * Shows the places around a pickup or drop-off place, or around the device's location, as a list
 * or as list and map tabs. createIntent and buildDropOffIntent pack the extras that initialize
 * reads back. onPostResume checks location services and starts requestPlacesForSearchType. That
 * calls requestPlaces, which either sends a geo request at once or starts a LocationRequester
 * whose fix arrives in onLocationReceived. handleResponse turns the returned places into
 * fragments, and PlaceListFragment calls back into this activity's fields and buildDropOffIntent
 * once a place is picked.
 */
package com.syralor.handset.mapping;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.FormattedDate;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.search.TabbedPagerFragment;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BookingIntentResolver;
import unnamed.ConfirmDialogFragment;
import unnamed.ExperimentsProvider;
import unnamed.LocationRequester;
import unnamed.NetworkChecker;
import unnamed.PermissionManager;
import unnamed.RationaleHelper;
import unnamed.TimeSlotMode;

public class MapRootActivity extends BaseBookingActivity implements LocationRequester.LocationCallback, PlaceListFragment.PlaceSelectionListener, LocationRequester.PermissionHandler {

	public RequestController	requestController;
	public boolean	payLocal;
	/**
	 * Chooses the toolbar title, which place requestPlacesForSearchType searches around, and the
	 * mode handed to the list and map fragments.
	 */
	public TimeSlotMode	searchType;
	public BookingIntentResolver navigator;
	/**
	 * When true, handleResponse adds only the list fragment, with no map tab.
	 */
	public boolean nonMapSearch;
    /**
     * Passed on to the list and map fragments; when set in PICKUP mode, picking a place opens a
     * second DROPOFF instance of this activity.
     */
    public boolean needDropOffMapScreen;
	/**
	 * Created only when the device's location is needed; it is non-null while onLocationReceived,
	 * requestLocationPermission and onDestroy use it.
	 */
	public LocationRequester	locationRequester;
	public Calendar	pickupCalendar;
	public Calendar	dropoffCalendar;
	public ProgressBar	progressBar;

	public ExperimentsProvider userSettings;

    /**
     * A place whose name equals the localized "nearby" string means the search uses the device's
     * location instead of the place's stored coordinates.
     */
    public Place 	pickupPlace;
	public Place 	dropoffPlace;

	/**
	 * Keys must stay identical to those read in initialize and written in buildDropOffIntent; note
	 * that the drop-off place key uses a hyphen where the others use dots.
	 */
	public static Intent createIntent(final Context context,
									  final boolean payLocal,
									  final TimeSlotMode searchType,
									  final boolean nonMapSearch,
									  final boolean dropOffMapScreen,
									  final Place pickUp,
									  final Place dropOff,
									  final Calendar pickupCalendar,
									  final Calendar dropoffCalendar)
	{
		final Intent intent = new Intent(context, MapRootActivity.class);
		intent.putExtra("extra.is_pay_local", payLocal);
		intent.putExtra("extra.searchType", searchType);
		intent.putExtra("extra.isNonMape", nonMapSearch);
		intent.putExtra("extra.need_drop_off_map_screen", dropOffMapScreen);
		intent.putExtra("extra.pu-location", pickUp);
		intent.putExtra("extra-do-location", dropOff);
		intent.putExtra("extra.pickup-date-time", pickupCalendar);
		intent.putExtra("extra.dropoff-date-time", dropoffCalendar);

		return intent;
	}

	@Override
	public final void initialize()
	{
        final Intent intent = getIntent();
		payLocal = intent.getBooleanExtra("extra.is_pay_local", false);
		// searchType must be present, because the switch below throws a NullPointerException on a
		// null enum.
		searchType = (TimeSlotMode)intent.getSerializableExtra("extra.searchType");
		nonMapSearch = intent.getBooleanExtra("extra.isNonMape", false);
        needDropOffMapScreen = intent.getBooleanExtra("extra.need_drop_off_map_screen", false);
        pickupPlace = intent.getParcelableExtra("extra.pu-location");
        dropoffPlace = intent.getParcelableExtra("extra-do-location");
		pickupCalendar = (Calendar)intent.getSerializableExtra("extra.pickup-date-time");
		dropoffCalendar = (Calendar)intent.getSerializableExtra("extra.dropoff-date-time");

        navigator = new BookingIntentResolver(this);

		final Context applicationContext = getApplicationContext();
		// The experiments object is kept because PlaceListFragment reads it through this activity
		// to decide between search routing and the two-step navigator.
		userSettings = AppComponentHolder.INSTANCE.get(applicationContext).experimentsModule().getExperiments();

		final ActionBar ab = getSupportActionBar();

		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
		}

        // Any mode other than the three listed keeps the default toolbar title.
        switch (searchType) {
            case PICKUP: setToolbarTitle(R.string.androidp_preload_pickuplocation); break;
            case DROPOFF: setToolbarTitle(R.string.androidp_preload_dropofflocation); break;
            case SAME_PICKUP_DROPOFF: setToolbarTitle(R.string.androidp_preload_filteronairport); break;
            default: break;
        }

        // The progress bar may be absent from the layout, so every later use checks it for null.
        progressBar = (ProgressBar) findViewById(R.id.progress);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestController is created after super.onCreate, and requestPlaces and
		// onLocationReceived rely on it being set.
		requestController = new RequestController(this, ApiHeaderProvider.from(this));
    }

	@Override
	public final String getAnalyticsKey()
	{
		return null;
	}
	
	@Override
	public final int getLayoutResource() 
	{
		return R.layout.activity_place_map_container;
	}

	@Override
	public final int getRequestWindowFeature()
	{
		return Window.FEATURE_INDETERMINATE_PROGRESS;
	}

	@Override
	public final void onDestroy()
	{
		final LocationRequester locationRequester = this.locationRequester;
		if (locationRequester != null)
		{
			// The client is disconnected and the callback told that location is unavailable before
			// the references are cleared, so the requester keeps no link to this activity after
			// destruction.
			locationRequester.googleApiClient.disconnect();
			locationRequester.callback.onLocationUnavailable();
			locationRequester.callback = null;
			locationRequester.activity = null;
			locationRequester.permissionHandler = null;
		}
		super.onDestroy();
	}

    /**
     * Mirrors createIntent but fixes the mode to DROPOFF and reuses this activity's payLocal;
     * PlaceListFragment calls it after a pickup is chosen when a drop-off map screen is needed.
     */
    public final Intent buildDropOffIntent(final boolean nonMapSearch,
                                      final Place pickupPlace,
                                      final Place dropOffPlace,
                                      final Calendar pickUpAt,
                                      final Calendar dropOffAt) {

        final TimeSlotMode searechType = TimeSlotMode.DROPOFF;

        final Intent i = new Intent(this, MapRootActivity.class);
        i.putExtra("extra.is_pay_local", payLocal);
        i.putExtra("extra.searchType", searechType);
        i.putExtra("extra.isNonMape", nonMapSearch);
        i.putExtra("extra.pu-location", pickupPlace);
        i.putExtra("extra-do-location", dropOffPlace);
        i.putExtra("extra.need_drop_off_map_screen", false); //this is the dropoff version of the activity anyway
        i.putExtra("extra.pickup-date-time", pickUpAt);
        i.putExtra("extra.dropoff-date-time", dropOffAt);
        return i;
    }

	/**
	 * Picks one of three paths: the "nearby" name starts a location request whose fix continues in
	 * onLocationReceived; airports and cities are looked up by id; any other place is looked up by
	 * its coordinates.
	 */
	public final void requestPlaces(final Place place, final Calendar pickUp, final Calendar dropOff)
	{
		FormattedDate formattedPickUp = new FormattedDate();
		formattedPickUp.setDate(pickUp);
		FormattedDate formattedDropOff = new FormattedDate();
		formattedDropOff.setDate(dropOff);

		if (place.getmName().equals(getString(R.string.androidp_preload_nearby)))
		{
			final FormattedDate pickUpDate = new FormattedDate();
			pickUpDate.setDate(pickUp);
			final FormattedDate dropOffDate = new FormattedDate();
			dropOffDate.setDate(dropOff);

			// Assigned before start() so that onLocationReceived and requestLocationPermission
			// find this requester in the field.
			locationRequester = new LocationRequester(this, this, this);
			locationRequester.start();
		}
		else
		{
			if (progressBar != null)
			{
				progressBar.setVisibility(View.VISIBLE);
			}

			if (place.isAirport() || place.isCity())
			{
				// The id variant depends on the pay-local flag held in the app's hello store, not
				// on this activity's payLocal field.
				requestController.doGEODetailsRequest(this, place.getId(AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get().isPayLocal()), formattedPickUp , formattedDropOff);
			}
			else
			{
				// Coordinates are stored as strings and parsed here, longitude first; for example
				// "2.35" and "48.85" become 2.35f and 48.85f. A non-numeric string throws
				// NumberFormatException.
				requestController.doGEOLocationRequest(this, Float.parseFloat(place.getmLongitude()), Float.parseFloat(place.getmLatitude()), formattedPickUp , formattedDropOff);
			}
		}
	}

	@Override
	public final boolean isPreBooking()
	{
		return false;
	}

	@Override
	public final void handleResponse(int requestID, int resultCode, Object response)
	{
		// An unfocused activity returns before hiding the progress bar, so the bar stays visible.
		if(!mIsFocused)
		{
			return;
		}
		
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
		{
			progressBar.setVisibility(View.GONE);
		}

		final boolean isFeasable = !isDestroyed() && !isFinishing();

		if (!isFeasable) {
			return;
		}

        // IDs 5 and 7 are handled identically; any other response is ignored.
        switch (requestID) {
            case 5:
            case 7:
                if (resultCode == 0) {
                    @SuppressWarnings("unchecked")
                    final ArrayList<Place> places = (ArrayList<Place>) response;

                    if (places != null && places.size() > 0) {
                        if (!nonMapSearch) {
							//map search
                            final ArrayList tabs = new ArrayList<>(2);
                            // The list fragment is built for both layouts, and its listener is set
                            // directly because PlaceListFragment casts that listener back to this
                            // activity.
                            final PlaceListFragment listPage = PlaceListFragment.newInstance(places, this.searchType, needDropOffMapScreen, pickupPlace, dropoffPlace, getString(R.string.androidp_preload_list_view).toUpperCase());
                            listPage.listener = this;

                            final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                            final FragmentTransaction ft = fm.beginTransaction();

                            // The list and map tabs are shown only when the shared app state
                            // already holds a search; otherwise the list fragment is added alone.
                            if (AppState.getState(this) != null && AppState.getState(this).search != null) {
                                tabs.add(0, listPage);
                                final TimeSlotMode searchType = this.searchType;
                                final boolean needDropOffMap = this.needDropOffMapScreen;
                                final String title = getString(R.string.androidp_preload_map_view).toUpperCase();
                                // This static flag is set before the map fragment is created, so
                                // the value is shared by every PlacesMapFragment.
                                PlacesMapFragment.isMapRootEnabled = needDropOffMap;
                                final Bundle args = new Bundle();
                                args.putSerializable("searchType", searchType);
                                args.putParcelableArrayList("places", places);
                                args.putParcelable("arg.pickup", pickupPlace);
                                args.putParcelable("arg.dropoff", dropoffPlace);
                                final PlacesMapFragment mapPage = new PlacesMapFragment();
                                mapPage.setArguments(args);
                                mapPage.setTitle(title);
                                tabs.add(1, mapPage);
                                // The pager opens on index 0, the list tab, and the map tab sits
                                // at index 1.
                                final TabbedPagerFragment pagerView = TabbedPagerFragment.newInstance(0, tabs);
                                final String pagerTag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), pagerView);

                                // A null tag means nothing is added, but the transaction is still
                                // committed.
                                if (pagerTag != null) {
                                    ft.add(R.id.place_map_container, pagerView, pagerTag);
                                }
                            } else {
                                final String listTag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), listPage);

                                if (listTag != null) {
                                    ft.add(R.id.place_map_container, listPage, listTag);
                                }
                            }

                            // commitAllowingStateLoss lets the transaction run even when the
                            // response arrives after the activity state has been saved.
                            ft.commitAllowingStateLoss();
						}else {
                            final PlaceListFragment listPage = PlaceListFragment.newInstance(places, this.searchType, needDropOffMapScreen, pickupPlace, dropoffPlace, getString(R.string.androidp_preload_list_view).toUpperCase());
                            listPage.listener = this;

                            // The fixed tag "two" keeps repeated responses, such as those from
                            // re-requests on every resume, from stacking a second list fragment.
                            if (getSupportFragmentManager().findFragmentByTag("two") == null) {
                                final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                                final FragmentTransaction ft = fm.beginTransaction();
                                ft.add(R.id.place_map_container, listPage, "two");
                                ft.commitAllowingStateLoss();

                            }
						}

                    } else {
                        // An empty or null list returns to home without finishing this activity;
                        // the failure branch below does the same and then finishes.
                        final Intent homeIntent = new Intent(MapRootActivity.this, HomeActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        homeIntent.putExtra("map", false);
                        MapRootActivity.this.startActivity(homeIntent);
                    }
                } else {
                    final Intent homeIntent = new Intent(MapRootActivity.this, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeIntent.putExtra("map", false);
                    MapRootActivity.this.startActivity(homeIntent);
                    finish();
                }
                break;
            default:
                break;
        }
	}
	
	@Override
	public final void onPostResume()
	{
		super.onPostResume();
		
		// && binds tighter than ||, so this reads as "drop-off is nearby" or "pickup is nearby",
		// each with its own null checks.
		if (dropoffPlace != null && dropoffPlace.getmName() != null && dropoffPlace.getmName().equals(getResources().getString(R.string.androidp_preload_nearby)) || pickupPlace != null && pickupPlace.getmName() != null && pickupPlace.getmName().equals(getResources().getString(R.string.androidp_preload_nearby)))
		{
			final LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = true;

            // The network provider is checked first. The GPS provider is consulted if the network
            // provider is off or its check throws.
            try {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
			
			if (!isGPSEnabled)
			{
				// Request code 123 routes the buttons to onLeftClicked, which finishes, and
				// onRightClicked, which opens location settings. On return, onPostResume runs
				// again and repeats this check.
				ConfirmDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_findmycar_location_services_title), getResources().getString(R.string.androidp_preload_findmycar_location_dialog_alert), getResources().getString(R.string.androidp_preload_no), getResources().getString(R.string.androidp_preload_yes), 123, this).show(getSupportFragmentManager(), "dialog");
			}
			else
			{
				requestPlacesForSearchType();
			}
		}
		else if (pickupPlace != null && pickupPlace.getmName() != null)
		{
			requestPlacesForSearchType();
		}
		else
		{
			finish();
		}
	}

	public final void requestPlacesForSearchType()
	{
		// Both calendars are always passed, because the geo requests send the pickup and drop-off
		// times together.
		setSupportProgressBarIndeterminateVisibility(true);

        // SAME_PICKUP_DROPOFF searches around the pickup place, as PICKUP does. Any other mode
        // requests nothing.
        switch (searchType) {

            case PICKUP:
                requestPlaces(pickupPlace, pickupCalendar, dropoffCalendar);
                break;
            case DROPOFF:
                requestPlaces(dropoffPlace, pickupCalendar, dropoffCalendar);
                break;
            case SAME_PICKUP_DROPOFF:
                requestPlaces(pickupPlace, pickupCalendar, dropoffCalendar);
                break;
        }
	}

	@Override
	public final void onLocationUnavailable()
	{
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				onBackPressed();
				break;
			}
			default:
			{
				// The superclass result is ignored; this method always returns false.
				super.onOptionsItemSelected(item);

                // Menu item id 1 requests a fresh device location, and the result flows through
                // onLocationReceived as in a nearby search.
                if (item.getItemId() == 1) {
                    setSupportProgressBarIndeterminateVisibility(true);
                    FormattedDate pickupDate = new FormattedDate();
                    pickupDate.setDate(pickupCalendar);
                    FormattedDate dropOffDate = new FormattedDate();
                    dropOffDate.setDate(dropoffCalendar);

                    locationRequester = new LocationRequester(this, MapRootActivity.this, MapRootActivity.this);
                    locationRequester.start();
			    }
            break;
			}
		
		}
		
		return false;
	}

	@Override
	public final void onLocationReceived(Location location)
	{
		final LocationRequester locationRequester = this.locationRequester;
		// Updates are removed only while the client is connected, so only this first fix triggers
		// a request.
		final GoogleApiClient googleApiClient = locationRequester.googleApiClient;
		if (googleApiClient.isConnected())
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationRequester);
		}
		
		// The fix is written to a static field on NetworkChecker, where other code can read it.
		NetworkChecker.lastLocation = location;

		FormattedDate pickupDate = new FormattedDate();
		pickupDate.setDate(pickupCalendar);
		FormattedDate dropOffDate = new FormattedDate();
		dropOffDate.setDate(dropoffCalendar);

		if (progressBar != null)
		{
			progressBar.setVisibility(View.VISIBLE);
		}

		// The doubles are narrowed to float, and longitude is passed before latitude, as in
		// requestPlaces.
		requestController.doGEOLocationRequest(this, (float)location.getLongitude(), (float)location.getLatitude(), pickupDate, dropOffDate);
	}

	@Override
	public final void onPermissionDenied()
	{
		// Turns off the toolbar spinner started in requestPlacesForSearchType, then leaves the
		// screen.
		setSupportProgressBarIndeterminateVisibility(false);
		finish();
	}

	@Override
	public final void requestLocationPermission()
	{
		// The rationale dialog has its own listener, so its buttons never reach this activity's
		// onLeftClicked or onRightClicked.
		RationaleHelper.showRationale(this, getSupportFragmentManager(), getString(R.string.androidp_preload_permissions_rationale_location), 123, new ConfirmDialogFragment.ConfirmDialogListener() {
			@Override
			public final void onLeftClicked(int i) {
				MapRootActivity.this.onPermissionDenied();
			}

			@Override
			public final void onRightClicked(int i) {
				final MapRootActivity activity = MapRootActivity.this;
				final PermissionManager permissionManager = PermissionManager.attach(activity);
				permissionManager.setPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
				// The permission result goes to the current locationRequester, which must already
				// exist when the rationale's right button is pressed.
				permissionManager.callback = activity.locationRequester;
				permissionManager.request();
			}
		});
	}

	@Override
	public final AppState.BookingFlowStep getPageType() {
		return AppState.BookingFlowStep.SEARCH;
	}

	@Override
	public final void onLeftClicked(int requestCode) {
		// Called by the location-services dialog from onPostResume; any request code finishes the
		// activity.
		finish();
	}

	@Override
	public final void onRightClicked(int requestCode) {
		// Only code 123, the location-services dialog, opens the system location settings.
		if (requestCode == 123) {
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
}
