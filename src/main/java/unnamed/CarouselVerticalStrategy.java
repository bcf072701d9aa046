/*
 * Supplies the vertical-axis geometry for a Material CarouselLayoutManager. Edges, sizes and
 * offsets are taken from the top and bottom of rectangles and views, while the horizontal extent
 * spans the manager's width inside its left and right padding. The rectangle methods clip or nudge
 * an item rectangle and its mask against a bounds rectangle. The remaining methods report the
 * manager's height, padding and child margins, and place or shift children by top and bottom.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselVerticalStrategy extends zg0 {
   public final CarouselLayoutManager carouselLayoutManager;

   public CarouselVerticalStrategy(CarouselLayoutManager manager) {
      super(1);
      this.carouselLayoutManager = manager;
   }

   /**
    * Clips the mask to the bounds at each vertical end and moves rect by the same amount so the
    * two stay aligned. Example: mask top 10, mask bottom 80 and bounds top 30 give an overlap of
    * 20, so rect.top and maskRect.top each grow by 20.
    */
   @Override
   public final void a(RectF rect, RectF maskRect, RectF boundsRect) {
      float maskEdge = maskRect.top;
      float boundsEdge = boundsRect.top;
      float overlap;
      if (maskEdge < boundsEdge && maskRect.bottom > boundsEdge) {
         overlap = boundsEdge - maskEdge;
         rect.top += overlap;
         maskRect.top += overlap;
      }

      maskEdge = maskRect.bottom;
      boundsEdge = boundsRect.bottom;
      if (maskEdge > boundsEdge && maskRect.top < boundsEdge) {
         overlap = maskEdge - boundsEdge;
         // The Math.max against top keeps each rectangle from getting a negative height when the
         // overflow is larger than the rectangle.
         rect.bottom = Math.max(rect.bottom - overlap, rect.top);
         maskRect.bottom = Math.max(maskRect.bottom - overlap, maskRect.top);
      }

   }

   /**
    * When the mask lies wholly above the bounds, rect is made to end one pixel above its floored
    * bottom; when it lies wholly below, rect starts one pixel past its ceiled top. Example: a
    * bottom of 40.3 becomes 39, and top is lowered to at most 39, so the height never goes
    * negative.
    */
   @Override
   public final void k(RectF rect, RectF maskRect, RectF boundsRect) {
      if (maskRect.bottom <= boundsRect.top) {
         rect.bottom = (float)Math.floor((double)rect.bottom) - 1.0F;
         rect.top = Math.min(rect.top, rect.bottom);
      }

      if (maskRect.top >= boundsRect.bottom) {
         rect.top = (float)Math.ceil((double)rect.top) + 1.0F;
         rect.bottom = Math.max(rect.top, rect.bottom);
      }

   }

   /**
    * The int cast truncates toward zero, so fractional parts of the shift are dropped. Example:
    * target 120, offset 100 and bounds.top 5 move the child down by 15.
    */
   @Override
   public final void l(View child, float offset, float target, Rect bounds) {
      child.offsetTopAndBottom((int)(target - (offset + (float)bounds.top)));
   }

   @Override
   public final float b(RecyclerView.LayoutParams params) {
      return (float)(params.topMargin + params.bottomMargin);
   }

   /**
    * Example: height 200, width 100 and inset 10 give the rectangle (0, 10, 100, 190).
    */
   @Override
   public final RectF c(float height, float width, float inset, float otherInset) {
      return new RectF(0.0F, inset, width, height - inset);
   }

   @Override
   public final int d() {
      return this.carouselLayoutManager.getHeight();
   }

   @Override
   public final int e() {
      return this.carouselLayoutManager.getHeight();
   }

   @Override
   public final int f() {
      return this.carouselLayoutManager.getPaddingLeft();
   }

   /**
    * This is the right edge of the content area; j uses it as the child's right edge.
    */
   @Override
   public final int g() {
      RecyclerView.LayoutManager layoutManager = this.carouselLayoutManager;
      int width = layoutManager.getWidth();
      return width - layoutManager.getPaddingRight();
   }

   @Override
   public final int h() {
      return 0;
   }

   @Override
   public final int i() {
      return 0;
   }

   /**
    * The child fills the space between the manager's left and right padding horizontally, and top
    * and bottom vertically; layoutDecoratedWithMargins takes the child's margins and decorations
    * into account.
    */
   @Override
   public final void j(View child, int top, int bottom) {
      RecyclerView.LayoutManager layoutManager = this.carouselLayoutManager;
      layoutManager.layoutDecoratedWithMargins(child, layoutManager.getPaddingLeft(), top, this.g(), bottom);
   }
}
