/*
 * Declares a member-less object whose single instance holds no state.
 */
package unnamed

object Singleton
