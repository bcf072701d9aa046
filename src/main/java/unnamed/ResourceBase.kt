/*
 * Declares an empty abstract base class with no members, meant to be extended.
 */
package unnamed

abstract class ResourceBase
