/*
 * Single-method interface whose subscribe receives a jg5.a emitter and may throw any exception.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(jg5.a emitter) throws Exception;
}
