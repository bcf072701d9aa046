/*
 * Declares canvas drawing, clipping and transform operations for implementations to supply. Every
 * member is abstract except the two RectBounds overloads, which unpack the rectangle's edges and
 * forward them to the float-based drawRect and clipRect.
 */
package unnamed

interface CanvasOps {
    /**
     * Passes left, top, right and bottom in that order, the same order the four-float overload
     * expects.
     */
    public fun drawRect(rect: RectBounds, paint: PaintWrapper) {
        this.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
    }
    public fun clipRect(rect: RectBounds, clipOp: Int) {
        this.clipRect(rect.left, rect.top, rect.right, rect.bottom, clipOp)
    }
    public fun translate(dx: Float, dy: Float): Unit
    public fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: DrawPaintState): Unit
    public fun drawImageRect(image: ImageModel, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: DrawPaintState): Unit
    public fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int): Unit
    public fun scale(sx: Float, sy: Float): Unit
    public fun save(): Unit
    public fun drawImage(image: ImageModel, topLeftOffset: Long, paint: DrawPaintState): Unit
    public fun restore(): Unit
    public fun drawLine(start: Long, end: Long, paint: DrawPaintState): Unit
    public fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: DrawPaintState): Unit
    public fun drawPath(path: PathModel, paint: DrawPaintState): Unit
    /**
     * Callers that omit clipOp pass 1, while the RectBounds clipRect overload has no default and
     * takes clipOp from its caller.
     */
    public fun clipPath(path: PathModel, clipOp: Int = 1): Unit
    public fun enableZ(): Unit
    public fun disableZ(): Unit
    public fun concat(matrix: FloatArray): Unit
    public fun saveLayer(bounds: RectBounds, paint: DrawPaintState): Unit
    public fun flush(): Unit
    public fun drawCircle(radius: Float, center: Long, paint: DrawPaintState): Unit
    public fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: DrawPaintState): Unit
    public fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: DrawPaintState): Unit
}
