/*
 * Handles clicks on the search form's date and time field by logging a SearchForm analytics event
 * and then opening the picker on the held view. Mode 0 records the PickupDate label, and every
 * other mode records PickupTime.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int pickerMode;
    public final SearchFormDateAndTimeView dateAndTimeView;

    public DatePickerClickListener(SearchFormDateAndTimeView dateAndTimeView, int mode) {
        this.pickerMode = mode;
        this.dateAndTimeView = dateAndTimeView;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.pickerMode;
        SearchFormDateAndTimeView searchFormDateAndTimeView = this.dateAndTimeView;
        switch (mode) {
            case 0: {
                // The tracker is obtained with the view's context before the static trackEvent
                // call is made.
                AnalyticsTracker.getInstance(searchFormDateAndTimeView.getContext());
                AnalyticsTracker.trackEvent("SearchForm", "PickupDate", "Click", "1");
                searchFormDateAndTimeView.showDatePicker();
                return;
            }
            // Any mode other than 0 lands here, so only PickupDate has its own branch; both
            // branches call showDatePicker.
            default: {
                AnalyticsTracker.getInstance(searchFormDateAndTimeView.getContext());
                AnalyticsTracker.trackEvent("SearchForm", "PickupTime", "Click", "1");
                searchFormDateAndTimeView.showDatePicker();
                return;
            }
        }
    }
}
