/*
 * Abstract base that is both a DelegatingNode and a TimestampedEventListener, with no members of
 * its own.
 */
package unnamed

abstract class BaseInteractionNode : DelegatingNode(), TimestampedEventListener
