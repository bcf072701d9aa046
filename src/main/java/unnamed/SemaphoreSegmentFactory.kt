/*
 * Factory lambda that builds a SemaphoreSegment from an id and previous segment.
 */
package unnamed

val SemaphoreSegmentFactory = { id: Long, prev: SemaphoreSegment? -> SemaphoreSegment(id, prev, 0) }
