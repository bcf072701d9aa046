/*
 * Forwards each animation frame's value to the collapsing toolbar as its scroll offset.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

import com.syralor.handset.ui.CollapsingToolbarLayout;

public final class ScrollOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollapsingToolbarLayout toolbar;

    public ScrollOffsetUpdateListener(CollapsingToolbarLayout collapsingToolbarLayout) {
        this.toolbar = collapsingToolbarLayout;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value has to be a Float, as produced by ValueAnimator.ofFloat; an int-based
        // animator would fail this cast.
        this.toolbar.setScrollOffset(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
