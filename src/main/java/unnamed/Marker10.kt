package unnamed

/**
 * Marker interface with no members that only tags implementing types.
 */
interface Marker10
