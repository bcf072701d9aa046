/*
 * Forwards a debounced click on the forgotten-password view to
 * SignInFragment.handleForgotPassword. SignInFragment_ViewBinding installs it and removes it in
 * unbind.
 */
package com.syralor.handset.signin.fragments;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class ForgotPasswordClickListener extends DebouncingOnClickListener {
  public final SignInFragment fragment;

  public ForgotPasswordClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.handleForgotPassword();
  }
}
