/*
 * Forwards a debounced click on the sign-up view to SignInFragment.handleSignUp.
 * SignInFragment_ViewBinding installs it and clears it again in unbind.
 */
package com.syralor.handset.signin.fragments;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class SignUpClickListener extends DebouncingOnClickListener {
  public final SignInFragment fragment;

  public SignUpClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.handleSignUp();
  }
}
