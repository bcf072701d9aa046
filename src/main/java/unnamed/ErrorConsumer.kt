/*
 * Passes each accepted value, cast to Throwable, to errorReporter's handler.
 */
package unnamed

class ErrorConsumer<T>(val errorReporter: YCa) : oDa<T> {
    override fun accept(error: T) {
        (errorReporter as sEa.a).a(error as Throwable)
    }
}
