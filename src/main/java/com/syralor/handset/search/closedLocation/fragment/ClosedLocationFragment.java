/*
 * Shows the screen for a booking whose location is closed at the requested pickup or drop-off
 * time, listing the per-day opening hours and letting the user pick new times before searching
 * again. onAttach takes the host activity as both booking activity and navigation listener.
 * onViewCreated binds views, fills the date-and-time picker from the saved search, creates the
 * presenter, and then calls setUpOpeningTimesText with the opening-times response from the
 * fragment arguments. That method stores the response on the presenter, where
 * onChangeTimesButtonClicked later reads it, so the click handler depends on onViewCreated having
 * run. A click either shows a validation error or saves the new times and moves on to results.
 */
package com.syralor.handset.search.closedLocation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppOpeningTime;
import com.syralor.handset.model.response.AppOpeningTimesRS;
import com.syralor.handset.search.closedLocation.model.ClosedLocationData;
import com.syralor.handset.search.closedLocation.model.ClosedLocationValidationData;
import com.syralor.handset.search.closedLocation.model.OpeningTimeData;
import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;
import com.syralor.handset.ui.OpeningTimeCellView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.joda.time.DateTime;

import unnamed.AnalyticsHelper;
import unnamed.ArrayUtils;
import unnamed.BaseBookingActivity;
import unnamed.BaseFragment;
import unnamed.AppState;
import unnamed.ClosedLocationPresenter;
import unnamed.ClosedLocationView;
import unnamed.CommonHelper;
import unnamed.ComposableHelpers;
import unnamed.DateTimeToCalendarMapper;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.ListAccessor;
import unnamed.NavigationListener;
import unnamed.PayloadHolder;
import unnamed.PickupDropoffPresenter;
import unnamed.PickupDropoffView;
import unnamed.SearchHistoryStore;
import unnamed.Session;
import unnamed.VersionInfo;

public class ClosedLocationFragment extends BaseFragment implements ClosedLocationView {
    
    /**
     * Set in onAttach only if still null, so a listener assigned before attach is kept.
     */
    public NavigationListener   navigationListener;
    /**
     * The host context cast to the booking activity; used for analytics and for reading the
     * booking session.
     */
    public BaseBookingActivity activityListener;
    
    @BindView(R.id.change_time_button)
    Button                        change_time_button;
    @BindView(R.id.validationTextView)
    TextView                      validationTextView;
    @BindView(R.id.openingTimesLayout)
    LinearLayout                  openingTimesLayout;
    @BindView(R.id.counterClosedText)
    TextView                      counterClosedText;
    @BindView(R.id.searchFormDateAndTimeView)
    SearchFormDateAndTimeView searchFormDateAndTimeView;
    
    /**
     * Created in onViewCreated; carries the opening-times response and the payload that later
     * steps read back.
     */
    public ClosedLocationPresenter presenter;
    
    public ClosedLocationFragment() {
    }
    
    @Override
    public void onAttach(Context context) {
    
        super.onAttach(context);
    
        // Both casts sit in one try, so either failing raises the same error naming both required
        // types.
        try {
            activityListener = (BaseBookingActivity) context;
        
            // Only filled from the context when nothing was assigned earlier.
            if (navigationListener == null) {
                navigationListener = (NavigationListener) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "ClosedLocationFragment's activity must be " + BaseBookingActivity.class.getSimpleName()
                            + "and " + NavigationListener.class.getSimpleName() );
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate( R.layout.layout_closed_location_view, container, false );
    }
    
    @Override
    public String getAnalyticsKey() {
        // Fixed key reported as this screen's analytics name.
        return "ZeroResultsOpeningTimesView";
    }
    
    @OnClick(R.id.change_time_button)
    public void onChangeTimesButtonClicked() {
        
        // The click is logged before validation, so it is counted even when an error follows.
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance( activityListener );
        analyticsHelper.logEvent( "ZeroResults", "SearchButton", "Click", "1" );
        
        // Reads the presenter created in onViewCreated; its openingTimes must already be set by
        // setUpOpeningTimesText.
        ClosedLocationPresenter presenter      = ClosedLocationFragment.this.presenter;
        Context                      context            = requireContext();
        BookingSessionData           bookingSessionData = AppState.getBookingSessionData( activityListener );
        
        // The picker's current values are the times the user wants to search with.
        DateTime            pickupDateTime      =
                searchFormDateAndTimeView.getPresenter().getPickupDateTime();
        DateTime            dropOffDateTime     =
                searchFormDateAndTimeView.getPresenter().getDropOffDateTime();
        ClosedLocationView view                =
                (ClosedLocationView) presenter.getView();
        
        // Clears any earlier error first, so a retry that passes does not leave the old message
        // showing.
        view.hideValidationError();
        // Converted to Calendar so they can be compared with, and later stored in, the booking's
        // Calendar fields.
        Calendar pickUpDT = new DateTimeToCalendarMapper().toCalendar( pickupDateTime );
        Calendar dropOffDT = new DateTimeToCalendarMapper().toCalendar( dropOffDateTime );

        AppOpeningTimesRS    openingTimes             = presenter.openingTimes;
        // The booking still holds the originally searched times, the ones the location was closed
        // at.
        Calendar             bookingPickUpDateTime    = bookingSessionData.booking.getmPickupDateTime();
        Calendar             bookingDropOffDateTime   = bookingSessionData.booking.getmDropoffDateTime();
        
        // An error is shown when the closed side of the booking was left unchanged
        boolean doErrorsForValidationTextView;
        // Example: pickup closed and drop-off open, and the user changes only the drop-off time.
        // The pickup Calendar still equals the booking's, so the first test is true and the error
        // is shown. When both sides are open, no error is possible.
        if (!openingTimes.isOpenAtRequestedDateTime()) {
            doErrorsForValidationTextView = HandsetUtils.isSameDateTime( bookingPickUpDateTime, pickUpDT )
                    || (!openingTimes.isDropOffAtRequestedDateTime()
                            && HandsetUtils.isSameDateTime( bookingDropOffDateTime, dropOffDT ));
        } else if (!openingTimes.isDropOffAtRequestedDateTime()) {
            doErrorsForValidationTextView = HandsetUtils.isSameDateTime( bookingDropOffDateTime, dropOffDT );
        } else {
            doErrorsForValidationTextView = false;
        }
        
        if (doErrorsForValidationTextView) {
            ClosedLocationValidationData versionInfo = new ClosedLocationValidationData();
            // Picks which day's access-time entry to inspect, from the response and both new
            // dates; its hours decide between the day and time messages.
            int dayOfWeekIndex = PayloadHolder.dayOfWeekIndex( openingTimes, pickUpDT, dropOffDT );
            String[] openingHours = openingTimes.getaccessTimes()[dayOfWeekIndex].getOpeningHours();
            String[] dropOffHours = openingTimes.getaccessTimes()[dayOfWeekIndex].getDropOffHours();
            // Defaults to the change-days message. It stays when no branch below overrides it, for
            // example both sides closed with only one side left unchanged.
            String errorLabel = "DatesNotChanged";
            int messageRes = R.string.androidp_preload_alert_change_days;
            // With both sides closed, the text switches to change-times only when both times are
            // unchanged and at least one hours array has entries.
            if (!openingTimes.isOpenAtRequestedDateTime() && !openingTimes.isDropOffAtRequestedDateTime()) {
                if (HandsetUtils.isSameDateTime( bookingPickUpDateTime, pickUpDT )
                        && HandsetUtils.isSameDateTime( bookingDropOffDateTime, dropOffDT )) {
                    if (!PayloadHolder.isEmptyArray( openingHours ) || !PayloadHolder.isEmptyArray( dropOffHours )) {
                        messageRes = R.string.androidp_preload_alert_change_times;
                        errorLabel = "TimesNotChanged";
                    }
                }
            } else if (!openingTimes.isOpenAtRequestedDateTime() && openingTimes.isDropOffAtRequestedDateTime()) {
                if (HandsetUtils.isSameDateTime( bookingPickUpDateTime, pickUpDT )) {
                    messageRes = PayloadHolder.isEmptyArray( openingHours )
                            ? R.string.androidp_preload_alert_change_pickup_day
                            : R.string.androidp_preload_alert_change_pickup_time;
                    errorLabel = PayloadHolder.isEmptyArray( openingHours ) && PayloadHolder.isEmptyArray( dropOffHours )
                            ? "PickUpDayNotChanged" : "PickUpTimeNotChanged";
                }
            } else if (openingTimes.isOpenAtRequestedDateTime() && !openingTimes.isDropOffAtRequestedDateTime()
                    && HandsetUtils.isSameDateTime( dropOffDT, bookingDropOffDateTime )) {
                messageRes = PayloadHolder.isEmptyArray( dropOffHours )
                        ? R.string.androidp_preload_alert_change_dropoff_day
                        : R.string.androidp_preload_alert_change_dropoff_time;
                errorLabel = PayloadHolder.isEmptyArray( openingHours ) && PayloadHolder.isEmptyArray( dropOffHours )
                        ? "DropOffDayNotChanged" : "DropOffTimeNotChanged";
            }
            // The analytics key is logged by showValidationError, and the validation key is the
            // string resource it displays.
            versionInfo.analyticsKey = errorLabel;
            versionInfo.validationKey = messageRes;
            view.showValidationError( versionInfo );
        } else {
            // Writes both the search's DateTime values and the booking's Calendar values, so the
            // two copies agree with each other.
            bookingSessionData.search.setPickUpAt( pickupDateTime );
            bookingSessionData.search.setDropOffAt( dropOffDateTime );
            bookingSessionData.booking.setmPickupDateTime( pickUpDT );
            bookingSessionData.booking.setmDropoffDateTime( dropOffDT );
            
            // The session is saved before the history update and navigation, so the stored session
            // already holds the new times.
            AppState.saveBookingSessionData(
                    context,
                    bookingSessionData );

            Context              applicationContext =
                    context.getApplicationContext();
            SearchHistoryStore searchHistoryStore =
                    new SearchHistoryStore();
            // The store is given the application context, held only weakly.
            searchHistoryStore.contextRef = new WeakReference<>( applicationContext );
            // Records the updated search in the search history.
            searchHistoryStore.update( bookingSessionData.search );
            ClosedLocationView closedLocationView =
                    (ClosedLocationView) presenter.getView();
            // Goes through the view interface; this fragment's implementation calls the host's
            // onTimesChanged.
            closedLocationView.navigateToResults();
        }
    }
    
    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        
        super.onViewCreated( view, savedInstanceState );
        // Must run before any bound field is touched; the picker view is used right after.
        ButterKnife.bind( ClosedLocationFragment.this, view );
        
        // The picker view gets the fragment manager before its presenter is read below.
        searchFormDateAndTimeView.setSessionInfo( getFragmentManager() );
        
        // The saved search times are the ones the location was closed at; they seed the picker.
        BookingSessionData sessionInfo = AppState.getBookingSessionData(
        activityListener );
        DateTime pickupLocalDate = sessionInfo.search.getPickUpAt();
        DateTime dropoffLocalDate = sessionInfo.search.getDropOffAt();
        
        PickupDropoffPresenter dateAndTimePresenter = searchFormDateAndTimeView.getPresenter();
        // When the picker has no presenter, its fields are left unfilled, but presenter setup
        // below still runs.
        if (dateAndTimePresenter != null) {
            // Values are stored first and then read back through the presenter getters, so the
            // dates and formatted times shown match what the presenter holds.
            dateAndTimePresenter.setPickupDateTime( pickupLocalDate );
            dateAndTimePresenter.setDropOffDateTime( dropoffLocalDate );
            ((PickupDropoffView) dateAndTimePresenter.getView()).setPickupDate( dateAndTimePresenter.getPickupDateTime() );
            ((PickupDropoffView) dateAndTimePresenter.getView()).setDropoffDate( dateAndTimePresenter.getDropOffDateTime() );
            Context presenterContext = searchFormDateAndTimeView.getContext();
            ((PickupDropoffView) dateAndTimePresenter.getView()).setPickupTime(
                    ChangedFlagsKt.formatTime( presenterContext, dateAndTimePresenter.getPickupDateTime() ) );
            ((PickupDropoffView) dateAndTimePresenter.getView()).setDropoffTime(
                    ChangedFlagsKt.formatTime( presenterContext, dateAndTimePresenter.getDropOffDateTime() ) );
        }
        
        // A new presenter is made each time the view is created. Attaching this fragment makes it
        // the view that the later getView calls return.
        presenter = new ClosedLocationPresenter( 1 );
        presenter.attachView(ClosedLocationFragment.this);
        // Its value is compared below against a single opening-hours entry to detect the 24-hour
        // case.
        presenter.payload = new PayloadHolder( 4, 0 );
        
        // The arguments must hold the opening-times response under this key; the cast assumes that
        // type.
        Object appOpeningTimesRS = getArguments().get( "args_app_opening_times" );
        // Must follow presenter creation, because it writes presenter.openingTimes and calls the
        // attached view.
        setUpOpeningTimesText( sessionInfo, (AppOpeningTimesRS) appOpeningTimesRS );
    }
    
    /**
     * Builds the grouped opening-time rows, then the closed-counter message and flag, and hands
     * both to the attached view. It also stores the response on the presenter for later clicks.
     */
    private void setUpOpeningTimesText(final BookingSessionData bookingSessionData, final AppOpeningTimesRS appOpeningTimesRS) {
    
        // Kept on the presenter so onChangeTimesButtonClicked can validate against the same
        // response.
        presenter.openingTimes = appOpeningTimesRS;
    
        ClosedLocationView closedLocationView = (ClosedLocationView) presenter.getView();
        // Key of the group currently being filled; it only grows by one, so keys run 0, 1, 2
        // without gaps.
        int                i                  = 0;
        // Consecutive days sharing the same opening hours are grouped together
        SparseArray<ArrayList<AppOpeningTime>> sparseArray           =
                new SparseArray<>();
        // Example: Mon–Fri share hours, Sat differs and Sun equals Sat, giving group 0 with
        // Mon–Fri and group 1 with Sat and Sun. Only neighbouring days join a group, so a later
        // day matching an earlier, non-adjacent group starts a new one.
        for (AppOpeningTime aAccessTime : appOpeningTimesRS.getaccessTimes()) {
            
            // True only for the first day, because every group is created holding one day.
            if (sparseArray.get( i ) == null) {
                sparseArray.put( i, new ArrayList<>() );
                sparseArray.get( i ).add( aAccessTime );
            } else {
                ArrayList<AppOpeningTime>                appOpeningTimes    = sparseArray.get( i );
                // The group's last day; the size-zero guard is never needed here, since lists are
                // created non-empty.
                AppOpeningTime appOpeningTime     = appOpeningTimes.get(
                        appOpeningTimes.size() == 0 ? 0 : appOpeningTimes.size() - 1 );
                boolean                                  matchesWithPrev    = false;
                // Match means same length and every entry found in the group's last day, in any
                // order. Only opening hours are compared; drop-off hours are ignored. A day with
                // null opening hours never matches.
                if (aAccessTime.getOpeningHours() != null && appOpeningTime.getOpeningHours() != null
                        && aAccessTime.getOpeningHours().length == appOpeningTime.getOpeningHours().length) {
                    matchesWithPrev = true;
                    for (String item : aAccessTime.getOpeningHours()) {
                        // Membership is checked one way only. For example ["A","A"] matches a
                        // previous ["A","B"], but ["A","B"] does not match a previous ["A","A"].
                        if (ArrayUtils.indexOf( appOpeningTime.getOpeningHours(), item ) == -1) {
                            matchesWithPrev = false;
                            break;
                        }
                    }
                }
                if (matchesWithPrev) {
                    sparseArray.get( i ).add( aAccessTime );
                } else {
                    // Pre-increment so the new group gets the next integer key.
                    sparseArray.put( ++i, new ArrayList<>() );
                    sparseArray.get( i ).add( aAccessTime );
                }
            }
        }
    
        ArrayList<OpeningTimeData> openingTimeRowsList = new ArrayList<>();
    
        // Each day's getWeekDay() value is used directly as an index into this array.
        String[] shortWeekdays = HandsetUtils.getShortWeekdaysFromMonday(
        LocaleList.getDefault().get( 0 ) );
    
        // Gapless keys from 0 let the loop read groups by index up to size().
        for (int j = 0; j < sparseArray.size(); j++) {
            ArrayList<AppOpeningTime> list = sparseArray.get( j );
        
            OpeningTimeData openingTimeRow = new OpeningTimeData();
            if (list.size() > 1) {
                // A multi-day group is labelled from its first day to the day taken from the
                // list's end, joined by " - ".
                openingTimeRow.dayOfWeek = CommonHelper.concat3(
                        shortWeekdays[list.get( 0 ).getWeekDay()],
                        " - ",
                        shortWeekdays[ListAccessor.getFromEnd( list, 1 ).getWeekDay()] );
            } else {
                openingTimeRow.dayOfWeek = shortWeekdays[list.get( 0 ).getWeekDay()];
            }
            // Read for every row and cast to String, ready for the 24-hour comparison.
            final String bookingLocationCorner = (String) presenter.payload.getValue();
        
            // The group's first day stands for the whole group, since each member was matched
            // against the day before it.
            AppOpeningTime appOpeningTime      = list.get( 0 );
            String[]                 pickup_time_string = appOpeningTime.getOpeningHours();
        
            String openingTimesResult = "";
            // A single entry equal to the payload value, ignoring case, shows the open-24-hours
            // text instead of a time range.
            if (pickup_time_string != null && pickup_time_string.length == 1
                    && pickup_time_string[0].equalsIgnoreCase( bookingLocationCorner )) {
                openingTimesResult = getResources().getString( R.string.androidp_preload_open_24_hours );
            } else {
                // Days with empty opening hours show as closed all day.
                if (PayloadHolder.isEmptyArray( appOpeningTime.getOpeningHours() )) {
                    openingTimesResult = getResources().getString( R.string.androidp_preload_closedallday );
                } else {
                    if (appOpeningTime.getOpeningHours() != null) {
                        // Reset per group so that one row's times never carry into the next row.
                        openingTimesResult = "";
                        for (String d : appOpeningTime.getOpeningHours()) {
                            // Each entry is appended as parts 0 and 1, " - ", the text after '-'
                            // in part 2, then part 3. For example, parts A, B, C-D, E give "A:B -
                            // D:E". Entries with fewer than four parts are skipped.
                            String[] timetable = d.split( ":" );
                            if (timetable.length >= 4) {
                                openingTimesResult =
                                        ListAccessor.appendAndBuild(
                                                ComposableHelpers.builderOf( openingTimesResult )
                                                        .append( timetable[0] )
                                                        .append( ":" )
                                                        .append( timetable[1] )
                                                        .append( " - " )
                                                        .append( timetable[2].split( "-" )[1] )
                                                        .append( ":" ),
                                                timetable[3],
                                                "  "
                                        );
                            }
                        }
                    }
                }
            }
            // Each group yields exactly one row, in day order.
            openingTimeRow.openingTime = openingTimesResult;
        
            openingTimeRowsList.add( openingTimeRow );
        }
        // Rows are rendered before the counter text is worked out.
        closedLocationView.showOpeningTimes( openingTimeRowsList );
    
        ClosedLocationView view = (ClosedLocationView) presenter.getView();
        // The counter text uses the originally booked times, not the picker values.
        Calendar           pickupCal   = bookingSessionData.booking.getmPickupDateTime();
        Calendar           dropoffCal  = bookingSessionData.booking.getmDropoffDateTime();
    
        // Same day-index helper as the click handler, fed here with the booked dates.
        int dayOfWeekIndex = PayloadHolder.dayOfWeekIndex( appOpeningTimesRS, pickupCal, dropoffCal );
    
    
        String[] openingHours = appOpeningTimesRS.getaccessTimes()[dayOfWeekIndex].getOpeningHours();
        String[] dropOffHours = appOpeningTimesRS.getaccessTimes()[dayOfWeekIndex].getDropOffHours();
        ClosedLocationData session = new ClosedLocationData();
    
        // Same weekday with the same date gives "closed that day". Same weekday on different
        // dates, for example two Mondays a week apart, chooses days or times by whether that day
        // has opening hours.
        if (pickupCal.get( Calendar.DAY_OF_WEEK ) == dropoffCal.get( Calendar.DAY_OF_WEEK )) {
            if (HandsetUtils.isSameDay( pickupCal, dropoffCal )) {
                session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_on_that_day_plural ) + " " + getResources()
                        .getString( R.string.androidp_preload_choose_different_day );
            } else {
                boolean emptyArray = PayloadHolder.isEmptyArray( openingHours );
                if (emptyArray) {
                    session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_on_those_days_plural ) + " "
                            + getResources().getString( R.string.androidp_preload_choose_different_days );
                } else {
                    session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_at_those_times_plural ) + " "
                            + getResources().getString( R.string.androidp_preload_change_pickup_dropoff_times );
                }
            }
        } else {
            // Pickup and drop-off fall on different weekdays: the message follows which side is
            // open.
            boolean emptyArray;
            if (appOpeningTimesRS.isOpenAtRequestedDateTime() || appOpeningTimesRS.isDropOffAtRequestedDateTime()) {
                // Pickup closed, drop-off open: pickup-day or pickup-time wording, depending on
                // the opening hours.
                if (!appOpeningTimesRS.isOpenAtRequestedDateTime() && appOpeningTimesRS.isDropOffAtRequestedDateTime()) {
                    emptyArray = PayloadHolder.isEmptyArray( openingHours );
                    if (emptyArray) {
                        session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_on_that_day_plural ) + " "
                                + getResources().getString( R.string.androidp_preload_pickup_different_day );
                    } else {
                        session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_pickup_time_plural ) + " "
                                + getResources().getString( R.string.androidp_preload_change_pickup_time );
                    }
                } else if (!appOpeningTimesRS.isOpenAtRequestedDateTime() || appOpeningTimesRS.isDropOffAtRequestedDateTime()) {
                    session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_at_those_times_plural );
                } else {
                    // Pickup open and drop-off closed: drop-off-day or drop-off-time wording,
                    // depending on the drop-off hours.
                    emptyArray = PayloadHolder.isEmptyArray( dropOffHours );
                    if (emptyArray) {
                        session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_on_that_day_plural ) + " "
                                + getResources().getString( R.string.androidp_preload_dropoff_different_day );
                    } else {
                        session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_dropoff_time_plural ) + " "
                                + getResources().getString( R.string.androidp_preload_change_dropoff_time );
                    }
                }
            } else {
                // Both sides closed. emptyArray2 is true when the opening hours have entries,
                // which gives the times message; otherwise the days message is used.
                boolean emptyArray2 = !PayloadHolder.isEmptyArray( openingHours );
                if (emptyArray2) {
                    session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_at_those_times_plural ) + " "
                            + getResources().getString( R.string.androidp_preload_change_pickup_dropoff_times );
                } else {
                    session.counterClosedText = getResources().getString( R.string.androidp_preload_closed_on_those_days_plural );
                }
            }
        }
    
        // Set only when both sides are closed and some day's opening and drop-off hours differ.
        // Arrays.equals treats two nulls as equal, and the loop stops at the first difference.
        boolean b = false;
        
        if (!appOpeningTimesRS.isOpenAtRequestedDateTime() && !appOpeningTimesRS.isDropOffAtRequestedDateTime()) {
            for (int i1 = 0; i1 < appOpeningTimesRS.getaccessTimes().length; i1++) {
                b = !Arrays.equals( appOpeningTimesRS.getaccessTimes()[i1].getOpeningHours(),
                        appOpeningTimesRS.getaccessTimes()[i1].getDropOffHours() );
                if (b) break;
            }
        }
        // When set, showCounterClosedText logs an extra analytics event.
        session.pickupDropoffBothClosedWithDifferentOperatingHours = b;
        
        view.showCounterClosedText(session);
    }
    
    @Override
    public void hideValidationError() {
        // GONE also removes the text from the layout, so it takes up no space.
        validationTextView.setVisibility( View.GONE );
    }
    
    @Override
    public void showValidationError(final ClosedLocationValidationData versionInfo) {
        
        validationTextView.setVisibility( View.VISIBLE );
        // getText keeps any styling in the string resource; the key must be a string resource id.
        validationTextView.setText( getResources().getText( versionInfo.validationKey ) );
        // Logs the specific error label chosen by the click handler.
        AnalyticsHelper.getInstance( getContext() )
        .logEvent( "ZeroResults", "Error", versionInfo.analyticsKey, "1" );
    }
    
    @Override
    public void navigateToResults() {
        // Navigation is left to the host activity.
        navigationListener.onTimesChanged();
    }
    
    @Override
    public void showCounterClosedText(final ClosedLocationData session) {
        
        counterClosedText.setText( (String) session.counterClosedText );
    
        // The event fires only for the both-closed, differing-hours case computed in
        // setUpOpeningTimesText.
        if (session.pickupDropoffBothClosedWithDifferentOperatingHours) {
            AnalyticsHelper.getInstance( getContext() )
            .logEvent( "ZeroResults", "PickupDropoffBothClosed", "Visible", "1" );
        }
    }
    
    @Override
    public void showOpeningTimes(final ArrayList<OpeningTimeData> openingTimeRows) {
    
        // Each row becomes a new cell added after whatever the layout already holds; nothing is
        // cleared first.
        for (OpeningTimeData openingTimeRow : openingTimeRows) {
            OpeningTimeCellView openingTimeCellView = new OpeningTimeCellView( getContext() );
            openingTimeCellView.setDayOfWeek( openingTimeRow.dayOfWeek );
            openingTimeCellView.setOpeningTime( openingTimeRow.openingTime );
        
            openingTimesLayout.addView( openingTimeCellView );
        }
    
    }
}
