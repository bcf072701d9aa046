/*
 * Passes a debounced click to the fragment's onItemClicked, which opens the passport editor when
 * the view is buttonPassport.
 */
package com.syralor.handset.feature.driver.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PassportClickListener extends DebouncingOnClickListener {

  public final ViewAdditionalDetailsFragment fragment;

  public PassportClickListener(ViewAdditionalDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onItemClicked(view);
  }


}
