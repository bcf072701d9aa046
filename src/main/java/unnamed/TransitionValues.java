package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a view reference together with the values stored for it.
 */
public final class TransitionValues {

    /**
     * The View with the values stored in this object.
     */
    public View view;
    /**
     * The values stored for the View.
     */
    public final HashMap<String, Object> values = new HashMap<>();
    /**
     * Transitions associated with the View.
     */
    public final ArrayList<Transition> transitions = new ArrayList<>();

    @Deprecated
    public TransitionValues() {
    }

    /**
     * Creates a TransitionValues object with the given view.
     *
     * @param view The View for which this object tracks property values.
     */
    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Two TransitionValues objects are equal if they have the same view instance
     * and their values maps have the same list of KeyValue pairs.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) o;
            // Views are compared by identity, not by equals. Two objects with a null view and
            // equal maps are equal.
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This throws when view is null, as it is after the no-argument constructor. The hash also
        // depends on the mutable values map, so changing the map while the object is in a hashed
        // collection breaks lookups.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = StringBuilderHelper.create(returnValue, "    view = ").append(view).append("\n").toString();
        returnValue = CommonHelper.concat(returnValue, "    values:");
        // Each entry goes on its own line, indented four spaces, in HashMap iteration order.
        for (String s1 : values.keySet()) {
            returnValue = returnValue + "    " + s1 + ": " + values.get(s1) + "\n";
        }
        return returnValue;
    }
}
