/*
 * Walks the first count positions of four parallel lists. At each position it passes the source
 * view with its name, and the target view with its name, to zi6.i.v.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TransitionNamesRunnable implements Runnable {
    public final int count;
    public final ArrayList sources;
    public final ArrayList sourceTransitionNames;
    public final ArrayList targets;
    public final ArrayList targetTransitionNames;

    public TransitionNamesRunnable(int count, ArrayList sources, ArrayList sourceTransitionNames, ArrayList targets, ArrayList targetTransitionNames) {
        this.count = count;
        this.sources = sources;
        this.sourceTransitionNames = sourceTransitionNames;
        this.targets = targets;
        this.targetTransitionNames = targetTransitionNames;
    }

    @Override
    public final void run() {
        // All four lists need at least count elements, or get throws IndexOutOfBoundsException.
        // Their elements must be Views and Strings, or the casts fail.
        for (int i = 0; i < this.count; i++) {
            View source = (View) this.sources.get(i);
            String sourceTransitionName = (String) this.sourceTransitionNames.get(i);
            WeakHashMap<View, pk6> viewMap = zi6.a_4;
            zi6.i.v(source, sourceTransitionName);
            zi6.i.v((View) this.targets.get(i), (String) this.targetTransitionNames.get(i));
        }
    }
}
