/*
 * Lets the user choose pick-up and drop-off dates and times for a search form, keeping the chosen
 * values in a DateTimePresenter that the view creates for itself. Clicks on the four bound views
 * log analytics and then add a date or time picker fragment through the FragmentManager passed to
 * setSessionInfo. The date pickers call back onDateSet, which updates the presenter and the date
 * views. After each date change, the optional 24-hour pricing observer receives the current
 * pick-up and drop-off range. setSessionInfo must be called before a date picker is opened.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DayPickerView;
import com.syralor.datepickernew.R;
import com.syralor.handset.ui.DateSearchView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.AnalyticsHelper;
import unnamed.AnalyticsLogger;
import unnamed.AppDatabase;
import unnamed.AppHelpers;
import unnamed.DatePickerView;
import unnamed.DateTimePresenter;
import unnamed.DateTimeView;
import unnamed.ErrorReporter;
import unnamed.FragmentTransactions;
import unnamed.TimePickerDialogFragment;
import unnamed.TimePickerFragment;
import unnamed.TwentyFourHourPricingObserver;

public class SearchFormDateAndTimeView extends FrameLayout implements DateTimeView, DatePickerDialog.OnDateSetListener, TimePickerFragment.TimeSelectedListener {
    public final DateTimePresenter presenter;
    public final AnalyticsLogger analyticsTracker;
    @BindView
    DateSearchView dropoffDateSearchView;
    @BindView
    TextView dropoffTimeView;

    /**
     * Set by setSessionInfo; all four click handlers add their picker through it.
     */
    public FragmentManager fragmentManager;
    public final TextView directionArrow;
    /**
     * Optional; when it is null, onDateSet updates the dates and views but notifies no one.
     */
    public TwentyFourHourPricingObserver twentyFourHourPricingObserver;
    @BindView
    DateSearchView pickUpDateSearchView;
    @BindView
    TextView pickupTimeView;

    @OnClick
    public void onDropoffTimeClick() {
        // Each click handler first records a screen name through the tracker and logs a SearchForm
        // event under the same name.
        this.analyticsTracker.trackScreen("DropoffTime");
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("SearchForm", "DropoffTime", "Click", "1");
        DateTimePresenter dateTimePresenter = this.presenter;
        if (dateTimePresenter != null) {
            // The drop-off time picker receives the drop-off date as its first calendar and the
            // pick-up date as a second one, each converted by toCalendar, with this view as its
            // listener.
            TimePickerDialogFragment timePickerFragment = TimePickerFragment.newInstance(12, getContext().getString(R.string.androidp_preload_setdropofftime), toCalendar(dateTimePresenter.dropoffDate), toCalendar(dateTimePresenter.pickupDate), this);
            // When getUniqueFragmentName returns null, no picker is added and the click does
            // nothing beyond analytics.
            String uniqueFragmentName = AppHelpers.getUniqueFragmentName(this.fragmentManager, timePickerFragment);
            if (uniqueFragmentName != null) {
                FragmentManager fragmentManager = this.fragmentManager;
                // Container id 0 with operation 1 adds the fragment without a container, the same
                // call FragmentTransaction.add(fragment, tag) makes.
                BackStackRecord beginTransaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                beginTransaction.doAddOp(0, timePickerFragment, uniqueFragmentName, 1);
                beginTransaction.g(true);
            }
        }
    }

    @Override // unnamed.DateTimeView
    public void setDropoffDate(DateTime dateTime) {
        this.dropoffDateSearchView.setDateToView(dateTime);
    }

    @Override // unnamed.DateTimeView
    public void setDropoffTime(String time) {
        this.dropoffTimeView.setText(time);
    }

    @Override // unnamed.DateTimeView
    public void setPickupDate(DateTime dateTime) {
        this.pickUpDateSearchView.setDateToView(dateTime);
    }

    @Override // unnamed.DateTimeView
    public void setPickupTime(String time) {
        this.pickupTimeView.setText(time);
    }

    public void setSessionInfo(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTwentyFourHourPricingObserver(TwentyFourHourPricingObserver twentyFourHourPricingObserver) {
        this.twentyFourHourPricingObserver = twentyFourHourPricingObserver;
    }

    /**
     * Builds a UTC Calendar at the same instant as the DateTime, so fields read from it are UTC
     * values whatever the DateTime's zone. For example, 23:30 at UTC+2 reads back as 21:30.
     */
    public static Calendar toCalendar(DateTime dateTime) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(dateTime.getMillis());
        return instance;
    }

    public SearchFormDateAndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_form_date_and_time_view, this);
        ButterKnife.a(inflate, this);
        this.directionArrow = (TextView) inflate.findViewById(R.id.date_and_time_view_direction_arrow);
        this.analyticsTracker = ((ErrorReporter) AppDatabase.Companion.provider.getInstance(context)).getAnalyticsTracker();
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In right-to-left locales the direction
        // arrow is replaced by the left-arrow icon string.
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        // Both dates start at the current instant in UTC, and the context is set before
        // attachView(this) is called.
        this.presenter = new DateTimePresenter(1);
        this.presenter.pickupDate = new DateTime(DateTimeZone.UTC);
        this.presenter.dropoffDate = new DateTime(DateTimeZone.UTC);
        this.presenter.context = context;
        this.presenter.attachView(this);
        if (rtl) {
            this.directionArrow.setText(R.string.rcicons_outlined_left_arrow);
        }
    }

    public DateTimePresenter getPresenter() {
        return presenter;
    }

    @OnClick
    public void onDropoffDateViewClick() {
        this.analyticsTracker.trackScreen("DropoffDate");
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("SearchForm", "DropoffDate", "Click", "1");
        DateTimePresenter dateTimePresenter = this.presenter;
        if (dateTimePresenter != null) {
            // The pick-up date, converted to UTC, is handed to the drop-off dialog. The drop-off's
            // year, month and day are copied onto the Calendar the dialog holds.
            Calendar calendar = toCalendar(dateTimePresenter.pickupDate);
            Calendar dropoffCalendar = this.presenter.dropoffDate.v();
            int year = dropoffCalendar.get(Calendar.YEAR);
            int month = dropoffCalendar.get(Calendar.MONTH);
            int day = dropoffCalendar.get(Calendar.DAY_OF_MONTH);
            // This tag both stops a second drop-off dialog from being added and tells onDateSet
            // which date to change, so it must match the "drop_off" compared there.
            String tag = "drop_off";
            DatePickerDialog datePickerDialog = new DatePickerDialog();
            datePickerDialog.b = this;
            Calendar pickerCalendar = datePickerDialog.a;
            pickerCalendar.set(Calendar.YEAR, year);
            pickerCalendar.set(Calendar.MONTH, month);
            pickerCalendar.set(Calendar.DAY_OF_MONTH, day);
            DatePickerDialog.Y = true;
            DatePickerDialog.Z = calendar;
            datePickerDialog.r = calendar;
            datePickerDialog.p = calendar.get(Calendar.YEAR);
            DayPickerView dayPickerView = datePickerDialog.j;
            if (dayPickerView != null) {
                DatePickerView datePickerView = dayPickerView.c;
                if (datePickerView == null) {
                    dayPickerView.c = new DatePickerView(dayPickerView.getContext(), dayPickerView.g);
                } else {
                    datePickerView.c = dayPickerView.b;
                    datePickerView.notifyDataSetChanged();
                }
                dayPickerView.setAdapter(dayPickerView.c);
            }
            // If a dialog has already been added under the tag, no new one is added.
            // fragmentManager must already be set at this point.
            if (this.fragmentManager.findFragmentByTag(tag) == null) {
                FragmentManager fragmentManager = this.fragmentManager;
                BackStackRecord beginTransaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                beginTransaction.doAddOp(0, datePickerDialog, tag, 1);
                beginTransaction.g(true);
            }
        }
    }

    @OnClick
    public void onPickupDateViewClick() {
        this.analyticsTracker.trackScreen("PickupDate");
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("SearchForm", "PickupDate", "Click", "1");
        // The dialog is given this view and the presenter's current pick-up date.
        DatePickerDialog datePickerDialog = DatePickerDialog.O7(this, this.presenter.pickupDate.v(), false);
        // Calendar.getInstance here is the current time in UTC, and get(1) reads Calendar.YEAR
        // from it.
        datePickerDialog.r = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        datePickerDialog.p = datePickerDialog.r.get(1);
        DayPickerView dayPickerView = datePickerDialog.j;
        if (dayPickerView != null) {
            DatePickerView datePickerView = dayPickerView.c;
            if (datePickerView == null) {
                dayPickerView.c = new DatePickerView(dayPickerView.getContext(), dayPickerView.g);
            } else {
                datePickerView.c = dayPickerView.b;
                datePickerView.notifyDataSetChanged();
            }
            dayPickerView.setAdapter(dayPickerView.c);
        }
        // The "pick_up" tag must equal the one onDateSet checks; a dialog already added under it
        // blocks a second one.
        if (this.fragmentManager.findFragmentByTag("pick_up") == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            BackStackRecord beginTransaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
            beginTransaction.doAddOp(0, datePickerDialog, "pick_up", 1);
            beginTransaction.g(true);
        }
    }

    @OnClick
    public void onPickupTimeClick() {
        this.analyticsTracker.trackScreen("PickupTime");
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("SearchForm", "PickupTime", "Click", "1");
        DateTimePresenter dateTimePresenter = this.presenter;
        if (dateTimePresenter != null) {
            // The pick-up time picker receives only the pick-up date; its second calendar is null,
            // whereas the drop-off picker also receives the pick-up date.
            TimePickerDialogFragment timePickerFragment = TimePickerFragment.newInstance(11, getContext().getString(R.string.androidp_preload_setpickuptime), toCalendar(dateTimePresenter.pickupDate), null, this);
            String uniqueFragmentName = AppHelpers.getUniqueFragmentName(this.fragmentManager, timePickerFragment);
            if (uniqueFragmentName != null) {
                FragmentManager fragmentManager = this.fragmentManager;
                BackStackRecord beginTransaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                beginTransaction.doAddOp(0, timePickerFragment, uniqueFragmentName, 1);
                beginTransaction.g(true);
            }
        }
    }

    @Override // com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The listener's month is zero-based, as in the Calendar the pickers are seeded from, so 0
        // becomes 1 for January before it reaches the presenter's DateTime.
        int month = monthOfYear + 1;
        String tag = datePickerDialog.getTag();
        // The dialog's tag, compared ignoring case, selects which date to change. With any other
        // tag neither date changes, yet the observer below is still notified.
        if ("pick_up".equalsIgnoreCase(tag)) {
            DateTimePresenter dateTimePresenter = this.presenter;
            dateTimePresenter.pickupDate = dateTimePresenter.pickupDate.F(year, month, dayOfMonth);
            ((DateTimeView) dateTimePresenter.getView()).setPickupDate(dateTimePresenter.pickupDate);
            // The comparison below reads both dates after the pick-up change. The drop-off view is
            // refreshed afterwards whether or not the drop-off was moved.
            DateTime pickup = dateTimePresenter.pickupDate;
            DateTime dropoff = dateTimePresenter.dropoffDate;
            // Keep the drop-off a day after the pick-up when the new pick-up reaches it
            if (pickup.h(dropoff) || pickup.I().equals(dropoff.I())) {
                dateTimePresenter.dropoffDate = dropoff.F(pickup.s(), pickup.q(), pickup.n()).B(1);
            }
            ((DateTimeView) dateTimePresenter.getView()).setDropoffDate(dateTimePresenter.dropoffDate);
        } else if ("drop_off".equalsIgnoreCase(tag)) {
            DateTimePresenter dateTimePresenter = this.presenter;
            // Changing the drop-off updates only that date and its view; the pick-up is left as it
            // is.
            dateTimePresenter.dropoffDate = dateTimePresenter.dropoffDate.F(year, month, dayOfMonth);
            ((DateTimeView) dateTimePresenter.getView()).setDropoffDate(dateTimePresenter.dropoffDate);
        }
        if (this.twentyFourHourPricingObserver == null) {
            return;
        }
        DateTimePresenter dateTimePresenter = this.presenter;
        DateTime pickupTime = dateTimePresenter.pickupDate;
        DateTime dropOffTime = dateTimePresenter.dropoffDate;
        // These Kotlin checks throw if either date is null, before the observer is called.
        Intrinsics.checkNotNullParameter(pickupTime, "pickupTime");
        Intrinsics.checkNotNullParameter(dropOffTime, "dropOffTime");
        // The observer receives both dates after each date selection, including one that left the
        // drop-off unchanged.
        this.twentyFourHourPricingObserver.onRangeConfirmed(pickupTime, dropOffTime);
    }
}
