/*
 * Hosts a ContactMessageFragment for writing a message about a trip and guards against losing a
 * partly filled form. The MODE extra, which defaults to 2, is passed to the fragment and also
 * picks the analytics key. When any field holds text, the back key asks for confirmation through a
 * ConfirmDialogFragment, and this activity receives that dialog's button callbacks.
 */
package com.syralor.handset.trips;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;

import unnamed.ConfirmDialogFragment;
import unnamed.ContactMessageFragment;
import unnamed.HandsetUtils;
import unnamed.SingleFragmentActivity;
import unnamed.StringUtils;

public class EmailSyralorActivity extends SingleFragmentActivity {
    public static final int DEFAULT_VALUE = 0;
    public ContactMessageFragment form;
    /**
     * Read from MODE in both onCreate and createFragment, so it holds the same value whichever of
     * them runs first.
     */
    public int mode;

    @Override
    public final void onLeftClicked(int i) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mode = getIntent().getIntExtra("MODE", 2);
    }

    @Override
    public final Fragment createFragment() {
        int intExtra = getIntent().getIntExtra("MODE", 2);
        this.mode = intExtra;
        String stringExtra = getIntent().getStringExtra("extra.trip_json_string");
        ContactMessageFragment contactMessageFragment = new ContactMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg.trip_json", stringExtra);
        bundle.putInt("arg.mode", intExtra);
        contactMessageFragment.setArguments(bundle);
        this.form = contactMessageFragment;
        return contactMessageFragment;
    }

    @Override
    public final String getAnalyticsKey() {
        return this.mode == 1 ? "BookingQuestion" : "ContactUs";
    }

    @Override
    public final void onRightClicked(int i) {
        // Calls the superclass back handling directly, skipping the form check in onBackPressed,
        // so the activity leaves even with text entered; the left button does nothing.
        super.onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        ContactMessageFragment contactMessageFragment = this.form;
        boolean isBlank = StringUtils.isBlank(contactMessageFragment.emailField.getText());
        boolean formBlank = true;
        // The form counts as blank only if the email, the selected subject and the message are all
        // blank; a null subject selection also counts as blank.
        if (!isBlank) {
            formBlank = false;
        }
        Object selectedSubject = contactMessageFragment.subjectSpinner.getSpinner().getSelectedItem();
        if (selectedSubject != null && !StringUtils.isBlank(selectedSubject.toString())) {
            formBlank = false;
        }
        if (StringUtils.isBlank(contactMessageFragment.messageField.getText()) && formBlank) {
            super.onBackPressed();
            return;
        }
        // Ask before discarding a partly filled form
        Fragment fragment = this.form;
        // Uses an empty title, cancel and discard button labels, request code 2468 and this
        // activity, which receives the left and right click callbacks.
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance("", fragment.getString(R.string.androidp_preload_discard_changes_desc), fragment.getString(R.string.androidp_preload_cancel), fragment.getString(R.string.androidp_preload_discard), 2468, this);
        HandsetUtils.runOnHandler(fragment.getActivity(), confirmDialog, fragment.getFragmentManager());
    }
}
