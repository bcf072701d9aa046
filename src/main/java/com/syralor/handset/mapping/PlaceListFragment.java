/*
 * Lists the places found by MapRootActivity and marks each one closed or open for the search's
 * pickup and drop-off times. A tap on an open place saves it in the shared AppState search and
 * opens the next screen. A tap on a closed place expands its opening times instead, fetching them
 * on the first tap. Opening-times requests go out one at a time; a tap made while a request is
 * pending is queued and sent from handleResponse. dropOffMode and openingTimesPosition are static,
 * so every instance shares them.
 */
package com.syralor.handset.mapping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syralor.components.searchresultsurl.SearchResultsFlow;
import com.syralor.components.searchresultsurl.data.SearchUrlInput;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

import org.joda.time.DateTime;

import unnamed.ApiHeaderProvider;
import unnamed.AppDatabase;
import unnamed.AppState;
import unnamed.BaseFragment;
import unnamed.BaseLoginActivity;
import unnamed.ChangedFlagsKt;
import unnamed.DateTimeToCalendarMapper;
import unnamed.ErrorReporter;
import unnamed.HandsetUtils;
import unnamed.PlaceAdapter;
import unnamed.SearchFeatureFlags;
import unnamed.TimeSlotMode;

public class PlaceListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	public ListView	listView;
	public PlaceAdapter	adapter;
	public RequestController requestController;

	public TimeSlotMode	searchType;
	/**
	 * Written by newInstance and read in onCreateView, so a fragment reads the value from the
	 * latest newInstance call, not from its own arguments.
	 */
	public static boolean dropOffMode;

	/**
	 * Row whose opening times were last requested; handleResponse applies the reply to this row.
	 */
	public static int	openingTimesPosition;
	/**
	 * True from the moment a request is sent until handleResponse runs for request 31; while true,
	 * toggleOpeningTimes queues taps instead of sending.
	 */
	private boolean	openingTimesRequestPending;
	/**
	 * Holds the latest tap made while a request was pending, or -1 for none; a newer tap
	 * overwrites an older one.
	 */
	private int	queuedOpeningTimesPosition	= -1;

	public PlaceSelectionListener	listener	= null;

	public static PlaceListFragment newInstance(final ArrayList<Place> places, final TimeSlotMode searchType, final boolean needDropOffMap, final Place pickupPlace, final Place dropOffPlace, final String title)
	{
		final PlaceListFragment f = new PlaceListFragment();
		dropOffMode = needDropOffMap;

		final Bundle args = new Bundle();
		// The mode is stored as its ordinal and turned back into an enum in onCreateView through
		// values()[ordinal].
		args.putInt("arg.searchType", searchType.ordinal());
		args.putParcelableArrayList("arg.places", places);
		args.putParcelable("arg.pickup", pickupPlace);
		args.putParcelable("arg.dropoff", dropOffPlace);
		f.setArguments(args);
		f.setTitle(title);
		return f;
	}

	@Override
	public boolean logToAnalyticsOnCreation()
	{
		return false;
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		
		if (isVisibleToUser)
		{
			logToAnalytics();
		}
	}

	@Override
	public String getAnalyticsKey()
	{
		return "LocationCitySearchMap";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_places_list, container, false);

		// Replaces the title set in newInstance with the list-view string.
		setTitle(getString(R.string.androidp_preload_list_view).toUpperCase());

		final ArrayList<Place> places = getArguments().getParcelableArrayList("arg.places");
		searchType = TimeSlotMode.values()[getArguments().getInt("arg.searchType")];

		final Place pickupPlace = getArguments().getParcelable("arg.pickup");
		final Place dropOffPlace = getArguments().getParcelable("arg.dropoff");

		// pickupPlace must be non-null here, since its name is read without a check.
		final boolean isNearbySearch = pickupPlace.getmName().equals(getString(R.string.androidp_preload_nearby));

		final TimeSlotMode searchType = this.searchType;
		final boolean needDropOffMap = dropOffMode;

		// Without a drop-off place, the closed flags are left as received.
		if (dropOffPlace != null)
		{
			for (final Place place : places)
			{
				// A PICKUP search with no drop-off map and a drop-off that is not an airport needs
				// the place open at both times. For example, a place open at pickup but closed at
				// drop-off is marked closed. Other PICKUP searches check only the pickup time, and
				// every other mode checks only the drop-off time.
				if (searchType == TimeSlotMode.PICKUP && !needDropOffMap && !dropOffPlace.isAirport())
				{
					if (place.isOpenAtPickup() && place.isOpenAtDropOff())
					{
						place.setmIsClosed(false);
					}
					else
					{
						place.setmIsClosed(true);
					}
				}
				else if (searchType == TimeSlotMode.PICKUP)
				{
					if (!place.isOpenAtPickup())
					{
						place.setmIsClosed(true);
					}
					else
					{
						place.setmIsClosed(false);
					}
				}
				else
				{
					if (!place.isOpenAtDropOff())
					{
						place.setmIsClosed(true);
					}
					else
					{
						place.setmIsClosed(false);
					}
				}
			}
		}

		adapter = new PlaceAdapter((BaseLoginActivity)getActivity(), places, isNearbySearch, searchType);

		listView = (ListView)rootView.findViewById(R.id.place_list_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The controller is created only once the view exists, and toggleOpeningTimes needs it to
		// send requests.
		requestController = new RequestController(getActivity(), ApiHeaderProvider.from(getActivity()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final Place place = (Place)adapter.getItem(position);
		boolean locationFree = false;

		if (place != null)
		{
			// Unlike onCreateView, SAME_PICKUP_DROPOFF needs the place open at both times to count
			// as free. A closed place toggles its opening times instead of being chosen, and any
			// other mode is always free.
			switch (searchType)
			{
				case SAME_PICKUP_DROPOFF:
				{
					if (place.isOpenAtPickup() && place.isOpenAtDropOff())
					{
						locationFree = true;
					}
					else
					{
						toggleOpeningTimes(position, place);
					}
					break;
				}
				case PICKUP:
				{
					if (place.isOpenAtPickup())
					{
						locationFree = true;
					}
					else
					{
						toggleOpeningTimes(position, place);
					}
					break;
				}
				case DROPOFF:
				{
					if (place.isOpenAtDropOff())
					{
						locationFree = true;
					}
					else
					{
						toggleOpeningTimes(position, place);
					}
					break;
				}
				default:
				{
					locationFree = true;
					break;
				}
			}

			final PlaceSelectionListener listener = this.listener;
			if (listener != null)
			{
				final TimeSlotMode searchType = this.searchType;
				// The listener must be a MapRootActivity, because the cast fails otherwise.
				final MapRootActivity activity = (MapRootActivity) listener;

				// When a booking is being amended, the tapped place and mode are returned as the
				// activity result, whether or not the place is free.
				if (AppState.getState(activity).isAmendBooking)
				{
					final Intent intent = new Intent();
					intent.putExtra("selected-place", place);
					intent.putExtra("search-type", searchType);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				else
				{
					if (locationFree)
					{
						// Each case copies the city code from the place already held in the
						// search, so that search place must be non-null; SAME_PICKUP_DROPOFF
						// stores the tapped place as both pickup and drop-off.
						switch (searchType)
						{
							case PICKUP:
								place.setmCity(AppState.getState(activity).search.getPickUpPlace().getmCityCode());
								AppState.getState(activity).search.setPickUpPlace(place);
								break;
							case DROPOFF:
								place.setmCity(AppState.getState(activity).search.getDropOffPlace().getmCityCode());
								AppState.getState(activity).search.setDropOffPlace(place);
								break;
							case SAME_PICKUP_DROPOFF:
								place.setmCity(AppState.getState(activity).search.getPickUpPlace().getmCityCode());
								AppState.getState(activity).search.setDropOffPlace(place);
								AppState.getState(activity).search.setPickUpPlace(place);
								break;
							default:
								break;
						}
						// The booking the results fill takes the place picked, not the area searched.
						ChangedFlagsKt.prepareBooking(AppState.getState(activity));
					}

					if (locationFree)
					{
						if (searchType == TimeSlotMode.PICKUP && activity.needDropOffMapScreen)
						{
							// fall back to the list-only screen when Play Services are unavailable
							boolean nonMapSearch;
							try
							{
								// isGooglePlayServicesAvailable returns 0 when the services are
								// usable; any other value, or an exception, opens the drop-off
								// screen without the map.
								nonMapSearch = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != 0;
							}
							catch (Exception ex)
							{
								nonMapSearch = true;
							}
							new DateTimeToCalendarMapper();
							// The drop-off screen gets the chosen pickup and times from AppState,
							// but the drop-off place from the activity's original extras.
							activity.startActivity(activity.buildDropOffIntent(nonMapSearch, AppState.getState(activity).search.getPickUpPlace(), activity.dropoffPlace,
									DateTimeToCalendarMapper.toCalendar(AppState.getState(activity).search.getPickUpAt()),
									DateTimeToCalendarMapper.toCalendar(AppState.getState(activity).search.getDropOffAt())));
						}
						else if (activity.userSettings.isEnabled(SearchFeatureFlags.SEARCH_ROUTING))
						{
							final DateTime pickUpAt = AppState.getState(activity).search.getPickUpAt();
							final DateTime dropOffAt = AppState.getState(activity).search.getDropOffAt();
							final Place pickUpPlace = AppState.getState(activity).search.getPickUpPlace();
							final Place dropOffPlace = AppState.getState(activity).search.getDropOffPlace();
							// SearchUrlInput takes the drop-off location first, then the driver
							// age as a string, then the pickup location.
							SearchResultsFlow.launch(activity,
									new SearchUrlInput(HandsetUtils.placeToLocationInformation(dropOffPlace, dropOffAt),
											String.valueOf(AppState.getState(activity).search.getDriverAge()), HandsetUtils.placeToLocationInformation(pickUpPlace, pickUpAt)),
									activity.userSettings.isBookingListEnabled());
						}
						else
						{
							activity.startActivity(activity.navigator.resolveTwoStepIntent(AppState.BookingFlowStep.SEARCH, AppState.BookingFlowStep.SEARCH_RESULT));
						}
					}
				}
			}
		}
	}

	@Override
	public void handleResponse(int requestID, int resultCode, Object response)
	{
		// Only request 31 is handled here; any other response is ignored.
		if (requestID == 31)
		{
			if (resultCode == 0)
			{
				try
				{
					final ArrayList components = (ArrayList)response;

					// The reply is applied to the row stored in openingTimesPosition when the
					// request was sent.
					final Place place = (Place)adapter.getItem(openingTimesPosition);

					place.setmOpeningTimes(components);
					place.setOpeningTimesRequestMade(true);

					final PlaceAdapter adapter = this.adapter;
					final int position = openingTimesPosition;
					final ArrayList<Boolean> expand = adapter.openingTimesExpanded;

					// The first reply for a row flips its expanded flag, so a collapsed row opens
					// as the times arrive.
					if (expand.get(position) == false)
					{
						expand.set(position, true);
					}
					else
					{
						expand.set(position, false);
					}
					
					adapter.notifyDataSetChanged();
				}
				catch (Exception ex)
				{
					final Activity activity = getActivity();
					if (activity != null)
					{
						((ErrorReporter) AppDatabase.Companion.getInstance(activity)).errorLogger().logError(String.valueOf(ex), false);
					}
				}

			}
			// A row tapped while this request was pending is sent now.
			openingTimesRequestPending = false;
			// The queue is cleared before toggling, so a toggle that sends a new request starts
			// with an empty queue. For example, a tap on row 2 sends a request; taps on rows 5 and
			// 7 leave only 7 queued; when the reply arrives, row 2 expands and row 7 is toggled. A
			// queued index outside the adapter's count is dropped.
			final int queued = queuedOpeningTimesPosition;
			queuedOpeningTimesPosition = -1;
			if (queued >= 0 && queued < adapter.getCount())
			{
				toggleOpeningTimes(queued, (Place)adapter.getItem(queued));
			}
		}

	}
	
	public final void toggleOpeningTimes(final int pos, final Place place)
	{
		// Times not yet loaded are fetched, and the reply expands the row; loaded times just flip
		// the row's expanded flag locally.
		if (!place.isOpeningTimesRequestMade())
		{
			if (openingTimesRequestPending)
			{
				queuedOpeningTimesPosition = pos;
				// Returns before the scroll below, so a queued tap does not move the list until it
				// is handled.
				return;
			}
			openingTimesPosition = pos;
			openingTimesRequestPending = true;
			requestController.doOpeningTimesRequest(PlaceListFragment.this, place);
		}
		else
		{
			PlaceAdapter adapter = this.adapter;
			int p = pos;

			final ArrayList<Boolean> expand = adapter.openingTimesExpanded;

			if (expand.get(p) == false)
			{
				expand.set(p, true);
			}
			else
			{
				expand.set(p, false);
			}

			adapter.notifyDataSetChanged();
		}

		// Scrolls so the tapped row stays in view after it expands or collapses.
		listView.smoothScrollToPosition(pos);
	}

	@Override
	public void onError(final String message, final int type, final String testData)
	{
		final Activity activity = getActivity();
		// Logs only while the activity is alive and not finishing.
		if (activity != null && !activity.isDestroyed() && !activity.isFinishing())
		{
			// Fields are joined with pipes; for example "timeout", 2 and "x" give "timeout|2|x".
			final String tagText = message + "|" + type + "|" + testData;

			((ErrorReporter) AppDatabase.Companion.getInstance(requireContext())).errorLogger().logError(tagText, false);
		}
	}

	/**
	 * Declares no methods; onItemClick casts the listener to MapRootActivity and calls that class
	 * directly.
	 */
	public interface PlaceSelectionListener
	{
	}
}
