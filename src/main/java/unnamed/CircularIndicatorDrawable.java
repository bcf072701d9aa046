/*
 * Draws a circular progress indicator from its spec, with segments given as fractions of a full
 * turn and drawn as butt-capped arcs. prepareCanvas moves the origin to the circle's centre,
 * scales to the bounds and rotates so angle zero points up. It also stores the direction, stroke
 * width, corner radius and arc radius that drawTrack, drawIndicatorSegment and drawRoundedCap
 * read, so it has to run before them. Rounded ends are added as rotated round rectangles.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

/**
 * A subclass of the base {@link IndicatorDelegate} that draws a circular spinner.
 */
public final class CircularIndicatorDrawable extends IndicatorDelegate<CircularProgressIndicatorSpec> {

  /** The current rotation direction of the spinner. */
  public int direction = 1;

  /** The currently drawn indicator's stroke width. */
  public float strokeWidth;

  /** The currently drawn indicator's corner radius. */
  public float cornerRadius;

  /** The currently drawn indicator's radius. */
  public float arcRadius;

  public CircularIndicatorDrawable(CircularProgressIndicatorSpec spec) {
    super(spec);
  }

  @Override
  public final void prepareCanvas(Canvas canvas, Rect bounds, float displayedFraction) {
    // Scales from the preferred size to the bounds. With indicatorSize 40 and inset 4, the
    // preferred size is 48 and the half-size below is 24, so 96-pixel-wide bounds give scale 2 and
    // shift the origin 48 pixels right.
    float canvasScaleX = (float) bounds.width() / getPreferredWidth();
    float canvasScaleY = (float) bounds.height() / getPreferredHeight();
    float displayedIndicatorSize =
        (spec.indicatorSize / 2f) + spec.indicatorInset;

    canvas.translate(
        bounds.left + displayedIndicatorSize * canvasScaleX,
        bounds.top + displayedIndicatorSize * canvasScaleY);
    canvas.scale(canvasScaleX, canvasScaleY);

    canvas.rotate(-90f);

    canvas.clipRect(
        -displayedIndicatorSize,
        -displayedIndicatorSize,
        displayedIndicatorSize,
        displayedIndicatorSize);


    direction = spec.indicatorDirection == 0
        ? 1
        : -1;

    strokeWidth =
        spec.trackThickness * displayedFraction;

    cornerRadius =
        spec.trackCornerRadius * displayedFraction;

    // Centres the stroke on the circle, so size 40 and thickness 4 give radius 18. Showing with
    // behaviour 2 or hiding with 1 grows it by half the thickness times the undisplayed fraction;
    // the opposite pairs shrink it. At fraction 0.5 that adds 1, giving 19.
    arcRadius = (spec.indicatorSize - spec.trackThickness) / 2f;

    if ((indicator.isShowing()
            && spec.showAnimationBehavior == 2)
        || (indicator.isHiding()
            && spec.hideAnimationBehavior == 1)) {
      arcRadius += (spec.trackThickness / 2f) * (1f - displayedFraction);
    } else if ((indicator.isShowing()
            && spec.showAnimationBehavior == 1)
        || (indicator.isHiding()
            && spec.hideAnimationBehavior == 2)) {
      arcRadius -= (spec.trackThickness / 2f) * (1f - displayedFraction);
    }
  }

  @Override
  public final void drawIndicatorSegment(
      Canvas canvas,
      Paint paint,
      float startFraction,
      float endFraction,
      int color) {
    if (startFraction == endFraction) {
      return;
    }

    // The style is reset to STROKE on each call because the rounded caps leave the paint in FILL.
    paint.setStyle(Style.STROKE);
    paint.setStrokeCap(Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);

    float startAngle = 360 * startFraction * direction;
    // An end below the start wraps past zero: start 0.9 and end 0.1 sweep 0.2 of a turn, which is
    // 72 degrees, negated when direction is -1.
    float sweepAngle =
        360 * (endFraction >= startFraction ? endFraction - startFraction : 1 + endFraction - startFraction)
            * direction;

    RectF arcBounds = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
    canvas.drawArc(arcBounds, startAngle, sweepAngle, /* useCenter= */ false, paint);

    // Caps are skipped when there is no corner radius or when the sweep is a full turn, where the
    // arc has no ends.
    if (cornerRadius > 0f && Math.abs(sweepAngle) < 360f) {
      // Prepare painting for the 'rounded' caps.
      paint.setStyle(Style.FILL);

      // Draw the caps as round rectangles, rotated to the start and the end of the arc.
      drawRoundedCap(canvas, paint, strokeWidth, cornerRadius, startAngle);
      drawRoundedCap(canvas, paint, strokeWidth, cornerRadius, startAngle + sweepAngle);
    }
  }

  public final void drawRoundedCap(
      Canvas canvas, Paint paint, float strokeWidth, float cornerRadius, float startAngle) {
    // The cap spans the stroke width at the arc radius and twice the corner radius across it. Save
    // and restore keep the rotation local to this cap.
    canvas.save();
    canvas.rotate(startAngle);
    RectF roundedCapBounds =
        new RectF(
            arcRadius - strokeWidth / 2f,
            cornerRadius,
            arcRadius + strokeWidth / 2f,
            -cornerRadius);
    canvas.drawRoundRect(roundedCapBounds, cornerRadius, cornerRadius, paint);
    canvas.restore();
  }

  @Override
  public final void drawTrack(Canvas canvas, Paint paint) {
    // The track is a full ring in the spec's track colour, with its alpha composited with the
    // indicator's current alpha.
    int trackColor =
        MaterialColors.compositeARGBWithAlpha(spec.trackColor, indicator.getAlpha());

    paint.setStyle(Style.STROKE);
    paint.setStrokeCap(Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(trackColor);
    paint.setStrokeWidth(strokeWidth);

    RectF arcBounds = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
    canvas.drawArc(
        arcBounds, /* startAngle= */ 0, /* sweepAngle= */ 360, /* useCenter= */ false, paint);
  }

  @Override
  public final int getPreferredWidth() {
    return getPreferredSize();
  }

  @Override
  public final int getPreferredHeight() {
    return getPreferredSize();
  }

  public final int getPreferredSize() {
    return spec.indicatorSize + (spec.indicatorInset * 2);
  }
}
