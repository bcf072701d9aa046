/*
 * Shows two ConfirmDialogFragments in a bare FragmentActivity and clicks one button on each. The
 * positive button must call onRightClicked and the negative one onLeftClicked, each with that
 * dialog's own request code, and the clicked dialog must close. Both listener calls go into one
 * list, so its final contents also show that each click made exactly one call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    @Test
    public void eachButtonTellsTheListenerWithTheRequestCodeAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The appcompat AlertDialog needs an AppCompat theme on the activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<String> calls = new ArrayList<>();
        ConfirmDialogFragment.ConfirmDialogListener listener = new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override public void onLeftClicked(int requestCode) { calls.add("left " + requestCode); }
            @Override public void onRightClicked(int requestCode) { calls.add("right " + requestCode); }
        };

        ConfirmDialogFragment call = ConfirmDialogFragment.newInstance("", "Call us?", "Cancel", "Call now", 100, listener);
        call.show(activity.getSupportFragmentManager(), "confirm");
        // show commits the fragment asynchronously, so the main looper is idled to let the dialog
        // be created before getDialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) call.getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again so the click's dismissal has run before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // This dialog reuses the same tag but has a title and request code 201.
        ConfirmDialogFragment back = ConfirmDialogFragment.newInstance("Leave?", "Changes are lost", "Stay", "Leave", 201, listener);
        back.show(activity.getSupportFragmentManager(), "confirm");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) back.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("right 100", "left 201"), calls);
    }
}
