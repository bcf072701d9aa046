/*
 * Single-method test that reports whether one value matches.
 */
package unnamed;

public interface Predicate<T> {
    boolean match(T value);
}
