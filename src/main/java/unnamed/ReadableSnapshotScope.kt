/*
 * Sealed interface extending SnapshotScope that adds no members.
 */
package unnamed

internal sealed interface ReadableSnapshotScope : SnapshotScope
