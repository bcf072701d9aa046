package unnamed;

/**
 * Looks up a dh3 for a class and reports whether one is available.
 */
public interface TypeAdapterLookup {
    dh3 findAdapter(Class<?> cls);

    boolean hasAdapter(Class<?> cls);
}
