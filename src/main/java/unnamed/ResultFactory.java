/*
 * Interface whose single method, create, takes no arguments and returns a z6.
 */
package unnamed;

public interface ResultFactory<I, O> {
    public z6 create();
}
