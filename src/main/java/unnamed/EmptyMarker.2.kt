/*
 * Internal interface with no members; implementing it adds no behavior.
 */
package unnamed

internal interface EmptyMarker
