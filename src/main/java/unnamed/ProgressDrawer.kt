/*
 * Abstract drawing surface for a progress indicator, with color lookup, arc drawing, reset and
 * dismissal.
 */
package unnamed

interface ProgressDrawer {

    fun getColor(): Long
    fun drawArc(startOffset: Long, sweepAngle: Long, strokeWidth: Float)
    fun reset()
    fun dismiss()
}
