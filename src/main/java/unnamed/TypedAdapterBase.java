package unnamed;

/**
 * Abstract base that is both an Observable3 and a ValueObserver of T.
 */
public abstract class TypedAdapterBase<T> extends Observable3<T> implements ValueObserver<T> {

}
