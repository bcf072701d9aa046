/*
 * Finishes the activity held by the given BookingDetailsFragment when clicked. Kind 0 and every
 * other kind behave the same, and nothing happens when that activity is null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final int kind;
    public final BookingDetailsFragment fragment;

    /**
     * The fragment comes first and the kind second, the reverse of the field order.
     */
    public FinishClickListener(BookingDetailsFragment bookingDetailsFragment, int i) {
        this.kind = i;
        this.fragment = bookingDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        BookingDetailsFragment bookingDetailsFragment = this.fragment;
        switch (i) {
            case 0:
                Activity activity = bookingDetailsFragment.activity;
                if (activity != null) {
                    activity.finish();
                }
                return;
            default:
                Activity activity2 = bookingDetailsFragment.activity;
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
        }
    }
}
