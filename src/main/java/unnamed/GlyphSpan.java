/*
 * Text replacement span that sizes a glyph to the current paint's line height. getSize reads the
 * paint's font metrics and divides their height by the rasterizer's stored height to get a scale.
 * It applies that scale to the stored width, keeps both scale and width in fields, and copies the
 * metrics into the caller's object so the line keeps the text's own height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class GlyphSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize runs for the first time.
     */
    public short glyphWidth = (short) -1;
    public final GlyphRasterizer rasterizer;
    public float scale = 1.0f;

    public GlyphSpan(GlyphRasterizer rasterizer) {
        CommonUtils.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        // Example: ascent -40 and descent 10 give 50; a stored height of 100 gives scale 0.5, and
        // a stored width of 80 then gives width 40.
        float abs = ((float) Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent)) * 1.0f;
        // a zero offset means the field is absent and reads as 0
        GlyphMetadata metadata = this.rasterizer.getMetadata();
        int heightOffset = metadata.offset(14);
        this.scale = abs / ((float) (heightOffset != 0 ? metadata.buffer.getShort(heightOffset + metadata.position) : (short) 0));
        GlyphMetadata heightMetadata = this.rasterizer.getMetadata();
        int unusedHeightOffset = heightMetadata.offset(14);
        if (unusedHeightOffset != 0) {
            heightMetadata.buffer.getShort(unusedHeightOffset + heightMetadata.position);
        }
        GlyphMetadata widthMetadata = this.rasterizer.getMetadata();
        int widthOffset = widthMetadata.offset(12);
        // The float product is truncated to int and then narrowed to short, so fractions are
        // dropped: 80 * 0.37 = 29.6 becomes 29.
        short g = (short) ((int) (((float) (widthOffset != 0 ? widthMetadata.buffer.getShort(widthOffset + widthMetadata.position) : (short) 0)) * this.scale));
        this.glyphWidth = g;
        // Android passes null metrics when only the width is wanted; otherwise they are set to the
        // paint's own, so the span leaves the line height unchanged.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return g;
    }
}
