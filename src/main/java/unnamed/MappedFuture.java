/*
 * An it3 of U results that keeps the bu3 source of T they derive from.
 */
package unnamed;

public abstract class MappedFuture<T, U> extends it3<U>
{
    public final bu3<T> source;
    public MappedFuture(bu3<T> source) {
        this.source = source;
    }
}
