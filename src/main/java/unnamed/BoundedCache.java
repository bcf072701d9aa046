/*
 * A SmallSortedMap from Object to Object whose constructor passes its int straight to super.
 */
package unnamed;

public final class BoundedCache extends SmallSortedMap<Object, Object> {
    public BoundedCache(int i) {
        super(i);
    }
}
