/*
 * Finds the activity's list, progress bar and title views by id under the given root view, assigns
 * them to its fields, and sets them back to null on unbind.
 */
package com.syralor.handset.currencies;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;

import butterknife.internal.Utils;

@SuppressWarnings("ALL") public class ChangeCurrencyActivity_ViewBinding implements Unbinder {
  public ChangeCurrencyActivity target;

  public ChangeCurrencyActivity_ViewBinding(ChangeCurrencyActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another type, so a layout missing one
    // of these views fails while binding.
    target.currencyListView =
        Utils.findRequiredViewAsType(source, R.id.listView, "field 'currencyListView'", ListView.class);
    target.loadingView =
        Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingView'", ProgressBar.class);
    target.titleTextView =
        Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
  }

  @Override public void unbind() {
    ChangeCurrencyActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is set to null just below, which is
    // what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyListView = null;
    target.loadingView = null;
    target.titleTextView = null;
  }
}
