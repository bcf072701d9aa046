/*
 * Reacts to an animation on the delegate: at start it makes the delegate's M visible and passes
 * M's parent to ViewCompat.h.c when that parent is a View; at end it sets M fully opaque, calls
 * W.d(null) and then drops the delegate's W reference.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class ActionModeShowListener extends AnimationEndListener {
    public final AppCompatDelegateImpl delegate;

    public ActionModeShowListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final void onAnimationStart() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.M.setVisibility(0);
        if (appCompatDelegateImpl.M.getParent() instanceof View) {
            View view = (View) appCompatDelegateImpl.M.getParent();
            ViewCompat.h.c(view);
        }
    }

    @Override
    public final void onAnimationEnd() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.M.setAlpha(1.0f);
        appCompatDelegateImpl.W.d(null);
        // Cleared only after d(null) has run on it, so the delegate keeps no W once this animation
        // ends.
        appCompatDelegateImpl.W = null;
    }
}
