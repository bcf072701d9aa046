/*
 * Declares an empty marker interface that has no members to implement.
 */
package unnamed

interface Marker9
