/*
 * Butter Knife binding for OpeningTimesCell. It finds the progress bar and the rows container by
 * id in the given root and assigns them to the cell's fields, which unbind sets back to null.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.adyen.threeds2.R;

import unnamed.ViewFinder;

public class OpeningTimesCell_ViewBinding implements Unbinder {
    public OpeningTimesCell target;

    public OpeningTimesCell_ViewBinding(OpeningTimesCell openingTimesCell, View view) {
        this.target = openingTimesCell;
        openingTimesCell.loadingSpinner = ViewFinder.findRequiredViewAsType(view, R.id.progressBar, "field 'loadingSpinner'", ProgressBar.class);
        openingTimesCell.openingTimesTableLayout = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'openingTimesTableLayout'", R.id.opening_times_table_layout), R.id.opening_times_table_layout, "field 'openingTimesTableLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        OpeningTimesCell openingTimesCell = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (openingTimesCell == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        openingTimesCell.loadingSpinner = null;
        openingTimesCell.openingTimesTableLayout = null;
    }
}
