package unnamed;

/**
 * Adds an int count query to the fg1 and gf5 contracts it extends.
 */
public interface CountableSource<T> extends fg1, gf5<Object> {
    int getCount();
}
