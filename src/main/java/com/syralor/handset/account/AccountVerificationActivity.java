/*
 * Starts an account e-mail verification step for an account passed in through intent extras.
 * onCreate builds a Secure from the e-mail and password extras and a RequestController, then wires
 * the Continue button to a ContinueClickListener given this activity. handleResponse then reacts
 * to callback 54 by showing its error or by opening a tick confirmation screen and finishing.
 */
package com.syralor.handset.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import unnamed.ApiHeaderProvider;
import unnamed.BaseLoginActivity;
import unnamed.ContinueClickListener;
import unnamed.ErrorMessages;

public class AccountVerificationActivity extends BaseLoginActivity {

	public static final int DEFAULT_CODE = 0;
	
	/**
	 * These fields are filled once in onCreate from the launching intent. A missing extra leaves
	 * the matching value null.
	 */
	public String accountId;
	public Secure secure;
	public RequestController requestController;
	
	@Override
    public final int getLayoutResource() {
        return R.layout.activity_account_verification;
    }
	
	@Override
	public final int getToolbarTitle() {
		return R.string.androidp_preload_id_check;
	}

    @Override
    public final String getAnalyticsKey() {
        return "CRMAccountVerification";
    }

	@Override
	public final boolean getDisplayHomeAsUpEnabled() {
		return true;
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String email = intent.getStringExtra("extra.email");
		String pass = intent.getStringExtra("extra.password");
		accountId = intent.getStringExtra("extra.id");
		secure = new Secure(email, pass);
		
		// The controller is created once and kept for the activity's lifetime, unlike the
		// per-request controllers elsewhere.
		requestController = new RequestController(this, ApiHeaderProvider.headersFor(this));

		Button continueButton = findViewById(R.id.rcSignUpContinue);
		continueButton.setOnClickListener(new ContinueClickListener(this));
    }
		
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
    public final void handleResponse(int callbackCode, int resultCode, Object responseObj) {
        // The loading fragment is hidden for every callback, even when the activity is already
        // finishing.
        hideLoadingFragment();

        if (!isDestroyed() && !this.isFinishing()) {
        	// Only callback 54 is handled: a sent e-mail opens the confirmation, a refusal shows its
        	// error. Other callbacks are not passed to the base activity.
        	if (callbackCode == 54 && resultCode != 0) {
        		ErrorMessages.showError(this, resultCode, responseObj);
        	} else if (callbackCode == 54) {
        		Intent intent = GenericConfirmationActivity.buildTickIntent(this, 
        																	getString(R.string.androidp_preload_check_your_email),
        																	getString(R.string.androidp_preload_thanksForSigningUp),						
        																	getString(R.string.androidp_preload_signin)
        																	);
				startActivity(intent);
				// Finishing removes this step from the back stack, so back from the confirmation
				// does not return here.
				finish();
        	}
        }
    }
		
}
