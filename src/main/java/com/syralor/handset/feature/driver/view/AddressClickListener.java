package com.syralor.handset.feature.driver.view;

import android.view.View;

import unnamed.j71;

/**
 * Forwards clicks on the address button to the fragment's shared onItemClicked handler.
 */
public final class AddressClickListener extends j71 {

  public final ViewAdditionalDetailsFragment2 fragment;

  public AddressClickListener(ViewAdditionalDetailsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(View view) {
    fragment.onItemClicked(view);
  }


}
