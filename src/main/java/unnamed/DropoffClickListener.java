/*
 * Click handler for the search form's date and time view. Type 0 logs a dropoff date click, every
 * other type logs a dropoff time click, and both cases open the date picker.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;

public final class DropoffClickListener implements View.OnClickListener {

  public final SearchFormDateAndTimeView sfDateAndTimeView;
  public final int type;

  public DropoffClickListener(SearchFormDateAndTimeView sfDateAndTimeView, int type) {
    this.type = type;
    this.sfDateAndTimeView = sfDateAndTimeView;
  }

  @Override public final void onClick(View view) {
    // Only 0 counts as the date case; any other value takes the time event.
    switch (type) {
      case 0:
        AnalyticsTracker.getInstance(sfDateAndTimeView.getContext())
            .trackEvent("SearchForm", "DropoffDate", "Click", "1");
        sfDateAndTimeView.showDatePicker();
        break;

      default:
        AnalyticsTracker.getInstance(sfDateAndTimeView.getContext())
            .trackEvent("SearchForm", "DropoffTime", "Click", "1");
        sfDateAndTimeView.showDatePicker();
        break;
    }
  }
}
