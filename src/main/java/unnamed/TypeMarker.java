/*
 * Declares an empty generic interface parameterised by a type T.
 */
package unnamed;

public interface TypeMarker<T> {
}
