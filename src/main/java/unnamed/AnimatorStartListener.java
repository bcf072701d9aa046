/*
 * Calls setVisible(true) on the owner's textInput when an animation starts, so it is shown while
 * the animation plays.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStartListener extends AnimatorListenerAdapter{
    public final ClearTextEndIconDelegate owner;

    public AnimatorStartListener(ClearTextEndIconDelegate owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.textInput.setVisible(true);
    }
}
