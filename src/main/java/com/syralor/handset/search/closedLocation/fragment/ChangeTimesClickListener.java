package com.syralor.handset.search.closedLocation.fragment;

import android.view.View;

import unnamed.j71;

/**
 * Forwards clicks on the change-time button to the fragment's click handler.
 */
public final class ChangeTimesClickListener extends j71 {

    public final ClosedLocationFragment fragment;

    public ChangeTimesClickListener(ClosedLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        fragment.onChangeTimesButtonClicked();
    }
}
