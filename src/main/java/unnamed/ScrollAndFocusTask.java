/*
 * Runnable on BookingCompleteActivity whose index picks the action. Index 0 scrolls the scroll
 * view to the account-creation success view. Any other index reads the password field's screen
 * position and attaches a focus listener that receives it.
 */
package unnamed;

import android.widget.ScrollView;

import com.adyen.threeds2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity;

public final class ScrollAndFocusTask implements Runnable {

    public final int index;
    public final BookingCompleteActivity activity;

    public ScrollAndFocusTask(BookingCompleteActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                // Scroll to the top, then down to the target view's position.
                int[] location = new int[2];
                // The target's position is read before any scrolling, so smoothScrollTo uses the y
                // it had at that moment.
                ViewFinder.find(this.activity, R.id.account_creation_success).getLocationOnScreen(location);
                ((ScrollView) ViewFinder.find(this.activity, R.id.scrollView)).fullScroll(33);
                ((ScrollView) ViewFinder.find(this.activity, R.id.scrollView)).smoothScrollTo(0, location[1]);
                break;
            }
            default: {
                // The position is captured now and handed to the listener, which has it when focus
                // changes later.
                int[] location = new int[2];
                ((TextInputEditText) ViewFinder.find(this.activity, R.id.bookingcomplete_password_field)).getLocationOnScreen(location);
                ((TextInputEditText) ViewFinder.find(this.activity, R.id.bookingcomplete_password_field)).setOnFocusChangeListener(new BookingCompleteFocusListener(this.activity, location));
                break;
            }
        }
    }

}
