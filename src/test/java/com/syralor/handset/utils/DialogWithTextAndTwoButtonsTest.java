/*
 * Shows DialogWithTextAndTwoButtons in a bare FragmentActivity, with its texts and request code
 * under its "args." keys and a listener that records calls. It checks the title, clicks OK, and
 * then checks that only "ok 1" was reported and the dialog was removed.
 */
package com.syralor.handset.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogWithTextAndTwoButtonsTest {

    /** The two-button dialog shows its texts and reports the button with its request code. */
    @Test
    public void showsTextsAndReportsTheButtonWithTheRequestCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is set before the dialog is shown and inflates its layout.
        activity.setTheme(R.style.Theme_AppCompat_Light);
        List<String> calls = new ArrayList<>();
        DialogWithTextAndTwoButtons dialog = new DialogWithTextAndTwoButtons();
        Bundle args = new Bundle();
        args.putString("args.title_text", "Account locked");
        args.putString("args.body_text", "Reset your password to unlock it.");
        args.putString("args.button_ok_text", "Reset now");
        args.putString("args.button_cancel_text", "Later");
        args.putInt("args.request_code", 1);
        dialog.setArguments(args);
        // The listener goes straight into the dialog's field and is set before show.
        dialog.listener = new DialogWithTextAndTwoButtons.ResultListener() {
            @Override
            public void OnDialogOkListener(int requestCode) {
                calls.add("ok " + requestCode);
            }

            @Override
            public void OnDialogCancelListener(int requestCode) {
                calls.add("cancel " + requestCode);
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Idling commits the show transaction, so the dialog's view exists for requireView().
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Account locked", ((TextView) dialog.requireView().findViewById(R.id.dialog_text_two_buttons_title)).getText().toString());
        dialog.buttonOk.performClick();
        // Idling again lets the dismissal finish; isAdded() is false once the fragment has been
        // removed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ok 1"), calls);
        assertFalse(dialog.isAdded());
    }
}
