/*
 * Static forwards to ViewGroup methods for nested scroll axes and the transition-group flag,
 * returning or setting the platform value as is.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupHelper {
    public static int getNestedScrollAxes(ViewGroup recyclerView) {
        return recyclerView.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean z) {
        viewGroup.setTransitionGroup(z);
    }
}
