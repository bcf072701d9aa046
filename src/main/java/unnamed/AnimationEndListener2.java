/*
 * Relays the end of an animation to its AnimationHost. The host's onAnimationFinished runs first.
 * Then the host's listener, if one is set, gets onEnd with the host's target.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener2 extends AnimatorListenerAdapter {
    public final AnimationHost host;

    public AnimationEndListener2(AnimationHost host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AnimationHost animationHost = this.host;
        animationHost.onAnimationFinished();
        AnimationListener animationListener = animationHost.listener;
        if (animationListener != null) {
            animationListener.onEnd(animationHost.target);
        }
    }
}
