/*
 * Implements Callback without declaring any members of its own.
 */
package unnamed

class EmptyCallbackImpl : Callback
