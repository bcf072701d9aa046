/*
 * Drives the looping indeterminate animation of a linear progress indicator. A repeating 1800 ms
 * ObjectAnimator moves animationFraction from 0 to 1 through the ANIMATION_FRACTION property,
 * whose setter turns the fraction into four line positions and redraws the drawable. finishCycle
 * cancels that loop and runs a second animator from the current fraction to 1, so the current
 * cycle plays to its end; startAnimation must run first, since it creates both animators. Colors
 * come from the spec's indicator colors blended with the drawable's alpha.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateAnimatorDelegate extends IndicatorAnimatorDelegate<ObjectAnimator> {
   public static final int[] LINE_DURATIONS = new int[]{533, 567, 850, 750};
   public static final int[] LINE_OFFSETS = new int[]{1267, 1000, 333, 0};
   public final Interpolator[] interpolators;
   public ObjectAnimator animator;
   public ObjectAnimator finishAnimator;
   public float animationFraction;
   public int indicatorIndex = 0;
   public AnimationListener animatorCallback = null;
   public boolean shouldResetColors;
   public final LinearProgressIndicatorSpec spec;
   public static final Property<LinearIndeterminateAnimatorDelegate, Float> ANIMATION_FRACTION = new Property<LinearIndeterminateAnimatorDelegate, Float>(Float.class, "animationFraction") {
      @Override
      public Float get(LinearIndeterminateAnimatorDelegate object) {
         return object.animationFraction;
      }

      @Override
      public void set(LinearIndeterminateAnimatorDelegate object, Float value) {
         object.animationFraction = value;
         // The fraction becomes a play time in the 1800 ms cycle, and each line's progress is its
         // time past its offset over its duration. E.g. at fraction 0.5, playTime 900: index 0
         // gives (900-1267)/533, below 0; index 2 gives 567/850, about 0.67; index 3 gives 1.2.
         // The interpolated value is clamped to 0..1, so lines not yet started or already done
         // stay at the ends.
         int playTime = (int)(object.animationFraction * 1800.0F);
         float currentFraction;
         for(int index = 0; index < 4; ++index) {
            currentFraction = (float)(playTime - LINE_OFFSETS[index]) / (float)LINE_DURATIONS[index];
            object.linePositions[index] = Math.max(0.0F, Math.min(1.0F, object.interpolators[index].getInterpolation(currentFraction)));
         }
         // The reset flag is consumed once: every line color takes the current indicator color
         // blended with the drawable alpha, then the flag clears so later frames skip this.
         if (object.shouldResetColors) {
            int color = MaterialColors.compositeARGBWithAlpha(object.spec.indicatorColors[object.indicatorIndex], object.drawable.getAlpha());
            Arrays.fill(object.lineColors, color);
            object.shouldResetColors = false;
         }
         object.drawable.invalidateSelf();
      }
   };

   public LinearIndeterminateAnimatorDelegate(Context context, LinearProgressIndicatorSpec spec) {
      super(2);
      this.spec = spec;
      this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
   }

   @Override
   public final void cancelAnimation() {
      ObjectAnimator objectAnimator = this.animator;
      if (objectAnimator != null) {
         objectAnimator.cancel();
      }
   }

   @Override
   public final void resetState() {
      this.indicatorIndex = 0;
      int color = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
      int[] colors = this.lineColors;
      colors[0] = color;
      colors[1] = color;
   }

   @Override
   public final void setCallback(AnimationListener callback) {
      this.animatorCallback = callback;
   }

   @Override
   public final void finishCycle() {
      // Does nothing if startAnimation has not created finishAnimator or a finish is already
      // running. When the drawable is hidden the loop is still cancelled, but no finish runs.
      if (this.finishAnimator != null && !this.finishAnimator.isRunning()) {
         this.cancelAnimation();
         if (this.drawable.isVisible()) {
            this.finishAnimator.setFloatValues(this.animationFraction, 1.0F);
            // Duration is the remaining share of the cycle, e.g. fraction 0.25 gives 0.75 × 1800 =
            // 1350 ms, so the finish moves at the loop's speed.
            this.finishAnimator.setDuration((long)((1.0F - this.animationFraction) * 1800.0F));
            this.finishAnimator.start();
            return;
         }
      }

   }

   @Override
   public final void startAnimation() {
      // Animators are built once and reused; repeat count -1 loops forever and the null
      // interpolator makes the fraction advance linearly with time.
      if (this.animator == null) {
         this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0F, 1.0F);
         this.animator.setDuration(1800L);
         this.animator.setInterpolator(null);
         this.animator.setRepeatCount(-1);
         this.animator.addListener(new CycleListener(this));
      }

      if (this.finishAnimator == null) {
         // Only an end value is given, so the start value is read from the property when it
         // starts; finishCycle sets both values before starting it anyway.
         this.finishAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1.0F);
         this.finishAnimator.setDuration(1800L);
         this.finishAnimator.setInterpolator(null);
         this.finishAnimator.addListener(new FinishListener(this));
      }

      // Restarts from the first indicator color, setting the first two line colors as resetState
      // does.
      this.indicatorIndex = 0;
      int color = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
      int[] colors = this.lineColors;
      colors[0] = color;
      colors[1] = color;
      this.animator.start();
   }

   @Override
   public final void clearCallback() {
      this.animatorCallback = null;
   }
}
