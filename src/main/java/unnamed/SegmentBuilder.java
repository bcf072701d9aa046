/*
 * Declares Segment creation from seven floats, fitting one into a RectF, and a completion check.
 */
package unnamed;

import android.graphics.RectF;

public interface SegmentBuilder {
    Segment createSegment(float f, float f2, float f3, float f4, float f5, float f6, float f7);

    void fitSegment(RectF rectF, float f, Segment builder);

    boolean isComplete(Segment builder);
}
