/*
 * Holds two scale strategies that bring a start box and an end box to one shared width or height
 * as the animation fraction moves between fromFraction and toFraction. Each strategy's evaluate
 * returns both scales and both scaled sizes in a ScaleResult. shouldMaskStart and applyMask then
 * use those sizes to pick which box to clip and how far to shrink a RectF.
 */
package unnamed;

import android.graphics.RectF;

public final class AspectScale
{
	public static final ScaleStrategy VERTICAL = new ScaleStrategy() {
		@Override
		public final ScaleResult evaluate(final float fraction, final float fromFraction, final float toFraction, final float startWidth, final float startHeight, final float endWidth, final float endHeight) {
			// Both boxes share the interpolated width, and each height scales by its own width
			// factor, so aspect ratios are kept; e.g. widths 100 and 200 with an interpolated 150
			// give startScale 1.5 and endScale 0.75.
			final float width = MathUtil.interpolate(startWidth, endWidth, fromFraction, toFraction, fraction, true);
			final float startScale = width / startWidth;
			final float endScale = width / endWidth;
			return new ScaleResult(startScale, endScale, width, startHeight * startScale, width, endHeight * endScale);
		}
		
		@Override
		public final boolean shouldMaskStart(final ScaleResult scaleResult) {
			return scaleResult.startHeight > scaleResult.endHeight;
		}
		
		@Override
		public final void applyMask(final RectF rectF, final float multiplier, final ScaleResult scaleResult) {
			final float abs = Math.abs(scaleResult.endHeight - scaleResult.startHeight);
			// Only the bottom edge moves, by the height gap times multiplier; e.g. heights 300 and
			// 200 with multiplier 0.5 raise the bottom by 50.
			rectF.bottom -= abs * multiplier;
		}
	};
	
	public static final ScaleStrategy HORIZONTAL = new ScaleStrategy() {
		@Override
		public final ScaleResult evaluate(final float fraction, final float fromFraction, final float toFraction, final float startWidth, final float startHeight, final float endWidth, final float endHeight) {
			final float height = MathUtil.interpolate(startHeight, endHeight, fromFraction, toFraction, fraction, true);
			final float startScale = height / startHeight;
			final float endScale = height / endHeight;
			return new ScaleResult(startScale, endScale, startWidth * startScale, height, endWidth * endScale, height);
		}
		
		@Override
		public final boolean shouldMaskStart(final ScaleResult scaleResult) {
			return scaleResult.startWidth > scaleResult.endWidth;
		}
		
		@Override
		public final void applyMask(final RectF rectF, final float multiplier, final ScaleResult scaleResult) {
			final float abs = Math.abs(scaleResult.endWidth - scaleResult.startWidth);
			// Half the width gap comes off each side so the mask stays centred; widths 300 and 200
			// with multiplier 1 inset left and right by 50 each.
			final float inset = abs / 2.0f * multiplier;
			rectF.left += inset;
			rectF.right -= inset;
		}
	};
}
