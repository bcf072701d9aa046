/*
 * Has no members of its own; only nests an empty Tag interface.
 */
package unnamed

public interface Marker2 {
    public interface Tag
}
