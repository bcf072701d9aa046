/*
 * Manages the signed-in user's extra email addresses: it lists them in a fragment, lets the user
 * add one through a form, and offers a snackbar undo. Three views (loading, list, add form) are
 * switched so that one shows at a time. Each request first switches to loading, and handleResponse
 * switches back when the result arrives. Requests go through RequestController with this activity
 * as the callback, and results arrive in handleResponse keyed by request id: ids 48 and 51 reload
 * on success, 47 fills the list, and 91 shows a check-your-inbox dialog and then reloads.
 */
package com.syralor.handset.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Email;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppComponentHolder;
import unnamed.ApiHeaderProvider;
import unnamed.BaseListFragment;
import unnamed.BaseLoginActivity;
import unnamed.ConfirmDialogFragment;
import unnamed.ErrorMessages;
import unnamed.HandsetUtils;
import unnamed.LinkedEmailsFragment;
import unnamed.StringUtils;

public class LinkedEmailsActivity extends BaseLoginActivity implements View.OnClickListener {

    public View loadingView;
    public View emailListView;
    public View addEmailView;
    public MaterialEditText emailInput;
    public RequestController requestController;
    public LinkedEmailsFragment emailListFragment;
    /**
     * When set, the next successful list load (id 47) shows a snackbar whose undo action re-adds
     * this address; it is then cleared, so each value produces one snackbar.
     */
    public Email pendingUndoEmail;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_linked_emails;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_linkedEmailAddresses;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMAccountDetails";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment goes into the holder on every onCreate, so emailListFragment is the
        // fragment whose adapter handleResponse fills.
        emailListFragment = new LinkedEmailsFragment();

        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.utils_fragment_holder, emailListFragment, null);
        transaction.commit();

        loadingView = findViewById(R.id.loading_view);
        emailListView = findViewById(R.id.utils_fragment_holder);
        addEmailView = findViewById(R.id.add_email_layout);

        // Must exist before loadEmails below, which sends its request through it.
        requestController = new RequestController(this, ApiHeaderProvider.create(this));

        loadEmails();

        emailInput = (MaterialEditText) findViewById(R.id.email_input);
        findViewById(R.id.add_button).setOnClickListener(this);
        findViewById(R.id.email_send_btn).setOnClickListener(this);
    }

    @Override
    public final void handleResponse(int requestId, int status, Object response) {

        // Results that arrive after the activity is finishing or destroyed are dropped, so no
        // views of a dead activity are touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        switch (requestId) {
            case 48:
            case 51:
                // Status 0 is success: the list is reloaded and the loading view stays up until
                // that reload returns; any other status shows the list again with an error.
                if (status == 0) {
                    loadEmails();
                } else {
                    showEmailList();
                    ErrorMessages.showError(this, status, response);
                }
                break;

            case 47:

                // The list is shown before status is checked, so the loading view is hidden even
                // on failure or a null response.
                showEmailList();
                if (status == 0) {

                    if (response != null) {

                        // Remove primary email from list
                        String primaryEmailId = AppComponentHolder.INSTANCE.get(this).loginModule()
                                .getLoginStore().getLogin().getIdentity().getPrimaryEmail().getId();
                        // The id-47 response is cast to a list of Email. The primary address is
                        // removed through the iterator, because removing from the list inside the
                        // loop would throw ConcurrentModificationException. For example, three
                        // returned addresses including the primary one display as two.
                        ArrayList<Email> emails = (ArrayList<Email>) response;
                        for (Iterator<Email> iterator = emails.iterator(); iterator.hasNext(); ) {
                            Email email = iterator.next();
                            if (email.getId().equals(primaryEmailId)) {
                                iterator.remove();
                            }
                        }

                        BaseListFragment listFragment = emailListFragment;
                        ((ArrayAdapter) listFragment.adapter).clear();
                        for (Email email : emails) {
                            ((ArrayAdapter) listFragment.adapter).add(email);
                        }

                        if (pendingUndoEmail != null) {
                            Snackbar snackbar = Snackbar.make(
                                    findViewById(R.id.utils_fragment_holder),
                                    R.string.androidp_preload_email_deleted, Snackbar.LENGTH_LONG);
                            // The Email is stored as the tag of the snackbar's action view;
                            // onClick recognises that view by its id and reads the address back
                            // from the tag.
                            snackbar.getView().findViewById(R.id.snackbar_action)
                                    .setTag(pendingUndoEmail);
                            
                            snackbar.setAction(R.string.androidp_preload_undo, this)
                                    .show();
                            pendingUndoEmail = null;
                        }
                    }
                } else {
                    ErrorMessages.showError(this, status, response);
                }
                break;

            case 91:

                if (status == 0) {
                    // Show a confirmation dialog and reload emails
                    HandsetUtils.runOnHandler(this, ConfirmDialogFragment.createDialog(getResources()
                            .getString(R.string.androidp_preload_check_your_inbox),
                            getResources().getString(R.string.androidp_preload_verification_email_message),
                            null, getResources().getString(R.string.androidp_preload_ok),
                            123, null), getSupportFragmentManager());
                    loadEmails();
                } else {
                    showEmailList();
                    ErrorMessages.showError(this, status, response);
                }
                break;
            default:
                // runs the super call
                super.handleResponse(requestId, status, response);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.snackbar_action) {
            // Undo does not have its own restore call: it re-adds the address through the normal
            // add request.
            addEmail(((Email) v.getTag()).getEmailAddress());
        } else if (id == R.id.add_button) {
            // The form opens only when checkInternetConnectionAndShowError returns true; otherwise
            // the current view stays.
            if (checkInternetConnectionAndShowError()) {
                mRCApplication.trackScreen(this,
                        "CRMAddLinkedEmail");
                loadingView.setVisibility(View.GONE);
                emailListView.setVisibility(View.GONE);
                addEmailView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.email_send_btn) {

            // An invalid address sends no request; the field gets an error and focus.
            if (!unnamed.ChangedFlagsKt.isValidEmail(emailInput.getText().toString())) {
                emailInput.setError(getString(R.string.androidp_preload_validator_invalidEmail));
                emailInput.requestFocus();
            } else {
                addEmail(emailInput.getText().toString());
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Finish when the add form is hidden, otherwise go back to the email list
            if (addEmailView.getVisibility() == View.GONE) {
                finish();
                return true;
            }
            // After going back to the list from the form, the call still falls through to
            // super.onOptionsItemSelected.
            showEmailList(); // shows the list
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method and showLoading each leave one of the three views visible and hide the other
     * two.
     */
    public final void showEmailList() {
        loadingView.setVisibility(View.GONE);
        emailListView.setVisibility(View.VISIBLE);
        addEmailView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emailListView.setVisibility(View.GONE);
        addEmailView.setVisibility(View.GONE);
    }

    /**
     * Shows loading, then sends the address together with the person's secure value from the login
     * store; the result comes back through handleResponse.
     */
    public final void addEmail(String email) {
        showLoading();
        requestController.doAddEmailRequest(this,
                AppComponentHolder.INSTANCE.get(this).loginModule()
                        .getLoginStore().getLogin().getIdentity().getPerson().getSecure(),
                email);
    }

    /**
     * Same pattern as addEmail, but it asks for every linked address. Its result replaces the
     * adapter's contents.
     */
    public final void loadEmails() {
        showLoading();
        requestController.doGetAllEmailsRequest(this,
                AppComponentHolder.INSTANCE.get(this).loginModule()
                        .getLoginStore().getLogin().getIdentity().getPerson().getSecure());
    }
}
