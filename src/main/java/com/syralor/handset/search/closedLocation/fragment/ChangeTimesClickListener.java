/*
 * Forwards clicks on the change-time button to the fragment's change-times handler;
 * ClosedLocationFragment_ViewBinding installs it, and DebouncingOnClickListener drops rapid repeat
 * clicks before doClick runs.
 */
package com.syralor.handset.search.closedLocation.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChangeTimesClickListener extends DebouncingOnClickListener {

    public final ClosedLocationFragment fragment;

    public ChangeTimesClickListener(ClosedLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onChangeTimesButtonClicked();
    }
}
