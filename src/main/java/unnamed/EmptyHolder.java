/*
 * Shares one EmptyImpl instance, a Resolver with no members of its own.
 */
package unnamed;

public final class EmptyHolder<R> {

    public static final EmptyImpl instance = new EmptyImpl<>();

    public static final class EmptyImpl<R> implements Resolver<R>
    {
    }
}
