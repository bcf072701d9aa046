package com.syralor.handset.feature.driver.view;

import android.view.View;

import unnamed.j71;

/**
 * Forwards clicks on the passport button to the fragment's shared onItemClicked handler.
 */
public final class PassportClickListener extends j71 {

  public final ViewAdditionalDetailsFragment2 fragment;

  public PassportClickListener(ViewAdditionalDetailsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(View view) {
    fragment.onItemClicked(view);
  }


}
