/*
 * Wraps a LinkedHashMap of page entries by Int id and exposes the same instance through the
 * read-only Map type.
 */
package unnamed

public class CachedPageMap(entriesById: LinkedHashMap<Int, PageEntry>) {
    public val entriesById: Map<Int, PageEntry> = entriesById
}
