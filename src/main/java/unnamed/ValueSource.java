package unnamed;

/**
 * A source of data items.
 *
 * @param <T> type of data items.
 */
public interface ValueSource<T> {

    /**
     * Provides the next item.
     *
     * @return next item.
     */
    T produce();

    /**
     * Determines whether an item is accepted or not.
     *
     * @param item a possible item.
     * @return whether the item is accepted.
     */
    boolean accepts(T item);
}
