/*
 * Holds a count alongside an array of result entries, both fixed at construction.
 */
package unnamed;

public final class IndexedEntries {
    public final int count;
    public final ResultEntry[] entries;

    @Deprecated
    public IndexedEntries(int count, ResultEntry[] entries) {
        this.count = count;
        this.entries = entries;
    }
}
