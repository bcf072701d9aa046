/*
 * Forwards a debounced sign-in button click to SignInFragment.handleSignIn.
 * SignInFragment_ViewBinding installs it in its constructor and clears it in unbind.
 */
package com.syralor.handset.signin.fragments;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class SignInClickListener extends DebouncingOnClickListener {
  public final SignInFragment fragment;

  public SignInClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.handleSignIn();
  }
}
