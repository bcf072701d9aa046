/*
 * Base for throwable callbacks; handle is abstract, and invoke comes from Function1.
 */
package unnamed

abstract class ThrowableHandler : Function1<Throwable, Unit> {
    abstract fun handle(cause: Throwable)
}
