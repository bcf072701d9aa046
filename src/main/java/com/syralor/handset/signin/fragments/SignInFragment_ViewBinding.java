/*
 * Connects SignInFragment's widgets and click handlers to an inflated layout. The constructor
 * looks up each view by id, stores it in the fragment's fields and installs the three click
 * listeners; unbind reverses all of it. The binding keeps the clickable views itself, so unbind
 * can still remove their listeners after the fragment's fields are cleared.
 */
package com.syralor.handset.signin.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;


public class SignInFragment_ViewBinding implements Unbinder {
  public SignInFragment target;

  public View signInButtonView;

  public View signUpView;

  public View forgotPasswordView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The last argument names the field
    // or method for that error message.
    target.progressView = Utils.findRequiredView(source, R.id.sign_in_progress, "field 'progressView'");
    target.signInView = Utils.findRequiredView(source, R.id.sign_in_view, "field 'signInView'");
    target.emailEdit = Utils.castView(Utils.findRequiredView(source, R.id.edittext_email, "field 'emailEdit'"), R.id.edittext_email, "field 'emailEdit'", EditText.class);
    target.passwordEdit = Utils.castView(Utils.findRequiredView(source, R.id.edittext_password, "field 'passwordEdit'"), R.id.edittext_password, "field 'passwordEdit'", EditText.class);
    // The sign-in button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'handleSignIn'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInButtonView = view;
    view.setOnClickListener(new SignInClickListener(target));
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'handleSignUp'");
    signUpView = view;
    view.setOnClickListener(new SignUpClickListener(target));
  
    view = Utils.findRequiredView(source, R.id.textView_forgotten_password, "method 'handleForgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new ForgotPasswordClickListener(target));
  
    }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws because target is cleared first. The fragment's fields are nulled
    // before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.signInView = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.signInButton = null;

    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
