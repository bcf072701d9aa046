/*
 * Declares abstract hooks for margins, minimum and maximum heights, scroll range and offset, child
 * offsets, parent height, dependency checks and fling or velocity decisions in a
 * CoordinatorLayout. All computation is left to subclasses, and the class holds no state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class LayoutAdapter {
   public abstract float getFraction(int value);

   public abstract int getStartMargin(ViewGroup.MarginLayoutParams params);

   public abstract int getEndMargin(ViewGroup.MarginLayoutParams params);

   public abstract int getMinimumHeight();

   public abstract int getMaximumHeight();

   public abstract int getScrollRange();

   public abstract int getScrollOffset();

   public abstract <V extends View> int getChildOffset(V child);

   public abstract int getParentHeight(CoordinatorLayout parent);

   public abstract void setStartMargin(ViewGroup.MarginLayoutParams params, int margin);

   public abstract void setOffsets(ViewGroup.MarginLayoutParams params, int start, int end);

   public abstract boolean isDependent(View view);

   public abstract int getDirection();

   /**
    * Velocities arrive as floats, and their units and sign are set by the subclass.
    */
   public abstract boolean shouldStop(View child, float velocity);

   public abstract boolean isFlinging(float velocity);

   public abstract boolean isVelocityAllowed(float velocityX, float velocityY);
}
