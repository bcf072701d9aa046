/*
 * Forwards clicks on the drop-off time view, installed there by the view binding, to
 * onDropoffTimeClick of the SearchFormDateAndTimeView it was built with.
 */
package com.syralor.handset.search.components;

import android.view.View;

import unnamed.ClickListener;

public final class DropoffTimeClickListener extends ClickListener {
    public final SearchFormDateAndTimeView target;

    public DropoffTimeClickListener(SearchFormDateAndTimeView searchFormDateAndTimeView) {
        this.target = searchFormDateAndTimeView;
    }

    @Override // unnamed.ClickListener
    public final void doClick(View view) {
        target.onDropoffTimeClick();
    }
}
