/*
 * Declares an empty class with no members, so its instances compare by identity only.
 */
package unnamed

class EmptyMarker
