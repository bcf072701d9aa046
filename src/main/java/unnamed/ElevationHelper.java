/*
 * Gives a view a StateListAnimator that animates its elevation according to enabled and lift
 * state.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.google.android.material.R;

public final class ElevationHelper {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{16843848};

    /**
     * States are matched in order. An enabled, liftable, not-lifted view animates to 0; any other
     * enabled view animates to f; anything else jumps to 0 at once. The animated changes use the
     * app bar elevation duration resource.
     */
    public static void applyElevation(float f, View view) {
        int integer = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        View view2 = view;
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(view2, "elevation", new float[]{0.0f}).setDuration((long) integer));
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(view2, "elevation", new float[]{f}).setDuration((long) integer));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view2, "elevation", new float[]{0.0f}).setDuration(0));
        view.setStateListAnimator(stateListAnimator);
    }
}
