/*
 * Shared animation data for subclasses: a keyframe list and its count, an interpolator and an
 * optional evaluator.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class KeyframeSet {
    public int size;
    public ArrayList<Keyframe> keyframes;
    public Interpolator interpolator;
    public ValueEvaluator evaluator;

    /**
     * Reads the first size keyframes, not keyframes.size().
     */
    @Override
    public final String toString() {
        // Result starts with one space, and each value is followed by two spaces.
        String returnVal = " ";
        for (int i = 0; i < size; i++) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}
