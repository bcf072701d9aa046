/*
 * Forwards a click on the drop-off date view, where the view binding installs it, to
 * onDropoffDateViewClick of the stored SearchFormDateAndTimeView.
 */
package com.syralor.handset.search.components;

import android.view.View;

import unnamed.ClickListener;

public final class DropoffDateClickListener extends ClickListener {
    public final SearchFormDateAndTimeView target;

    public DropoffDateClickListener(SearchFormDateAndTimeView searchFormDateAndTimeView) {
        this.target = searchFormDateAndTimeView;
    }

    @Override // unnamed.ClickListener
    public final void doClick(View view) {
        target.onDropoffDateViewClick();
    }
}
