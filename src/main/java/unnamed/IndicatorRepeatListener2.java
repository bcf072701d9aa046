/*
 * On each repeat of the indeterminate animation, moves the delegate to the next indicator colour
 * and flags its colours for reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorRepeatListener2 extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimatorDelegate indicatorView;

    public IndicatorRepeatListener2(LinearIndeterminateAnimatorDelegate linearIndeterminateAnimatorDelegate) {
        this.indicatorView = linearIndeterminateAnimatorDelegate;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        LinearIndeterminateAnimatorDelegate linearIndeterminateAnimatorDelegate = this.indicatorView;
        // The index wraps around the colour array; with three colours it goes 0, 1, 2, 0.
        linearIndeterminateAnimatorDelegate.indicatorIndex = (linearIndeterminateAnimatorDelegate.indicatorIndex + 1) % linearIndeterminateAnimatorDelegate.spec.indicatorColors.length;
        linearIndeterminateAnimatorDelegate.shouldResetColors = true;
    }
}
