/*
 * Inline value class giving a Long identifier its own type.
 */
package unnamed

inline class PointerId(val value: Long)
