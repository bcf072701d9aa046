/*
 * Passes a debounced click to the fragment's onItemClicked, which opens the licence editor when
 * the view is buttonDriving.
 */
package com.syralor.handset.feature.driver.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DrivingClickListener extends DebouncingOnClickListener {

  public final ViewAdditionalDetailsFragment fragment;

  public DrivingClickListener(ViewAdditionalDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onItemClicked(view);
  }


}
