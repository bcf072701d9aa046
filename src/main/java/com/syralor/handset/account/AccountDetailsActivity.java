/*
 * Shows the signed-in user's title, names, e-mail and phone number, lets the user edit and send
 * them, and opens dialogs for account deactivation and phone deletion. When online, onCreate hides
 * the form behind a loading view and requests user info. handleResponse handles callback 71 by
 * storing the returned Login and filling the form through populateForm, which only then attaches
 * the Continue, deactivate and link listeners. It handles callback 37 by storing the returned
 * Login and finishing. The LoginStore reached through AppComponent is the shared state that every
 * method reads. Back presses and dialog callbacks keyed by code 125 or 126 decide whether edits
 * are discarded.
 */
package com.syralor.handset.account;

import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Identity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.ui.MaterialSpinnerLayout;
import com.syralor.network.controller.RequestController;

import unnamed.AppComponent;
import unnamed.ApiHeaderProvider;
import unnamed.BaseLoginActivity;
import unnamed.ConfirmDialogFragment;
import unnamed.DeactivateAccountFragment;
import unnamed.ErrorMessages;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.LoginStore;
import unnamed.NetworkChecker;
import unnamed.SearchTextFormatter;
import unnamed.StringUtils;

/**
 * Activity for displaying and editing the user's details.
 */
public class AccountDetailsActivity extends BaseLoginActivity implements View.OnClickListener, DeactivateAccountFragment.DeactivateCallback {

    public static final int DEFAULT_CODE = 0;

    /**
     * The loading and content views are always toggled as a pair, so exactly one of them shows
     * while a request is pending or done.
     */
    public View loadingView;
    public View contentView;

    public MaterialEditText firstNameField;
    public MaterialEditText lastNameField;
    public MaterialEditText emailField;
    public MaterialEditText phoneField;
    public MaterialSpinnerLayout titleSpinner;
    public TextView dataRequestLink;

    /**
     * Holds whichever confirmation is open, either discard-changes (code 126) or delete-phone
     * (code 125), so the button callbacks can dismiss it.
     */
    public ConfirmDialogFragment discardDialog;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_account_details;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_accountDetails;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMAccountDetails";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingView = findViewById(R.id.rcAccountDetailsLoadingContainer);
        contentView = findViewById(R.id.rcAccountDetailsContent);
        titleSpinner = findViewById(R.id.rcAccountDetailsTitleSpinnerLayout);
        firstNameField = findViewById(R.id.rcAccountDetailsFirstName);
        lastNameField = findViewById(R.id.rcAccountDetailsLastName);
        emailField = findViewById(R.id.rcAccountDetailsEmail);
        phoneField = findViewById(R.id.rcAccountDetailsPhone);
        dataRequestLink = findViewById(R.id.rcAccountDetailsDataRequestLinkTextView);

        // Offline, no request is sent, populateForm never runs, and the Continue and deactivate
        // listeners are never attached.
        if(NetworkChecker.isConnected(this)) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            RequestController controller = new RequestController(this, ApiHeaderProvider.headersFor(this));
            // Here the Secure is read from the Login itself, while the update path reads it from
            // the stored person.
            Secure secure = AppComponent.get(this).loginModule().getLoginStore().getLogin().getSecure();

            controller.doGetUserInfo(this, secure);
        }
    }

    @Override
    public final void handleResponse(int callbackCode, int resultCode, Object responseObj) {
        // These null checks guard the visibility switch, which happens before the destroyed or
        // finishing check below.
        if (loadingView != null && contentView != null) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }

        if (!isDestroyed() && !this.isFinishing()) {
            if (callbackCode == 37) {
                if (resultCode == 0) {
                    Login login = (Login) responseObj;
                    LoginStore loginState = AppComponent.get(this).loginModule().getLoginStore();
                    Secure secure = loginState.getLogin().getIdentity().getPerson().getSecure();
                    Identity identity = login.getIdentity();

                    Person person = identity.getPerson();
                    // The stored Secure is copied onto the returned person, so replacing the
                    // stored Login keeps the credentials already held.
                    person.setSecure(secure);
                    identity.setPerson(person);
                    login.setIdentity(identity);

                    loginState.setLogin(login);

                    // A successful callback 37 closes the screen without refilling the form.
                    finish();
                } else {
                    ErrorMessages.showError(this, resultCode, responseObj);
                }
            } else if (callbackCode == 71) {
                if (resultCode == 0) {
                    Login login = (Login) responseObj;
                    LoginStore loginState = AppComponent.get(this).loginModule().getLoginStore();

                    loginState.setLogin(login);
                    // The form is filled from the Login just stored, so the fields show the
                    // server's values.
                    populateForm();
                } else if (resultCode == 104) {
                    // Result 104 ends the activity with RESULT_OK instead of showing the form. Any
                    // other failure still fills the form from the Login already stored.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    populateForm();
                }
            } else {
                // Callbacks other than 37 and 71 go to the base activity. Nothing at all is
                // handled once the activity is finishing or destroyed.
                super.handleResponse(callbackCode, resultCode, responseObj);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rcAccountDetailsContinue) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                IBinder windowToken = firstNameField.getApplicationWindowToken();
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // The keyboard may be hidden twice. When offline, the base check shows its own error
            // and nothing is validated or sent.
            if(super.checkInternetConnectionAndShowError()) {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    IBinder windowToken = firstNameField.getApplicationWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // isValid only tracks the first name. A blank last name sets its own error and
                // skips the request through the else-if, so the request goes out only when both
                // names are non-blank.
                boolean isValid = true;
                if (!(ChangedFlagsKt.isNonBlank(firstNameField.getText().toString()))) {
                    firstNameField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
                    isValid = false;
                }

                if (!(ChangedFlagsKt.isNonBlank(lastNameField.getText().toString()))) {
                    lastNameField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
                } else if (isValid) {
                    // The request Person carries only title, names and phone number. E-mail is
                    // shown but is not sent from this form.
                    Person person = new Person();
                    person.setTitle(titleSpinner.getSpinner().getSelectedItem().toString());
                    person.setFirstName(firstNameField.getText().toString());
                    person.setLastName(lastNameField.getText().toString());
                    person.setPhoneNumber(phoneField.getText().toString());

                    loadingView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);

                    // The views flip back in handleResponse when the update result arrives.
                    Secure secure = AppComponent.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure();
                    RequestController controller = new RequestController(this, ApiHeaderProvider.headersFor(this));
                    controller.doUpdateAccountRequest(this, person, secure, null, null);
                }
            }
        } else if (viewId == R.id.deactivateButton) {
            if(super.checkInternetConnectionAndShowError()) {

                Secure secure = AppComponent.get(this).loginModule().getLoginStore().getLogin().getSecure();
                // Credentials come from the stored Login and the request URL from the hello store.
                // All three reach the fragment as string arguments.
                int deactivateAccountType = DeactivateAccountFragment.DEFAULT_INDEX;
                String dataSubjectRequestUrl = AppComponent.get(this).helloModule().getHelloStore().get().getDataSubjectRequestURL();
                String emailAddress = secure.getEmailAddress();
                String password  = secure.getPass();

                // full-screen, non-cancelable deactivation dialog
                DeactivateAccountFragment deactivateFragment = new DeactivateAccountFragment();
                // Style 1 is DialogFragment.STYLE_NO_TITLE.
                deactivateFragment.setStyle(1, R.style.AppTheme);
                deactivateFragment.setCancelable(false);
                Bundle arguments = new Bundle();
                arguments.putString("arg.email_address", emailAddress);
                arguments.putString("arg.password", password);
                arguments.putString("arg.dataSubjectRequestURL", dataSubjectRequestUrl);
                deactivateFragment.setArguments(arguments);
                // The callback is assigned directly on the fragment rather than passed in the
                // arguments bundle.
                deactivateFragment.callback = this;
                HandsetUtils.runOnHandler(this, deactivateFragment, getSupportFragmentManager());
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The toolbar up button finishes at once, without the unsaved-changes check that
        // onBackPressed makes.
        if (itemID == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // While a request is pending, back leaves without comparing the fields.
        boolean isLoading = loadingView.getVisibility() == View.VISIBLE;
        if (!isLoading) {
            Person person = AppComponent.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson();
            // A null stored value is compared as an empty string. The
            // title spinner is not compared.
            boolean isDetailsChanged = !firstNameField.getText().toString().equals(person.getFirstName() == null ? "" : person.getFirstName())
                    || !lastNameField.getText().toString().equals(person.getLastName() == null ? "" : person.getLastName())
                    || !phoneField.getText().toString().equals(person.getPhoneNumber() == null ? "" : person.getPhoneNumber());

            // Example: if the stored phone number is null and the field is empty, "" equals "", so
            // back exits without a prompt.
            if (!isDetailsChanged) {
                super.onBackPressed();
            } else {
                discardDialog = ConfirmDialogFragment.newInstance(
                        "",
                        getString(R.string.androidp_preload_discard_changes_desc),
                        getString(R.string.androidp_preload_cancel),
                        getString(R.string.androidp_preload_discard),
                        126,
                        this);
                HandsetUtils.runOnHandler(this, discardDialog, getSupportFragmentManager());
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onLeftClicked(int code) {
        super.onLeftClicked(code);
        // The base handler runs for every code. Only the discard dialog (126) is dismissed here,
        // and its left button is Cancel, so the user stays on the form.
        if (code == 126 && discardDialog != null) {
            discardDialog.dismiss();
        }
    }

    @Override
    public final void onRightClicked(int code) {
        // Confirming phone deletion only clears the field. The server sees the change only if
        // Continue is pressed later, which sends the phone field's text.
        if (code == 125) {
            if (discardDialog != null) {
                discardDialog.dismiss();
            }
            phoneField.setText("");
        }

        if (code == 126) {
            if (discardDialog != null) {
                discardDialog.dismiss();
            }
            // This calls the base back handler directly, skipping this class's change comparison,
            // so the edits are dropped.
            super.onBackPressed();
        }
    }

    /**
     * Must run only after a Login with an identity person is stored, since every field is read
     * from it. It is called only from handleResponse.
     */
    public final void populateForm() {
        Person person = AppComponent.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson();
        titleSpinner = findViewById(R.id.rcAccountDetailsTitleSpinnerLayout);
        // The spinner is rebuilt with the stored title preselected. Continue later sends whatever
        // item is selected.
        SearchTextFormatter.setupTitleSpinner(this, titleSpinner.getSpinner(), person.getTitle());
        firstNameField.setText(person.getFirstName());
        lastNameField.setText(person.getLastName());
        // A null e-mail leaves the field's existing text, while null names and phone are passed
        // straight to setText.
        if (person.getPrimaryEmail() != null) {
            emailField.setText(person.getPrimaryEmail());
        }
        phoneField.setText(person.getPhoneNumber());
        // continue button
        View continueButton = findViewById(R.id.rcAccountDetailsContinue);
        continueButton.setOnClickListener(this);
        //deactivate button
        Button deactivateButton = findViewById(R.id.deactivateButton);
        deactivateButton.setOnClickListener(this);
        // The deactivate button becomes visible only once the form has been filled.
        deactivateButton.setVisibility(View.VISIBLE);
        //data request text view
        dataRequestLink.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same flag used in onClick.
                inputMethodManager.hideSoftInputFromWindow(phoneField.getApplicationWindowToken(), 2);
            }
            // The delete-phone confirmation (code 125) shows only online and with a phone number.
            if (checkInternetConnectionAndShowError() && !StringUtils.isBlank(phoneField.getText())) {
                discardDialog = ConfirmDialogFragment.newInstance("", getString(R.string.androidp_preload_delete_phone_conf), getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_delete), 125, this);
                HandsetUtils.runOnHandler(this, discardDialog, getSupportFragmentManager());
            }
        });
    }

}
