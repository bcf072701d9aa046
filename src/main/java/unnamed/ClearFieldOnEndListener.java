/*
 * When the animation ends, clears the owner's i_2 field. A cancelled animation also calls
 * onAnimationEnd, so it clears the field too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearFieldOnEndListener extends AnimatorListenerAdapter {
    public final com.google.android.material.search.b owner;

    public ClearFieldOnEndListener(com.google.android.material.search.b owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.i_2 = null;
    }
}
