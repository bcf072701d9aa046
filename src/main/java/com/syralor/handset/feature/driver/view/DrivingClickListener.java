package com.syralor.handset.feature.driver.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the driving button to the fragment's shared onItemClicked handler.
 */
public final class DrivingClickListener extends DebouncingOnClickListener {

  public final ViewAdditionalDetailsFragment2 fragment;

  public DrivingClickListener(ViewAdditionalDetailsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onItemClicked(view);
  }


}
