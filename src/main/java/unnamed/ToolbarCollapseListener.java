package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syralor.handset.trips.BookingDetailsActivity;

/**
 * Ends the trip details screen once its toolbar has collapsed: the back step that onBackPressed
 * held back for the animation runs then.
 */
public final class ToolbarCollapseListener extends AnimatorListenerAdapter {
    public final BookingDetailsFragment fragment;

    public ToolbarCollapseListener(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BookingDetailsActivity activity = fragment.activity;
        if (activity != null) {
            activity.navigateBack();
        }
    }
}
