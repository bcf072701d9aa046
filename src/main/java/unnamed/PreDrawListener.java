/*
 * One-shot pre-draw listener that resumes the fragment activity's postponed enter transition just
 * before the image view first draws.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final BookingDetailsFragment fragment;
    public final View startingPosition;

    public PreDrawListener(BookingDetailsFragment bookingDetailsFragment, ImageView imageView) {
        this.fragment = bookingDetailsFragment;
        this.startingPosition = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        // Removes itself first, so the transition is started once; returning true lets this frame
        // draw.
        this.startingPosition.getViewTreeObserver().removeOnPreDrawListener(this);
        this.fragment.activity.startPostponedEnterTransition();
        return true;
    }
}
