/*
 * When an animation it listens to ends, this listener calls resetState on the shared holder and
 * then starts the holder's animator, so each new run begins from the reset state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ChainedAnimationListener extends AnimatorListenerAdapter {
    public final TextFieldHolder owner;

    public ChainedAnimationListener(TextFieldHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TextFieldHolder owner = this.owner;
        owner.resetState();
        owner.animator.start();
    }
}
