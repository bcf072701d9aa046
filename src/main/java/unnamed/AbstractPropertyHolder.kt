/*
 * An abstract subclass of j12 that adds no members of its own.
 */
package unnamed

public abstract class AbstractPropertyHolder : j12() {
}
