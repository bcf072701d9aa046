package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.syralor.components.entities.locationsuggestion.Items;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.locationsuggestions.LocationSuggestions;
import com.syralor.handset.model.locationsuggestions.Metadata;
import com.syralor.handset.model.locationsuggestions.Places;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.mapping.MapRootActivity;
import com.syralor.handset.model.response.Place;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import io.reactivex.Observable;

/**
 * The search form's state: the legacy form's search (Place objects), the suggestions form's
 * places, the recent searches the form starts from, and the results screen that a search opens.
 * The form (SearchFormFragment) validates a search and saves the session before it calls
 * searchPlaces or searchNearby. Times are wall-clock times of the place, held in UTC, as the form
 * compares them.
 */
public class SearchFormPresenter {
    /** The age the driver-age switch stands for ("aged between 30 and 65"). */
    public static final int DEFAULT_DRIVER_AGE = 30;
    public static final int DEFAULT_MAX_DRIVER_AGE = 65;
    private static final String KEY_SHOW_HUB_DISCOUNT = "arg.hub_discount_percentage";
    private static final String KEY_SHOW_PROFILE_CARD = "arg.show_deactivate_account_banner";

    public final Context context;
    public final Hello hello;
    public final Country country;
    public final SearchFeatureFlags flags;
    public final BookingTracker tracker;
    public final PresenterDependencies<?> dependencies;
    public final DisposableBag disposables = new DisposableBag();
    public BookingView view;
    public Search search;
    public LocationSuggestions locationSuggestions = new LocationSuggestions();
    /** The recent searches on disk, read once and kept (a cached observable). */
    public Observable<List<Search>> suppliersRequest;
    public boolean payLocal;
    public boolean showFreeTextSearch = true;
    /** True once the licence dialog was confirmed, so the resubmitted search passes it. */
    public boolean suggestionsMode;
    /** The search came in the form's arguments, so no recent search replaces it. */
    public boolean fromArguments;

    public SearchFormPresenter(Context context, Hello hello, Country country, SearchFeatureFlags flags,
                               BookingTracker tracker, PresenterDependencies<?> dependencies) {
        this.context = context;
        this.hello = hello;
        this.country = country;
        this.flags = flags;
        this.tracker = tracker;
        this.dependencies = dependencies;
        this.payLocal = hello != null && hello.isPayLocal();
    }

    public void attach(BookingView view) {
        this.view = view;
    }

    public BookingView getView() {
        return view;
    }

    public static Places toPlaces(Items item) {
        com.syralor.components.entities.locationsuggestion.Metadata metadata = item.getMetadata();
        return new Places(new Metadata(metadata.getFtsType(), metadata.getLocationName(), metadata.getCoordinates()));
    }

    /** The member promo banner is on while the user is signed in. */
    public void showTitle() {
        if (view != null) {
            view.setButtonEnabled(AppComponent.get(context).getSessionManager().isLoggedIn());
        }
    }

    /**
     * Starts from the search already held (restored or passed in); else from a new search with
     * the default dates, replaced by the latest recent search once the store gives one.
     */
    public void loadInitialState(final Bundle args) {
        if (search != null) {
            setUpWithSearch(args);
            return;
        }
        search = newSearch();
        setUpWithSearch(args);
        if (suppliersRequest != null) {
            disposables.add(suppliersRequest.subscribe(searches -> {
                Search recent = fromRecent(searches);
                if (recent != null && !fromArguments) {
                    search = recent;
                    setUpWithSearch(args);
                }
            }, error -> Logger2.log("SearchFormPresenter", String.valueOf(error), false)));
        }
    }

    /** Shows the held search on the form, and the hub discount or the deactivated account the home screen passed. */
    public void setUpWithSearch(Bundle args) {
        BookingView form = view;
        if (form == null || search == null) {
            return;
        }
        Place pickUp = search.getPickUpPlace();
        Place dropOff = search.getDropOffPlace();
        form.showToast(pickUp != null ? pickUp.getmName() : "");
        // The switch returns the car to the pick-up place; checking it hides and clears drop-off.
        boolean samePlace = pickUp != null && (dropOff == null || pickUp.equals(dropOff));
        form.setLoading(samePlace);
        if (!samePlace) {
            form.showTitle(dropOff != null ? dropOff.getmName() : "");
        }
        if (search.getPickUpAt() != null && search.getDropOffAt() != null) {
            form.showDateRange(search.getPickUpAt(), search.getDropOffAt());
        }
        int age = search.getDriverAge();
        if (age > 0 && (age < DEFAULT_DRIVER_AGE || age > DEFAULT_MAX_DRIVER_AGE)) {
            form.hideProgress();
        }
        if (args != null && args.containsKey(KEY_SHOW_HUB_DISCOUNT)) {
            form.showDialog(context.getString(R.string.androidp_preload_hub_discount_applied),
                    context.getString(R.string.androidp_preload_hub_x_discount_applied, args.getInt(KEY_SHOW_HUB_DISCOUNT) + "%"));
        }
        if (args != null && args.getBoolean(KEY_SHOW_PROFILE_CARD)) {
            form.showDialog(context.getString(R.string.app_account_deactivated_title),
                    context.getString(R.string.app_account_deactivated_message));
        }
    }

    /** A new pick-up place: the suppliers found for the old one no longer apply. */
    public void onPickUpChanged() {
        search.setSuppliers(null);
    }

    /** Back from the results: they may have changed the session's search, which the form shows. */
    public void onSearchResultReturned() {
        BookingSessionData session = tracker.session.getValue();
        if (session != null && session.search != null) {
            search = session.search;
            setUpWithSearch(null);
        }
    }

    /** A search from or to the nearby entry of the location picker. */
    public boolean shouldUseNearbySearch() {
        String nearby = context.getString(R.string.androidp_preload_nearby);
        Place pickUp = search.getPickUpPlace();
        Place dropOff = search.getDropOffPlace();
        return pickUp != null && nearby.equals(pickUp.getmName()) || dropOff != null && nearby.equals(dropOff.getmName());
    }

    /**
     * Routed searches open the web results, the others the native results list. A city or
     * downtown is first narrowed to one of its rental places (MapRootActivity, as an amend does),
     * which then opens the results.
     */
    public void searchPlaces(boolean samePlace, boolean routed) {
        Place pickUp = search.getPickUpPlace();
        Place dropOff = search.getDropOffPlace();
        boolean pickUpArea = pickUp.isCity() || pickUp.isDownTown();
        boolean dropOffArea = !samePlace && dropOff != null && (dropOff.isCity() || dropOff.isDownTown());
        if (pickUpArea || dropOffArea) {
            TimeSlotMode searchType = samePlace ? TimeSlotMode.SAME_PICKUP_DROPOFF
                    : pickUpArea ? TimeSlotMode.PICKUP : TimeSlotMode.DROPOFF;
            // The booking the results fill, as for any search; the places screen replaces the area.
            ChangedFlagsKt.prepareBooking(AppState.getBookingSessionData(context));
            // 120: the form's results request, so that back on the form it shows the session's search.
            view.handleActivityResult(120, MapRootActivity.createIntent(context, payLocal, searchType, false,
                    pickUpArea && dropOffArea, pickUp, dropOff, DateTimeToCalendarMapper.toCalendar(search.getPickUpAt()),
                    DateTimeToCalendarMapper.toCalendar(search.getDropOffAt())));
        } else if (routed) {
            view.navigateToWebResults();
        } else {
            view.navigateBack();
        }
    }

    /** Nearby searches stay on the native results, which search around the nearby point. */
    public void searchNearby(boolean routed) {
        view.navigateBack();
    }

    private Search newSearch() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DateTime pickUpAt = new DateTime(tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), 10, 0, DateTimeZone.UTC);
        return new Search(payLocal, DEFAULT_DRIVER_AGE, pickUpAt, pickUpAt.plusDays(3), null, null);
    }

    /** The latest recent search's places and driver; its dates only while its pick-up is ahead. */
    private Search fromRecent(List<Search> searches) {
        Search latest = null;
        for (Search candidate : searches) {
            if (candidate.getPickUpPlace() != null && (latest == null || candidate.getSearchedAt() > latest.getSearchedAt())) {
                latest = candidate;
            }
        }
        if (latest == null) {
            return null;
        }
        Search defaults = newSearch();
        boolean ahead = latest.getPickUpAt() != null && latest.getDropOffAt() != null
                && latest.getPickUpAt().isAfter(new DateTime(DateTimeZone.UTC));
        return new Search(payLocal, latest.getDriverAge(),
                ahead ? latest.getPickUpAt() : defaults.getPickUpAt(),
                ahead ? latest.getDropOffAt() : defaults.getDropOffAt(),
                latest.getPickUpPlace(), latest.getDropOffPlace());
    }
}
