/*
 * Handler that maps a callback and a result to a returned value.
 */
package unnamed

public interface ResultProcessor : Handler {
    public fun process(cb: Callback, result: Any?): Any?
}
