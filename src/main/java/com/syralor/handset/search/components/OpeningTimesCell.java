/*
 * Shows a list of opening hours as a vertical set of rows, with a progress bar that replaces the
 * list while it is being built. setPresenter attaches this view to the presenter and groups the
 * presenter's openingTimes into runs of adjacent entries with the same hours. It then calls
 * addOpeningTimeRow once per run through the view the presenter returns. Each row labels its run
 * by the first and last weekday and formats the hours of its first entry. With no opening times,
 * the whole cell is hidden.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.ui.OpeningTimeCellView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.OpeningTimesPresenter;
import unnamed.OpeningTimesView;

public class OpeningTimesCell extends LinearLayout implements OpeningTimesView {
    @BindView(R.id.opening_times_table_layout)
    LinearLayout openingTimesTableLayout;
    @BindView(R.id.progressBar)
    ProgressBar loadingSpinner;

    public OpeningTimesCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpeningTimesCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View cell = inflater.inflate(R.layout.opening_times_component, this);
        ButterKnife.bind(this, cell);
    }

    @Override
    public final void addOpeningTimeRow(List<OpeningTime> openingTimes) {
        // getmDay() indexes the getWeekdays() array directly. DateFormatSymbols fills indices 1
        // (Calendar.SUNDAY) to 7 (Calendar.SATURDAY) and leaves index 0 empty, so day values must
        // fall in that range. A run whose first and last days are 2 and 6 is labelled "Monday -
        // Friday" in an English locale.
        String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
        OpeningTimeCellView cellView = new OpeningTimeCellView(getContext());
        if (openingTimes.size() > 1) {
            cellView.setDayOfWeek(weekdays[openingTimes.get(0).getmDay()] + " - " + weekdays[openingTimes.get(openingTimes.size() - 1).getmDay()]);
        } else {
            cellView.setDayOfWeek(weekdays[openingTimes.get(0).getmDay()]);
        }

        // Only the first entry's hours are shown. That covers the whole run, because setPresenter
        // groups only entries with matching hours. The list must not be empty.
        OpeningTime openingTime = openingTimes.get(0);

        if (openingTime.ismOpenAllDay()) {
            cellView.setOpeningTime(getContext().getString(R.string.androidp_preload_open_24_hours));
        } else if (openingTime.ismClosedAllDay()) {
            cellView.setOpeningTime(getContext().getString(R.string.androidp_preload_closedallday));
        } else {
            cellView.setOpeningTime(formatTime(openingTime.getmOpensAtHours(), openingTime.getmOpensAtMinutes())
                    + " - "
                    + formatTime(openingTime.getmClosesAtHours(), openingTime.getmClosesAtMinutes()));
        }

        openingTimesTableLayout.addView(cellView);
    }

    @Override
    public final void setLoading(boolean loading) {
        loadingSpinner.setVisibility(loading ? VISIBLE : GONE);
        openingTimesTableLayout.setVisibility(loading ? GONE : VISIBLE);
    }

    /**
     * The hour and minute are set on a Calendar for the current moment and printed as 24-hour
     * HH:mm in the first configured locale. So formatTime(9, 5) gives "09:05" and formatTime(17,
     * 30) gives "17:30".
     */
    public final String formatTime(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        Context context = getContext();
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);
        return sdf.format(cal.getTime());
    }

    @Override
    public final void clear() {
        openingTimesTableLayout.removeAllViews();
    }

    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    public void setPresenter(OpeningTimesPresenter presenter) {
        // Loading is switched on and old rows are removed before grouping, so calling setPresenter
        // again rebuilds the list instead of appending to it.
        presenter.attachView(this);

        presenter.getView().setLoading(true);
        presenter.getView().clear();

        // Keys are run indexes 0, 1, 2 and so on, with no gaps. This lets the final loop read them
        // with get(i) for every i below size().
        SparseArray<List<OpeningTime>> timesPerDay = new SparseArray<>();

        List<OpeningTime> openingTimes = presenter.openingTimes;
        if (openingTimes != null && openingTimes.size() > 0) {
            int previousListIndex = 0;

            for (OpeningTime openingTime : openingTimes) {
                // The first entry opens run 0; each later entry is compared with the last entry of
                // the current run.
                if (timesPerDay.get(previousListIndex) == null) {
                    timesPerDay.put(previousListIndex, new ArrayList<OpeningTime>());
                    timesPerDay.get(previousListIndex).add(openingTime);
                } else {
                    List<OpeningTime> previousTimeList = timesPerDay.get(previousListIndex);
                    OpeningTime previousOpeningTime;

                    if (previousTimeList.size() == 0) {
                        previousOpeningTime = previousTimeList.get(0);
                    } else {
                        previousOpeningTime = previousTimeList.get(previousTimeList.size() - 1);
                    }

                    // An entry joins the current run when it and the previous entry are both open
                    // all day, both closed all day, or both have some non-zero time and identical
                    // opening and closing hours and minutes. Two entries whose times are all zero
                    // never match on times alone. Only neighbours are compared, so Mon 9:00-17:00,
                    // Tue 9:00-17:00, Wed closed, Thu 9:00-17:00 gives three runs.
                    if ((openingTime.ismOpenAllDay() && previousOpeningTime.ismOpenAllDay())
                            || (openingTime.ismClosedAllDay() && previousOpeningTime.ismClosedAllDay())
                            || (openingTime.getmClosesAtHours() != 0
                            || openingTime.getmOpensAtHours() != 0
                            || openingTime.getmClosesAtMinutes() != 0
                            || openingTime.getmOpensAtMinutes() != 0)
                            && (previousOpeningTime.getmClosesAtHours() != 0
                            || previousOpeningTime.getmOpensAtHours() != 0
                            || previousOpeningTime.getmClosesAtMinutes() != 0
                            || previousOpeningTime.getmOpensAtMinutes() != 0)
                            && (previousOpeningTime.getmOpensAtHours() == openingTime.getmOpensAtHours())
                            && (previousOpeningTime.getmOpensAtMinutes() == openingTime.getmOpensAtMinutes())
                            && (previousOpeningTime.getmClosesAtHours() == openingTime.getmClosesAtHours())
                            && (previousOpeningTime.getmClosesAtMinutes() == openingTime.getmClosesAtMinutes())) {
                        timesPerDay.get(previousListIndex).add(openingTime);
                    } else {
                        previousListIndex++;
                        timesPerDay.put(previousListIndex, new ArrayList<OpeningTime>());
                        timesPerDay.get(previousListIndex).add(openingTime);
                    }

                }
            }
        }

        // With nothing to show, the cell hides itself; loading is switched off in both branches.
        if (timesPerDay.size() == 0) {
            presenter.getView().hide();
            presenter.getView().setLoading(false);
        } else {
            for (int i = 0; i < timesPerDay.size(); i++) {
                presenter.getView().addOpeningTimeRow(timesPerDay.get(i));
            }
            presenter.getView().setLoading(false);
        }
    }
}
