/*
 * On each animation repeat, moves the indicator's color index to the next entry of
 * indicatorColors, wrapping to 0 after the last one, and sets its h flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorRepeatListener extends AnimatorListenerAdapter {

	public final n73 indicator;
	
	public IndicatorRepeatListener(n73 indicator) {
        this.indicator = indicator;
    }

	@Override
	public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        n73 c = this.indicator;
	    // With three colors, the index runs 0, 1, 2, 0 across repeats.
	    c.g = (c.g + 1) % c.f.indicatorColors.length;
	    c.h = true;
	}
}
