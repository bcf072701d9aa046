package unnamed;

/**
 * Supplies a value of type T without taking any arguments.
 */
public interface ValueSupplier2<T> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
