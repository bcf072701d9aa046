/*
 * Click handler that asks the passport fragment's activity to open the country picker, passing the
 * country-of-issue key.
 */
package unnamed;

import android.view.View;

public final class CountryOfIssueClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
    this.fragment.activity.openCountryPicker("COUNTRY_OF_ISSUE");
  }

  public CountryOfIssueClickListener(PassportDetailsFragment2 fragment) {
    this.fragment = fragment;
  }

  public final PassportDetailsFragment2 fragment;
}
