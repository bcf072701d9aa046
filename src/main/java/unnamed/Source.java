package unnamed;

/**
 * The wildcard lets observers of any supertype of T subscribe.
 */
public interface Source<T> {

    /**
     * Subscribes the given observer to this source.
     * @param observer the observer
     */
    void subscribe(fu3<? super T> observer);
}
