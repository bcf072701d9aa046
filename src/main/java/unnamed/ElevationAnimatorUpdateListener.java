package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.WeakHashMap;

/**
 * Animator update listener that either forwards updates to an {@link AppBarLayout} or drives the
 * interpolation of a view's {@link MaterialShapeDrawable} background.
 */
public final class ElevationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  /**
   * 0 when built for an AppBarLayout, 1 for a plain view. onAnimationUpdate branches on it.
   */
  public final int mode;
  public final MaterialShapeDrawable shapeDrawable;
  public final View targetView;

  /**
   * Instantiates a new ElevationAnimatorUpdateListener.
   *
   * @param appBarLayout  The AppBarLayout of the view the animation needs to be applied.
   * @param shapeDrawable The material shape drawable to animate.
   */
  public ElevationAnimatorUpdateListener(AppBarLayout appBarLayout, MaterialShapeDrawable shapeDrawable) {
    this.mode = 0;
    this.targetView = appBarLayout;
    this.shapeDrawable = shapeDrawable;
  }

  /**
   * Instantiates a new ElevationAnimatorUpdateListener.
   *
   * @param view          The view the animation needs to be applied.
   * @param shapeDrawable The material shape drawable to animate.
   */
  public ElevationAnimatorUpdateListener(View view, MaterialShapeDrawable shapeDrawable) {
    this.mode = 1;
    this.targetView = view;
    this.shapeDrawable = shapeDrawable;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (mode) {
      case 0:
        AppBarLayout.a((AppBarLayout) targetView, shapeDrawable, animation);
        return;
      default:
        float fraction = animation.getAnimatedFraction();
        // Runs the interpolation backwards. Fraction 0 gives 1, 0.25 gives 0.75, and 1 gives 0.
        shapeDrawable.setInterpolation(1.0F - fraction);
        WeakHashMap<View, ViewPropertyAnimation> animations = ViewCompat.a_4;
        ViewCompat.d.q(targetView, shapeDrawable);
        // Alpha is pinned to fully opaque on every frame.
        targetView.setAlpha(1.0F);
        return;
    }
  }
}
