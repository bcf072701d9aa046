package com.syralor.handset.feature.driver.view;

import android.view.View;

import unnamed.j71;

/**
 * Forwards clicks on the driving button to the fragment's shared onItemClicked handler.
 */
public final class DrivingClickListener extends j71 {

  public final ViewAdditionalDetailsFragment2 fragment;

  public DrivingClickListener(ViewAdditionalDetailsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(View view) {
    fragment.onItemClicked(view);
  }


}
