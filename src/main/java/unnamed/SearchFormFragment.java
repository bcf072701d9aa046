package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.syralor.components.entities.locationsuggestion.Items;
import com.syralor.components.entities.requests.LocationInformation;
import com.syralor.components.locationsuggestion.LocationSuggestionActivity;
import com.syralor.components.searchresultsurl.SearchResultsFlow;
import com.syralor.components.searchresultsurl.data.SearchUrlInput;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.model.locationsuggestions.LocationSuggestions;
import com.syralor.handset.model.locationsuggestions.Places;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;
import com.syralor.handset.searchForm.recentSearches.presentation.view.RecentSearchesSlider;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.handset.ui.SwitchTextView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableCache;

/**
 * The widget fields stay null until onViewCreated binds them. BookingView callbacks are mapped
 * onto specific widgets: showTitle and showError write the drop-off text, showToast writes the
 * pick-up text, setLoading toggles the one-way switch, and hideProgress unchecks the driver-age
 * switch.
 */
public class SearchFormFragment extends BaseFragment implements BaseLoginActivity.LoginStatusListener, View.OnClickListener, SwitchTextView.CheckChangeListener, BookingView {
    public static final int ZERO = 0;
    /**
     * The two location codes serve both as request codes for startActivityForResult and as the
     * "Location.Mode" extra for the suggestion picker. REQUEST_DATES_CODE tags the activity
     * started by navigateBack.
     */
    private static final int PICKUP_LOCATION_CODE = 9001;
    private static final int DROPOFF_LOCATION_CODE = 9002;
    private static final int REQUEST_DATES_CODE = 120;
    /**
     * Key in the retained map under which onSaveInstanceState stores presenter.suppliersRequest.
     * onViewCreated reuses the entry only when it is an ObservableCache.
     */
    private static final String KEY_SEARCH_REPO = "search_form_presenter.state.search_repo";
    /**
     * Argument key for a parcelled Search that seeds the form. When onViewCreated finds it, it
     * sets presenter.fromArguments.
     */
    private static final String KEY_SEARCH = "arg.search";

    /**
     * Child fragment found by tag in onViewCreated and used as a Map<String, Object>. It carries
     * the suppliers observable across view recreation.
     */
    public RetainInstanceFragment retainFragment;
    public LinearLayout messageContainer;
    public TextView pickUpView;
    public TextView dropOffView;
    public TextView subtitleView;
    public TextView titleView;
    public LinearLayout driverAgeContainer;
    public EditText driverAgeInput;
    /**
     * Int argument that onViewCreated writes from the host's dashboard index or selected hub id,
     * but only when the host reports one as chosen.
     */
    public static final String KEY_SHOW_HUB_DISCOUNT = "arg.hub_discount_percentage";
    /**
     * Boolean argument copied from the host's deactivate-banner flag. The host flag is reset to
     * false straight after copying, so only the first view creation afterwards sees true.
     */
    public static final String KEY_SHOW_PROFILE_CARD = "arg.show_deactivate_account_banner";
    public SwitchTextView oneWaySwitch;
    public SwitchTextView driverAgeSwitch;
    public SearchFormDateAndTimeView dateTimeView;
    public ScrollView scrollView;
    public SearchFormPresenter presenter;
    public LinearLayout radioContainer;
    public PromoBanner bottomPromoBanner;
    public PromoBanner promoBanner;
    /**
     * Created in onViewCreated after the presenter. navigateBack uses it to build the two-step
     * search intent.
     */
    public BookingIntentResolver navigator;
    /**
     * Set only when the host also implements SearchFormHost. Every use checks it for null.
     */
    public SearchFormHost listener;
    /**
     * The value "NoSelection" means no booking reason has been chosen. submitSearch records it as
     * "Leisure" when the booking-reason flag is on, and clearInput logs the raw value.
     */
    public String bookingReason = "NoSelection";
    public RecentSearchesSlider recentSearchesSlider;
    /**
     * Assigned in onAttach and cleared in onDetach. Methods that read the session or show a
     * snackbar dereference it, so they need the fragment to be attached.
     */
    public CredentialHintActivity homeActivity;
    /**
     * Stays null until the end of onViewCreated. dispatchSearchAction and onClick check it before
     * use.
     */
    public SearchFormViewModel viewModel;

    @Override
    public final String getAnalyticsKey() {
        return "Search";
    }

    @Override
    public final boolean logToAnalyticsOnCreation() {
        return false;
    }

    /**
     * Wraps the tapped field in a FieldTapped event. A tap that arrives before onViewCreated has
     * built the view model is dropped.
     */
    public final void dispatchSearchAction(SearchFieldTap.Field field) {
        SearchFormViewModel model = viewModel;
        if (model != null) {
            model.handleEvent(new MigrationEvent.FieldTapped(field));
        }
    }


    /**
     * The checked switch means the fixed default age of 30. Otherwise the typed text is parsed:
     * "25" gives 25, and non-numeric text makes Integer.valueOf throw NumberFormatException. Empty
     * input gives Integer.MIN_VALUE, which fails the 18 to 99 check in submitSearch and so shows
     * the age-range message.
     */
    public final int getDriverAge() {
        if (driverAgeSwitch.getSwitch().isChecked()) {
            return 30;
        } else if (StringUtils.isNotEmpty(driverAgeInput.getText())) {
            return Integer.valueOf(driverAgeInput.getText().toString());
        } else {
            return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_DATES_CODE) {
            if (requestCode != PICKUP_LOCATION_CODE && requestCode != DROPOFF_LOCATION_CODE) {
                super.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == Activity.RESULT_OK) {
                // Legacy path, which reads a Place. Free-text search stays enabled unless the
                // picker asks to hide it, and payLocal forces it back on. For example,
                // hideFreeTextSearch=true with payLocal=false gives false.
                if (!presenter.flags.isLocationSuggestionEnabled()) {
                    Place pickedPlace = (Place) data.getParcelableExtra("PICKED_LOCATION");
                    presenter.showFreeTextSearch = !data.getBooleanExtra("hideFreeTextSearch", false) || presenter.payLocal;
                    // A new pick-up clears both the drop-off place and its text before
                    // onPickUpChanged runs, so the user must choose the drop-off again.
                    if (requestCode == PICKUP_LOCATION_CODE) {
                        presenter.search.setPickUpPlace(pickedPlace);
                        ((BookingView) presenter.getView()).showToast(pickedPlace.getmName());
                        presenter.search.setDropOffPlace(null);
                        ((BookingView) presenter.getView()).showTitle("");
                        presenter.onPickUpChanged();
                    } else if (requestCode == DROPOFF_LOCATION_CODE) {
                        presenter.search.setDropOffPlace(pickedPlace);
                        ((BookingView) presenter.getView()).showTitle(pickedPlace.getmName());
                    }
                } else {
                    // Suggestion path, which converts Items to Places. A new pick-up clears only
                    // the drop-off text; locationSuggestions keeps its previous drop-off place.
                    Items pickedItem = (Items) data.getParcelableExtra("PICKED_LOCATION");
                    if (requestCode == PICKUP_LOCATION_CODE) {
                        presenter.locationSuggestions.setPickUpPlace(SearchFormPresenter.toPlaces(pickedItem));
                        ((BookingView) presenter.getView()).showToast(pickedItem.getMetadata().getLocationName());
                        ((BookingView) presenter.getView()).showTitle("");
                    } else {
                        presenter.locationSuggestions.setDropOffPlace(SearchFormPresenter.toPlaces(pickedItem));
                        ((BookingView) presenter.getView()).showTitle(pickedItem.getMetadata().getLocationName());
                    }
                }
            }
        } else {
            presenter.onSearchResultReturned();
        }
    }

    @Override
    public final void showTitle(String title) {
        dropOffView.setText(title);
    }

    @Override
    public final void clearInput() {
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("SearchForm", "BookingPurpose", bookingReason, "1");
    }

    @Override
    public final void showToast(String message) {
        pickUpView.setText(message);
    }

    @Override
    public final void showContent() {
        // The form is always shown; there is no loading state to leave.
    }

    @Override
    public final void showError() {
        dropOffView.setText(null);
    }

    /**
     * Built from the session's newSearch (suggestion places), while navigateToWebResults reads the
     * session's search (Place objects). The driver age is passed as text.
     */
    @Override
    public final void showDatePicker() {
        FragmentActivity activity = requireActivity();
        DateTime pickUpAt = AppState.getBookingSessionData(homeActivity).newSearch.getPickUpAt();
        DateTime dropOffAt = AppState.getBookingSessionData(homeActivity).newSearch.getDropOffAt();
        Places pickUpPlace = AppState.getBookingSessionData(homeActivity).newSearch.getPickUpPlace();
        LocationInformation dropOffInformation = HandsetUtils.suggestionToLocationInformation(
                AppState.getBookingSessionData(homeActivity).newSearch.getDropOffPlace(), dropOffAt);
        // The suggestion branch of submitSearch saves the session from locationSuggestions just
        // before calling this, so these newSearch reads see that submission.
        String driverAge = String.valueOf(AppState.getBookingSessionData(homeActivity).newSearch.getDriverAge());
        LocationInformation pickUpInformation = HandsetUtils.suggestionToLocationInformation(pickUpPlace, pickUpAt);
        // SearchUrlInput takes drop-off, driver age, then pick-up. The booking-list experiment
        // flag is passed along to choose how the results flow launches.
        SearchResultsFlow.launch(activity, new SearchUrlInput(dropOffInformation, driverAge, pickUpInformation),
                AppComponent.get(activity).experimentsModule().getExperiments().isBookingListEnabled());
    }

    @Override
    public final void showDateRange(DateTime pickupDateTime, DateTime dropOffDateTime) {
        PickupDropoffPresenter datePresenter = dateTimeView.getPresenter();
        if (datePresenter != null) {
            datePresenter.setDates(pickupDateTime, dropOffDateTime);
        }
    }

    @Override
    public final void navigateBack() {
        ChangedFlagsKt.prepareBooking(AppState.getBookingSessionData(homeActivity));
        Intent intent = navigator.resolveTwoStepIntent(AppState.BookingFlowStep.SEARCH, AppState.BookingFlowStep.SEARCH_RESULT);
        startActivityForResult(intent, REQUEST_DATES_CODE);
    }

    @Override
    public final void navigateToWebResults() {
        FragmentActivity activity = requireActivity();
        DateTime pickUpAt = AppState.getBookingSessionData(homeActivity).search.getPickUpAt();
        DateTime dropOffAt = AppState.getBookingSessionData(homeActivity).search.getDropOffAt();
        Place pickUpPlace = AppState.getBookingSessionData(homeActivity).search.getPickUpPlace();
        LocationInformation dropOffInformation = HandsetUtils.placeToLocationInformation(
                AppState.getBookingSessionData(homeActivity).search.getDropOffPlace(), dropOffAt);
        String driverAge = String.valueOf(AppState.getBookingSessionData(homeActivity).search.getDriverAge());
        LocationInformation pickUpInformation = HandsetUtils.placeToLocationInformation(pickUpPlace, pickUpAt);
        SearchResultsFlow.launch(activity, new SearchUrlInput(dropOffInformation, driverAge, pickUpInformation),
                AppComponent.get(activity).experimentsModule().getExperiments().isBookingListEnabled());

    }

    @Override
    public final void showDialog(String title, String message) {
        subtitleView.setText(message);
        titleView.setText(title);
        messageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleActivityResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        requireActivity().runOnUiThread(new ButtonStateRunnable(enabled));
    }

    @Override
    public final void setLoading(boolean loading) {
        oneWaySwitch.getSwitch().setChecked(loading);
    }

    @Override
    public final void hideProgress() {
        driverAgeSwitch.getSwitch().setChecked(false);
    }


    @Override
    public final void showMessage(String message) {
        homeActivity.showErrorSnackbar(message);
    }

    @Override
    public final void showProgress() {
        String description = getString(R.string.androidp_preload_chinese_licence_description);
        String question = getString(R.string.androidp_preload_chinese_licence_question);
        String content = CommonHelper.concat3(description, "\n\n", question);
        SpannableString text = new SpannableString(content);
        int start = content.indexOf(question);
        int end = question.length() + start;
        TypedValue footnoteStyle = new TypedValue();
        requireContext().getTheme().resolveAttribute(R.attr.textFootnote, footnoteStyle, true);
        text.setSpan(new TextAppearanceSpan(requireContext(), footnoteStyle.resourceId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialogFragment alert = AlertDialogFragment.newInstance(getString(R.string.androidp_preload_chinese_licence_title), text,
                getString(R.string.androidp_preload_yes_i_have), getString(R.string.androidp_preload_no_i_havent), false);
        // "Yes" sets suggestionsMode and runs submitSearch again, which then skips the China
        // check. "No" clears the flag and no search starts.
        alert.listener = new AlertDialogFragment.ConfirmDialogListener() {
            @Override
            public void onPositiveClicked() {
                presenter.suggestionsMode = true;
                submitSearch();
            }

            @Override
            public void onNegativeClicked() {
                presenter.suggestionsMode = false;
            }
        };
        FragmentManager fragmentManager = getFragmentManager();
        HandsetUtils.runOnHandler(getContext(), alert, fragmentManager);
    }

    @Override
    public final void onLoginStarted() {
        // do nothing
    }

    @Override
    public final void onLoginFinished(String error, boolean logged) {
        // do nothing
    }

    @Override
    public final void onLoginNeedsVerification(Login value) {
        // not used
    }

    @Override
    public final void onLogoutStarted() {
        // do nothing
    }

    @Override
    public final void onLogoutFinished() {
        // Refreshes the title through the presenter after logout. The other login callbacks leave
        // the form unchanged.
        presenter.showTitle();
    }

    /**
     * Two branches, chosen by flags.isEnabled(). The legacy branch validates presenter.search in
     * this order: network, empty pick-up, empty drop-off unless one-way, age, pick-up not in the
     * past, drop-off not before pick-up, then the China licence question. After that it saves the
     * search and routes it. The other branch checks network, locations and age on
     * locationSuggestions, then saves the session and calls showDatePicker. Each failure logs a
     * ValidationError event and shows a message.
     */
    public final void submitSearch() {
        // When the date view has no presenter, both times fall back to the current moment.
        DateTime pickupDateTime = new DateTime();
        DateTime dropOffDateTime = new DateTime();

        if (dateTimeView.getPresenter() != null) {
            pickupDateTime = dateTimeView.getPresenter().getPickupDateTime();
            dropOffDateTime = dateTimeView.getPresenter().getDropOffDateTime();
        }
        if (!presenter.flags.isEnabled()) {
            boolean oneWay = oneWaySwitch.getSwitch().isChecked();
            int driverAge = getDriverAge();
            // Captured before clearInput and before any of the checks, so the booking reason used
            // later is the one selected at the moment of the tap.
            String reason = bookingReason;
            ((BookingView) presenter.getView()).clearInput();
            Context context = presenter.context;
            if (!NetworkChecker.isConnected(context)) {
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_generic_error_message_improved_no_phone));
            } else {
                // One-way copies pick-up into drop-off, so for one-way searches the drop-off check
                // and the offset reads below always see a place.
                if (oneWay) {
                    Search search = presenter.search;
                    search.setDropOffPlace(search.getPickUpPlace());
                }
                // These fields are written before validation, so a rejected search still leaves
                // the chosen times and age in presenter.search.
                presenter.search.setPickUpAt(pickupDateTime);
                presenter.search.setDropOffAt(dropOffDateTime);
                presenter.search.setDriverAge(driverAge);
                AnalyticsHelper.getInstance(context);
                if (presenter.search.getPickUpPlace() == null) {
                    AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Empty pick up field", "1");
                    ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_incompletesearchformwarning));
                } else if (!oneWay && presenter.search.getDropOffPlace() == null) {
                    AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Empty drop off field", "1");
                    ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_incompletesearchformwarning));
                } else {
                    int selectedAge = presenter.search.getDriverAge();
                    // Accepts 18 to 99. Integer.MIN_VALUE from an empty age field fails here.
                    if (18 <= selectedAge && selectedAge < 100) {
                        // The pick-up time is compared in UTC, corrected by the pick-up location's offset
                        BaseDateTime pickUpAt = presenter.search.getPickUpAt();
                        Place pickUpPlace = presenter.search.getPickUpPlace();
                        DateTimeZone utc = DateTimeZone.UTC;
                        DateTime now = new DateTime(utc);
                        // The pick-up place's hours string becomes a millisecond offset. If it
                        // parses to 7,200,000 (two hours) and pickUpAt is 1,000,000,000 ms, the
                        // compared value is 992,800,000.
                        long pickUpOffset = ChangedFlagsKt.parseHoursToMillis(pickUpPlace.getmTimeZoneOffset());
                        BaseDateTime nowAdjusted = now.toDateTime();
                        long pickUpMillis = pickUpAt.getMillis() - pickUpOffset;
                        // Rejected only when now is strictly later, so a pick-up exactly at the
                        // current instant passes.
                        if (nowAdjusted.getMillis() > pickUpMillis) {
                            String[] formatArgs = {presenter.search.getPickUpPlace().getmCity()};
                            AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Pick up date / time incorrect", "1");
                            ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_search_pickup_date_passed, (Object[]) formatArgs));
                        } else {
                            BaseDateTime pickUpTime = presenter.search.getPickUpAt();
                            BaseDateTime dropOffTime = presenter.search.getDropOffAt();
                            Place pickUpLocation = presenter.search.getPickUpPlace();
                            Place dropOffLocation = presenter.search.getDropOffPlace();
                            // Each time is shifted by its own location's offset so the two can be
                            // compared on a common basis. Pick-up 12:00 at +2 h becomes 10:00, and
                            // drop-off 11:00 at +0 h stays 11:00, so this search passes even
                            // though the drop-off wall-clock time is earlier.
                            long pickUpLocationOffset = ChangedFlagsKt.parseHoursToMillis(pickUpLocation.getmTimeZoneOffset());
                            long pickUpLocalMillis = pickUpTime.getMillis() - pickUpLocationOffset;
                            // Building the value in UTC keeps the same milliseconds; only the zone
                            // used for display changes.
                            BaseDateTime pickUpUtc = new DateTime(pickUpLocalMillis, utc).toDateTime();
                            long dropOffOffset = ChangedFlagsKt.parseHoursToMillis(dropOffLocation.getmTimeZoneOffset());
                            long dropOffMillis = dropOffTime.getMillis() - dropOffOffset;
                            // Equal instants are allowed; only a drop-off strictly before the
                            // pick-up fails.
                            if (pickUpUtc.getMillis() > dropOffMillis) {
                                String message = context.getString(R.string.androidp_preload_search_drop_off_after_pickup);
                                Place currentPickUp = presenter.search.getPickUpPlace();
                                Place currentDropOff = presenter.search.getDropOffPlace();
                                // Mention time zones when the two locations may not share one
                                String text = currentPickUp == null || currentDropOff == null
                                        || !StringUtils.isNotEmpty(currentPickUp.getmTimeZoneOffset())
                                        || !currentPickUp.getmTimeZoneOffset().equals(currentDropOff.getmTimeZoneOffset())
                                        ? StringBuilders.of(message, " ")
                                        .append(context.getString(R.string.androidp_preload_search_drop_off_after_pickup_time_zones))
                                        .toString() : message;
                                AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Drop off date / time incorrect", "1");
                                ((BookingView) presenter.getView()).showMessage(text);
                            } else {
                                // suggestionsMode is true only after "yes" in the licence dialog,
                                // and skipping the question then avoids asking again.
                                if (!presenter.suggestionsMode) {
                                    // Ask about a Chinese licence when the rental involves China
                                    Place currentPickUp = presenter.search.getPickUpPlace();
                                    Place currentDropOff = presenter.search.getDropOffPlace();
                                    Country country = presenter.country;
                                    // False when the residence country is unknown, so a China
                                    // pick-up alone asks only when the residence is known to be
                                    // outside China.
                                    boolean outsideChina = country != null && !"CN".equalsIgnoreCase(country.getmCode());
                                    boolean pickUpInChina = !ChangedFlagsKt.isEmptyPlace(currentPickUp) && currentPickUp != null
                                            && ("CN".equalsIgnoreCase(currentPickUp.getCountryCode())
                                            || "China".equalsIgnoreCase(currentPickUp.getmCountry()));
                                    boolean dropOffInChina = !ChangedFlagsKt.isEmptyPlace(currentDropOff) && currentDropOff != null
                                            && ("CN".equalsIgnoreCase(currentDropOff.getCountryCode())
                                            || "China".equalsIgnoreCase(currentDropOff.getmCountry()));
                                    // && binds before ||, so this reads (pickUpInChina &&
                                    // outsideChina) || dropOffInChina: a drop-off in China always
                                    // asks. Returning here saves nothing; the dialog's positive
                                    // button re-enters submitSearch.
                                    if (pickUpInChina && outsideChina || dropOffInChina) {
                                        ((BookingView) presenter.getView()).showProgress();
                                        return;
                                    }
                                }
                                // Reset so the next submission asks the licence question again.
                                presenter.suggestionsMode = false;
                                presenter.showFreeTextSearch = true;
                                SearchFeatureFlags flags = presenter.flags;
                                if (flags.isBookingReasonEnabled()) {
                                    // An unselected reason is stored as "Leisure"; with the flag
                                    // off, no booking reason is set.
                                    String reasonValue = reason.equals("NoSelection") ? "Leisure" : reason;
                                    presenter.search.setBookingReason(reasonValue);
                                }
                                Search search = presenter.search;
                                boolean payLocal = presenter.payLocal;
                                search.setPayLocal(payLocal);
                                // The search timestamp is taken in UTC milliseconds after every
                                // check has passed.
                                presenter.search.setSearchedAt(new DateTime(utc).getMillis());
                                Context applicationContext = context.getApplicationContext();
                                // A history store that holds the application context weakly
                                // appends this search to the stored recent searches.
                                SearchHistoryStore storage = new SearchHistoryStore();
                                storage.contextRef = new WeakReference<>(applicationContext);
                                storage.insert(presenter.search);
                                Search savedSearch = presenter.search;
                                // The session is saved here, before routing. It holds the payLocal
                                // flag and the validated Place-based search.
                                AppState.saveBookingSessionData(context, new BookingSessionData(payLocal, savedSearch));
                                // Place types and nearby flags come from the tracker's current
                                // session value. When that value is null, both types are null and
                                // nearBy is false.
                                BookingSessionData data = presenter.tracker.session.getValue();
                                String pickUpType;
                                String dropOffType;
                                if (data != null) {
                                    pickUpType = data.search.getPickUpPlace().getmType();
                                    dropOffType = data.search.getDropOffPlace().getmType();
                                } else {
                                    pickUpType = null;
                                    dropOffType = null;
                                }
                                boolean nearBy = data != null && (data.search.getPickUpPlace().isNearBy()
                                        || data.search.getDropOffPlace().isNearBy());
                                boolean routingEnabled = flags.isSearchRoutingEnabled();
                                // True only when both places have type code "A" or "T". A null
                                // type never matches.
                                boolean airportOrTrain = ("A".equals(pickUpType) || "T".equals(pickUpType))
                                        && ("A".equals(dropOffType) || "T".equals(dropOffType));
                                boolean nearbySearch = presenter.shouldUseNearbySearch();
                                // With routing on, searchPlaces(oneWay, true) runs unless a place
                                // or the presenter calls for nearby search, which runs
                                // searchNearby(true) instead. With routing off, searchNearby(true)
                                // runs only for two "A"/"T" places with nearby search wanted;
                                // everything else runs searchPlaces(oneWay, false). For example,
                                // routing off with "A" and "T" and nearby wanted gives
                                // searchNearby(true).
                                if (routingEnabled) {
                                    if (!nearBy && !nearbySearch) {
                                        presenter.searchPlaces(oneWay, true);
                                    } else {
                                        presenter.searchNearby(true);
                                    }
                                } else if (airportOrTrain && nearbySearch) {
                                    presenter.searchNearby(true);
                                } else {
                                    presenter.searchPlaces(oneWay, false);
                                }
                            }
                        }
                    } else {
                        // The message formats the range with 18 and 99, which matches the accepted
                        // bounds.
                        AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Incorrect driver age", "1");
                        ((BookingView) presenter.getView())
                                .showMessage(context.getString(R.string.androidp_preload_driver_age_range, Integer.valueOf(18),
                                Integer.valueOf(99)));
                    }
                }
            }
        } else {
            boolean oneWay = oneWaySwitch.getSwitch().isChecked();
            int driverAge = getDriverAge();
            ((BookingView) presenter.getView()).clearInput();
            Context context = presenter.context;
            if (!NetworkChecker.isConnected(context)) {
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_generic_error_message_improved_no_phone));
            } else {
                // Unlike the legacy branch, the copy is made only when a pick-up exists, so an
                // empty one-way pick-up still fails the next check.
                if (oneWay && presenter.locationSuggestions.getPickUpPlace() != null) {
                    LocationSuggestions suggestions = presenter.locationSuggestions;
                    suggestions.setDropOffPlace(suggestions.getPickUpPlace());
                }
                presenter.locationSuggestions.setPickUpAt(pickupDateTime);
                presenter.locationSuggestions.setDropOffAt(dropOffDateTime);
                presenter.locationSuggestions.setDriverAge(driverAge);
                AnalyticsHelper.getInstance(context);
                if (presenter.locationSuggestions.getPickUpPlace() == null) {
                    AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Empty pick up field", "1");
                    ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_incompletesearchformwarning));
                } else if (!oneWay && presenter.locationSuggestions.getDropOffPlace() == null) {
                    AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Empty drop off field", "1");
                    ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_incompletesearchformwarning));
                } else {
                    int selectedAge = presenter.locationSuggestions.getDriverAge();
                    if (18 <= selectedAge && selectedAge < 100) {
                        LocationSuggestions suggestions = presenter.locationSuggestions;
                        // Must come before showDatePicker, which reads the session's newSearch
                        // saved here.
                        AppState.saveBookingSessionData(context, new BookingSessionData(suggestions));
                        ((BookingView) presenter.getView()).showDatePicker();
                    } else {
                        AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Incorrect driver age", "1");
                        ((BookingView) presenter.getView())
                                .showMessage(context.getString(R.string.androidp_preload_driver_age_range, Integer.valueOf(18),
                                Integer.valueOf(99)));
                    }
                }
            }
        }
    }

    /**
     * Captures the flag at posting time, so each posted runnable applies its own value in order.
     */
    private class ButtonStateRunnable implements Runnable {
        private final boolean enabled;

        public ButtonStateRunnable(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            promoBanner.setEnabled(enabled);
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.pick_up_location) {
            Context context = presenter.context;
            if (!NetworkChecker.isConnected(context)) {
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_generic_error_message_improved_no_phone));
            } else if (!presenter.flags.isLocationSuggestionEnabled()) {
                boolean showFreeTextSearch = presenter.showFreeTextSearch;
                boolean payLocal = presenter.payLocal;
                // For pick-up the previous-place argument is null. The drop-off call passes the
                // current pick-up place there.
                Intent intent = ChangedFlagsKt.buildLocationIntent(presenter.context, presenter.hello, payLocal,
                        showFreeTextSearch, true, null, PICKUP_LOCATION_CODE);
                ((BookingView) presenter.getView()).handleActivityResult(PICKUP_LOCATION_CODE, intent);
            } else {
                Intent intent = new Intent(context, LocationSuggestionActivity.class);
                intent.putExtra("Location.Mode", PICKUP_LOCATION_CODE);
                ((BookingView) presenter.getView()).handleActivityResult(PICKUP_LOCATION_CODE, intent);
            }
        } else if (viewId == R.id.drop_off_location) {
            SearchFeatureFlags flags = presenter.flags;
            boolean suggestionsEnabled = flags.isLocationSuggestionEnabled();
            Context context = presenter.context;
            if (!suggestionsEnabled && presenter.search.getPickUpPlace() == null) {
                AnalyticsHelper.getInstance(context);
                AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Drop off selected before pick up", "1");
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_choose_pickup_location_updated));
            } else if (flags.isLocationSuggestionEnabled() && presenter.locationSuggestions.getPickUpPlace() == null) {
                AnalyticsHelper.getInstance(context);
                AnalyticsHelper.logEvent("SearchForm", "ValidationError", "Drop off selected before pick up", "1");
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_choose_pickup_location_updated));
            } else if (!NetworkChecker.isConnected(context)) {
                ((BookingView) presenter.getView()).showMessage(context.getString(R.string.androidp_preload_generic_error_message_improved_no_phone));
            } else if (!flags.isLocationSuggestionEnabled()) {
                boolean showFreeTextSearch = presenter.showFreeTextSearch;
                Place pickUpPlace = presenter.search.getPickUpPlace();
                boolean payLocal = presenter.payLocal;
                Intent intent = ChangedFlagsKt.buildLocationIntent(presenter.context, presenter.hello, payLocal,
                        showFreeTextSearch, true, pickUpPlace, DROPOFF_LOCATION_CODE);
                ((BookingView) presenter.getView()).handleActivityResult(DROPOFF_LOCATION_CODE, intent);
            } else {
                Intent intent = new Intent(context, LocationSuggestionActivity.class);
                intent.putExtra("Location.Mode", DROPOFF_LOCATION_CODE);
                ((BookingView) presenter.getView()).handleActivityResult(DROPOFF_LOCATION_CODE, intent);
            }
        } else if (viewId == com.adyen.threeds2.R.id.search_button || viewId == R.id.search_form_button) {
            // Hides the keyboard first, so the age being typed is complete before getDriverAge
            // reads the field.
            ChangedFlagsKt.hideKeyboard(requireActivity());

            submitSearch();
        }

        // Field taps go to the view model even when the tap was rejected above, for example a
        // drop-off tap before any pick-up.
        if (viewModel != null) {
            if (viewId == R.id.pick_up_location) {
                dispatchSearchAction(SearchFieldTap.Field.LOCATION_PICKUP);
            } else if (viewId == R.id.drop_off_location) {
                dispatchSearchAction(SearchFieldTap.Field.LOCATION_DROP_OFF);
            }
        }
    }

    @Override
    public final void onCheckChanged(SwitchTextView switchTextView, boolean isChecked) {
        switch (switchTextView.getId()) {
            case R.id.one_way_switch:
                dispatchSearchAction(SearchFieldTap.Field.ONEWAY_RETURN);
                dropOffView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                ((BookingView) presenter.getView()).showError();
                break;
            case R.id.driver_age_switch:
                dispatchSearchAction(SearchFieldTap.Field.DRIVER_AGE);
                driverAgeContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    HandsetUtils.hideKeyboard(requireActivity());
                } else {
                    showKeyBoardDelayed(switchTextView);
                }
            default:
                break;
        }
    }

    /**
     * Asks for the keyboard on the age field at once, then after 200 ms scrolls to the switch's
     * bottom edge. The delay lets the layout change before the scroll. The Handler uses the
     * calling thread's looper, which is the main thread here.
     */
    private void showKeyBoardDelayed(final SwitchTextView switchTextView) {
        FragmentActivity activityContext = requireActivity();
        final InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(driverAgeInput, 0);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                int y = switchTextView.getBottom();
                scrollView.smoothScrollTo(0, y);
            }
        }, 200);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            Map<String, Object> map = retainFragment;
            if (outState != null) {
                outState.putParcelable("search_form_presenter.state.search", presenter.search);
            }
            if (map != null) {
                map.put(KEY_SEARCH_REPO, presenter.suppliersRequest);
            }
        }
    }

    /**
     * The host must be a HomeActivity or the legacy MainActivity, or attaching fails. A SearchFormHost is optional, and
     * listener stays null without it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HomeActivity) && !(context instanceof MainActivity)) {
            throw new ClassCastException(SearchFormFragment.class.getSimpleName() + "'s activity must be HomeActivity or MainActivity");
        }
        // Both accepted host types are cast to CredentialHintActivity here.
        homeActivity = (CredentialHintActivity) context;
        if (context instanceof SearchFormHost) {
            listener = (SearchFormHost) context;
        }
    }

    @Override
    public final void onDetach() {
        // Drops both host references, so anything that needs homeActivity after detach throws.
        super.onDetach();
        homeActivity = null;
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (ABExperimentChecker.isExperimentActive(requireContext(), "recentSearches")) {
            recentSearchesSlider.setPresenter(new RecentSearchesPresenter(requireContext(),
                    AppComponentHolder.INSTANCE.get(requireContext().getApplicationContext()).getSessionRepository(),
                    new RecentSearchesDataSourceImpl(),
                    AppComponentHolder.INSTANCE.get(requireContext().getApplicationContext()).getSettings()));
            recentSearchesSlider.setVisibility(View.VISIBLE);
        } else {
            recentSearchesSlider.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        homeActivity.unregisterLoginStatusChangeListener(this);
        presenter.view = null;
        DisposableBag disposables = presenter.disposables;
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_form, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Found by tag, so the instance survives recreation. The field takes the instance
        // directly, so it can be used before the asynchronous commit completes.
        RetainInstanceFragment retainInstanceFragment = (RetainInstanceFragment) childFragmentManager
                .findFragmentByTag("retain_state_helper.tag.retain_instance_fragment");
        if (retainInstanceFragment == null) {
            retainInstanceFragment = new RetainInstanceFragment();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(0, retainInstanceFragment, "retain_state_helper.tag.retain_instance_fragment");
            transaction.commit();
        }
        retainFragment = retainInstanceFragment;
        // Paired with the unregister call in onDestroyView.
        homeActivity.registerLoginStatusChangeListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.search_scroll_view);
        subtitleView = view.findViewById(R.id.search_message_subtitle);
        titleView = view.findViewById(R.id.search_message_title);
        messageContainer = view.findViewById(R.id.search_message_container);
        pickUpView = view.findViewById(R.id.pick_up_location);
        dropOffView = view.findViewById(R.id.drop_off_location);
        driverAgeContainer = view.findViewById(R.id.driver_age_container);
        driverAgeInput = view.findViewById(R.id.driver_age_input);
        oneWaySwitch = view.findViewById(R.id.one_way_switch);
        driverAgeSwitch = view.findViewById(R.id.driver_age_switch);
        recentSearchesSlider = view.findViewById(R.id.recent_searches_slider);
        promoBanner = view.findViewById(R.id.search_promo_banner);
        radioContainer = view.findViewById(R.id.booking_reason_container);
        dateTimeView = view.findViewById(R.id.search_form_date_and_time_view);
        bottomPromoBanner = view.findViewById(R.id.search_bottom_promo_banner);

        // The bottom banner hides itself when tapped.
        bottomPromoBanner.setOnClickListener(clickedView -> bottomPromoBanner.setVisibility(View.GONE));

        pickUpView.setOnClickListener(this);
        dropOffView.setOnClickListener(this);
        oneWaySwitch.setOnCheckChangedListener(this);
        // The switch label is formatted with the age range 30 to 65.
        driverAgeSwitch.setText(getString(R.string.androidp_preload_driver_aged_between, Integer.valueOf(30),
                Integer.valueOf(65)));
        driverAgeSwitch.setOnCheckChangedListener(this);
        // When the search flag is on, the title, subtitle and both location fields get the
        // alternative styles and an elevation of 8.
        if (new SearchFeatureFlags(AppComponent.get(requireContext()).experimentsModule().getExperiments()).isEnabled()) {
            titleView.setTextAppearance(R.style.RC_Search_View_Title);
            subtitleView.setTextAppearance(R.style.RC_Search_View_Subtitle);
            pickUpView.setBackgroundResource(R.drawable.rounded_yellow_border);
            pickUpView.setElevation(8.0f);
            pickUpView.setTextAppearance(R.style.RC_Search_View_Location_Hint);

            dropOffView.setBackgroundResource(R.drawable.rounded_yellow_border);
            dropOffView.setElevation(8.0f);
            dropOffView.setTextAppearance(R.style.RC_Search_View_Location_Hint);
        }
        driverAgeInput.setOnTouchListener(new TouchListener());
        Button searchButton = view.findViewById(R.id.search_form_button);
        searchButton.setOnClickListener(this);
        Button adyenSearchButton = view.findViewById(com.adyen.threeds2.R.id.search_button);
        adyenSearchButton.setOnClickListener(this);
        // Only one of the two search buttons is visible, chosen by isAvailable(). Both are wired
        // to onClick, which treats their ids the same.
        if (new SearchFeatureFlags(AppComponent.get(requireContext()).experimentsModule().getExperiments()).isAvailable()) {
            searchButton.setVisibility(View.VISIBLE);
            adyenSearchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.GONE);
            adyenSearchButton.setVisibility(View.VISIBLE);
        }
        radioContainer.setVisibility(View.VISIBLE);
        RadioGroup radioGroup = radioContainer.findViewById(R.id.booking_reason_group);

        radioGroup.setOnCheckedChangeListener(new RadioListener(this));
        if (getFragmentManager() != null) {
            dateTimeView.setSessionInfo(getFragmentManager());
        }

        ((LinearLayout) view.findViewById(R.id.search_my_trips_container)).setVisibility(View.VISIBLE);
        // My-trips content is replaced on every view creation, so an earlier instance in the
        // container is swapped out.
        getChildFragmentManager().beginTransaction().replace(R.id.search_my_trips_container, new MyTripsFragment(), null).commit();
        // When arguments exist, the values below are written into the fragment's own argument
        // Bundle. Otherwise they go into a fresh Bundle used only for this setup.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // onAttach guarantees the host is one of these two types, so the MainActivity cast in the
        // else branch holds.
        if (homeActivity instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) homeActivity;
            if (home.dashboardChosen) {
                args.putInt(KEY_SHOW_HUB_DISCOUNT, home.dashboardIndex);
            }
            args.putBoolean(KEY_SHOW_PROFILE_CARD, home.showDeactivateBanner);
            home.showDeactivateBanner = false;
        } else {
            MainActivity main = (MainActivity) homeActivity;
            if (main.isHubSelected()) {
                args.putInt(KEY_SHOW_HUB_DISCOUNT, main.getSelectedHubId());
            }
            args.putBoolean(KEY_SHOW_PROFILE_CARD, main.isDeactivateBannerShown());
            main.setDeactivateBannerShown(false);
        }

        Context context = requireContext();
        Hello hello = AppComponent.get(requireContext()).helloModule().getHelloStore().get();
        // The presenter's country is the user's country of residence (null until hello gives one).
        Country country = ApiHeaderProvider.create(requireContext()).getmCOR();
        SearchFeatureFlags flags = new SearchFeatureFlags(AppComponent.get(requireContext()).experimentsModule().getExperiments());
        BookingTracker bookingTracker = new BookingTracker(requireContext());
        Context dependenciesContext = requireContext();
        ServiceLocator serviceHolder = ServiceLocator.instance;
        ApiService presenterBffClient = AppComponent.get(dependenciesContext).getApiClient();
        AppLogger presenterLogger = new AppLogger(dependenciesContext);
        PresenterDependencies dependencies = new PresenterDependencies(
                new BffGateway(presenterBffClient),
                new StringResourceProvider(dependenciesContext),
                presenterLogger,
                new PreferenceConfig(dependenciesContext));
        // The presenter is built from the stored hello, the residence country, the flags, a
        // tracker and gateway-based dependencies, then attached to this fragment as its view.
        presenter = new SearchFormPresenter(context, hello, country, flags, bookingTracker, dependencies);
        presenter.attach(this);

        Map<String, Object> map = retainFragment;
        // Restore order: the parcelled search first, then a retained store, but only when it is a
        // cached observable (ObservableCache). A restored search makes setUpWithSearch run below instead of loading
        // an initial state.
        if (savedInstanceState != null && savedInstanceState.containsKey("search_form_presenter.state.search")) {
            presenter.search = (Search) savedInstanceState.getParcelable("search_form_presenter.state.search");
        }
        // The assignment inside the condition stores the retained observable into the presenter.
        // loadInitialState then runs with an empty Bundle, and the search branch below can still
        // call setUpWithSearch as well.
        if (map != null && map.containsKey(KEY_SEARCH_REPO)
                && map.get(KEY_SEARCH_REPO) instanceof ObservableCache
                && (presenter.suppliersRequest = (Observable<List<Search>>) map.get(KEY_SEARCH_REPO)) != null) {
            presenter.loadInitialState(new Bundle());
        }
        presenter.showTitle();
        if (presenter.search != null) {
            presenter.setUpWithSearch(args);
        } else if (args.containsKey(KEY_SEARCH)
                && (presenter.search = (Search) args.getParcelable(KEY_SEARCH)) != null) {
            presenter.fromArguments = true;
            presenter.setUpWithSearch(args);
        } else {
            // Without a retained store, one is built from recent searches on disk, wrapped in a
            // cached observable.
            if (presenter.suppliersRequest == null) {
                Context applicationContext = presenter.context.getApplicationContext();
                SearchHistoryStore storage = new SearchHistoryStore();
                storage.contextRef = new WeakReference<>(applicationContext);
                Observable<List<Search>> store = storage.loadAll();
                ArgumentChecks.checkNonNegative(16, "initialCapacity");
                // cache() makes the disk read happen once and shares it among all subscribers.
                // That is also what lets onSaveInstanceState retain it and the instanceof check
                // above accept it.
                presenter.suppliersRequest = store.cache();
            }
            presenter.loadInitialState(args);
        }

        CredentialHintActivity activity = homeActivity;
        navigator = new BookingIntentResolver(activity);
        Context context1 = requireContext();
        AppDatabase appDatabase = AppDatabase.Companion.getInstance(context1);
        // One database instance acts as the logger and, through dao(), as the analytics tracker
        // passed to SearchFormAnalytics.
        AppLogger logger = (AppLogger) appDatabase;
        boolean isNewFlow = AppComponent.get(context1).experimentsModule().getExperiments().isBookingListEnabled();
        SessionRepository sessionRepository = AppComponentHolder.INSTANCE
                .get(requireContext())
                .getSessionRepository();
        SearchSessionAdapter sessionProvider = new SearchSessionAdapter(sessionRepository);
        ApiService bffClient = AppComponent.get(context1).getApiClient();
        SearchRepository searchRepository = new SearchRepository(bffClient);
        // The trip list repository comes from the locator's component map under the
        // AppComponent.class key, cast to TripsComponent.
        TextActions textActions = ((TripsComponent) serviceHolder.getComponents().get(AppComponent.class)).getTripListRepository();
        SearchUseCase useCase = new SearchUseCase(searchRepository, textActions);
        AnalyticsLogger tracker = appDatabase.dao();
        SearchFormAnalytics analytics = new SearchFormAnalytics(tracker, logger, logger);
        ViewModelProvider.Factory factory = new SearchFormFactory(
                analytics,
                useCase,
                isNewFlow,
                sessionProvider
        );
        // Scoped to this fragment, so the view model survives view recreation while the presenter
        // above is rebuilt each time.
        viewModel = new ViewModelProvider(this, factory)
                .get(SearchFormViewModel.class);
        viewModel.getUiState().observe(getViewLifecycleOwner(), state -> {
        });
        viewModel.getPublicEvents().observe(
                getViewLifecycleOwner(), new EventObserver<>(event -> kotlin.Unit.INSTANCE));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            logToAnalytics();
            Activity activity = getActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                SearchFormHost host = listener;
                if (host != null) {
                    host.onSearchFormShown();
                }
            }
        }
    }


    /**
     * When the finger lifts, it scrolls so the age input's bottom edge is in view. Returning false
     * lets the EditText still handle the touch for focus and the cursor.
     */
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                scrollView.scrollTo(0, driverAgeInput.getBottom());
            }
            return false;
        }
    }
}
