/*
 * Implementation of Marker8 that declares no members of its own.
 */
package unnamed

class NoOpMarker : Marker8
