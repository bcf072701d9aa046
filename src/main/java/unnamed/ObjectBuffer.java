/*
 * Object array plus count; elements starts as the five-slot items array.
 */
package unnamed;

public final class ObjectBuffer<T> {

    public int size;
    public final Object[] items = new Object[5];
    public Object[] elements = this.items;
}
