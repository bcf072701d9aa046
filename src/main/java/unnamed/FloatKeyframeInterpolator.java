/*
 * Computes the float value of an animation at a given fraction from a list of float keyframes.
 * With exactly two keyframes it takes a fast path: start, end and delta are cached on the first
 * call, and the set-wide interpolator is applied. With other counts it finds the segment holding
 * the fraction and applies the interpolator of that segment's end keyframe. It then rescales the
 * fraction to the segment and blends the two values, through ComposableHelpers.lerp or through the
 * evaluator inherited from KeyframeSet when one is set. Fractions at or below 0 use the first pair
 * of keyframes, and fractions at or above 1 use the last pair.
 */
package unnamed;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public final class FloatKeyframeInterpolator extends KeyframeSet {

    /**
     * Needs at least one keyframe, since get(0) and get(size - 1) throw on an empty array.
     */
    public FloatKeyframeInterpolator(Keyframe.FloatKeyframe... values) {
        super();
        size = values.length;
        this.keyframes = new ArrayList<Keyframe>();
        keyframes.addAll(Arrays.asList(values));
        Keyframe firstKeyframe = keyframes.get(0);
        // The two-keyframe fast path uses this interpolator, taken from the last keyframe.
        interpolator = keyframes.get(size - 1).interpolator;
        // Makes the first two-keyframe call of interpolate read and cache the start and end
        // values.
        firstRun = true;
    }

    /**
     * Builds the clone from a copy of each keyframe, so the two instances share no keyframe
     * objects, and the clone starts with firstRun true.
     */
    @Override
    public final FloatKeyframeInterpolator clone() {
        ArrayList<Keyframe> keyframes = this.keyframes;
        int size = keyframes.size();
        Keyframe.FloatKeyframe keyframesCopy[] = new Keyframe.FloatKeyframe[size];
        for (int i = 0; i < size; ++i) {
            keyframesCopy[i] = keyframes.get(i).copy();
        }
        return new FloatKeyframeInterpolator(keyframesCopy);
    }

    public final float interpolate(float fraction) {
        int numKeyframes = size;
        // Keyframe values are read once on the first call and reused afterwards.
        if (numKeyframes == 2) {
            if (firstRun) {
                firstRun = false;
                startValue = ((Keyframe.FloatKeyframe) this.keyframes.get(0)).value;
                endValue = ((Keyframe.FloatKeyframe) this.keyframes.get(1)).value;
                this.delta = endValue - startValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (this.evaluator == null) {
                // Example: start 10, end 30, fraction 0.25 gives 10 + 0.25 * 20 = 15.
                return startValue + (fraction * delta);
            } else {
                return ((Number) this.evaluator.evaluate(fraction, startValue, endValue)).floatValue();
            }
        }

        ArrayList<Keyframe> keyframeList = this.keyframes;
        // At or below 0 the first two keyframes are used, so intervalFraction can fall below 0.
        if (fraction <= 0.0f) {
            Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(0);
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(1);
            float prevValue = prevKeyframe.value;
            float nextValue = nextKeyframe.value;
            float prevFraction = prevKeyframe.fraction;
            float nextFraction = nextKeyframe.fraction;
            TimeInterpolator interpolator = nextKeyframe.interpolator;
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            // Example: prev fraction 0, next 0.5, fraction -0.1 gives (-0.1 - 0) / 0.5 = -0.2.
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (this.evaluator == null) {
                return ComposableHelpers.lerp(nextValue, prevValue, intervalFraction, prevValue);
            } else {
                return ((Number) this.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        } else if (fraction >= 1.0f) {
            Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(numKeyframes - 2);
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(numKeyframes - 1);
            float prevValue = prevKeyframe.value;
            float nextValue = nextKeyframe.value;
            float prevFraction = prevKeyframe.fraction;
            float nextFraction = nextKeyframe.fraction;
            TimeInterpolator interpolator = nextKeyframe.interpolator;
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (this.evaluator == null) {
                return ComposableHelpers.lerp(nextValue, prevValue, intervalFraction, prevValue);
            } else {
                return ((Number) this.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        } else {
            // Walks the segments in order and stops at the first keyframe whose fraction exceeds
            // the input, so keyframe fractions are expected to ascend.
            Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(0);
            for (int i = 1; i < numKeyframes; ++i) {
                Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframeList.get(i);
                if (fraction < nextKeyframe.fraction) {
                    TimeInterpolator interpolator = nextKeyframe.interpolator;
                    if (interpolator != null) {
                        fraction = interpolator.getInterpolation(fraction);
                    }
                    float prevFraction = prevKeyframe.fraction;
                    // The interpolator is applied to the whole fraction before rescaling. Example:
                    // keyframes at 0.25 and 0.75 with fraction 0.5 give (0.5 - 0.25) / 0.5 = 0.5.
                    float intervalFraction = (fraction - prevFraction) / (nextKeyframe.fraction - prevFraction);
                    float prevValue = prevKeyframe.value;
                    float nextValue = nextKeyframe.value;
                    if (this.evaluator == null) {
                        return ComposableHelpers.lerp(nextValue, prevValue, intervalFraction, prevValue);
                    } else {
                        return ((Number) this.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                    }
                }
                prevKeyframe = nextKeyframe;
            }
            // Reached only when no keyframe fraction exceeds the input, e.g. when the last
            // keyframe sits below 1; it returns the last keyframe's value.
            return keyframeList.get(numKeyframes - 1).getValue().floatValue();
        }
    }

    /**
     * Filled by the two-keyframe path on its first call, with delta equal to endValue -
     * startValue.
     */
    public float startValue;
    public float endValue;
    public float delta;
    public boolean firstRun;
}
