/*
 * Sealed interface for receivers of moveTo calls with x and y coordinates.
 */
package unnamed

internal sealed interface PointConsumer {

    fun moveTo(x: Float, y: Float)

}
