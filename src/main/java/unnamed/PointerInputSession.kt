/*
 * Describes one pointer session: per-pointer states keyed by Long, plus press, release and cancel
 * hooks.
 */
package unnamed

internal interface PointerInputSession {

  val id: Long

  fun reset()

  val pointerStates: Map<Long, TextSelection>

  val coordinates: Countable

  fun onDown()

  fun onUp()

  fun isDragging(): Boolean

  fun cancel()
}
