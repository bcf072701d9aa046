package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map that keeps up to a fixed number of entries in a sorted list and the rest in an overflow
 * {@link TreeMap}.
 */
public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {

    /** Always 0. */
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    /**
     * Builds a map for which the keys are comparable.
     */
    public SmallSortedMap(final int arraySize) {
        // Invariant: smallEntries stays sorted, holds at most maxSmallSize entries, and every key
        // in it is smaller than every overflow key. Both collections start as immutable empty ones
        // and are replaced on first use.
        maxSmallSize = arraySize;
        smallEntries = Collections.emptyList();
        overflow = Collections.emptyMap();
    }

    /**
     * The "small" entries for the map. Initially an empty list, this grows as entries are added up
     * to the threshold passed in at creation-time.
     *
     * <p>We keep the "small" entries sorted so they can be binary searched.
     */
    public List<SortedEntry> smallEntries;

    /**
     * An overflow entries map for the map. Initially the empty map.
     */
    public Map<K, V> overflow;

    /**
     * When set, any attempt to modify the map throws an {@link UnsupportedOperationException}.
     */
    public boolean readOnly;

    /** The max size of the "small" entries array. */
    public final int maxSmallSize;

    /**
     * Caching field for {@link #entrySet()}.
     */
    public volatile EntrySetView lazyEntrySetView;

    /**
     * Throws an {@link UnsupportedOperationException} if the map is marked as immutable.
     */
    public final void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!smallEntries.isEmpty()) {
            smallEntries.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object o) {
        // Keys must be of type K, or compareTo fails. A null key throws once the small list is
        // non-empty.
        @SuppressWarnings("unchecked")
        K key = (K) o;
        return findIndex(key) >= 0 || overflow.containsKey(key);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // The view holds no state, so a racy double creation only yields two equivalent views.
        if (lazyEntrySetView == null) {
            lazyEntrySetView = new EntrySetView();
        }
        return lazyEntrySetView;
    }

    @Override
    public final V get(Object o) {
        @SuppressWarnings("unchecked")
        K key = (K) o;
        int index = findIndex(key);
        if (index >= 0) {
            return smallEntries.get(index).getValue();
        }
        return overflow.get(key);
    }

    @Override
    public final V put(K key, V value) {
        checkMutable();
        int index = findIndex(key);
        if (index >= 0) {
            return smallEntries.get(index).setValue(value);
        }
        checkMutable();
        // The initial empty list is immutable and must become an ArrayList before inserting.
        // Sizing it to maxSmallSize avoids regrowth.
        if (smallEntries.isEmpty() && !(smallEntries instanceof ArrayList)) {
            smallEntries = new ArrayList<>(maxSmallSize);
        }

        // Undoes findIndex's encoding. For example, -3 becomes insertion point 2.
        int insertionPoint = -(index + 1);
        // Keys sorting past the small capacity go straight to overflow. For example, with
        // maxSmallSize 2 and keys a, c, putting d gives insertion point 2.
        if (insertionPoint >= maxSmallSize) {
            return ensureOverflow().put(key, value);
        }
        // A full list first spills its largest entry into overflow, so every small key stays below
        // every overflow key. For example, putting b into [a, c] moves c out and leaves [a, b].
        if (smallEntries.size() == maxSmallSize) {
            SortedEntry lastEntryInSmall = smallEntries.remove(maxSmallSize - 1);
            ensureOverflow().put(lastEntryInSmall.getKey(), lastEntryInSmall.getValue());
        }
        smallEntries.add(insertionPoint, new SortedEntry(key, value));
        return null;
    }

    @Override
    public final V remove(Object o) {
        checkMutable();
        @SuppressWarnings("unchecked")
        K key = (K) o;
        int index = findIndex(key);
        if (index >= 0) {
            return removeAt(index);
        }
        if (overflow.isEmpty()) {
            return null;
        } else {
            return overflow.remove(key);
        }
    }

    @Override
    public final int size() {
        return smallEntries.size() + overflow.size();
    }

    /**
     * Returns the overflow entries, or an empty iterable if the overflow map is empty.
     */
    @SuppressWarnings("unchecked")
    public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return overflow.isEmpty()
                ? (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterables.EMPTY_ITERABLE
                : overflow.entrySet();
    }

    /**
     * Returns the index of the key in the small entries, or {@code -(insertion point + 1)} when
     * it is not there.
     */
    public final int findIndex(K key) {
        // Checking the last entry first makes appending keys in ascending order a single
        // comparison.
        int left = 0;
        int right = smallEntries.size() - 1;

        // Optimization, begins with a test of the last element.
        // If the key is bigger than the last element, it should be appended to the end.
        if (right >= 0) {
            int cmp = key.compareTo(smallEntries.get(right).getKey());
            if (cmp > 0) {
                // The key is past the end. -(size + 1) encodes insertion point size.
                return -(right + 2);
            } else if (cmp == 0) {
                return right;
            }
        }

        // Perform the binary search
        while (left <= right) {
            int mid = (left + right) / 2;
            SortedEntry midEntry = smallEntries.get(mid);
            int cmp = key.compareTo(midEntry.getKey());
            if (cmp < 0) {
                right = mid - 1;
            } else if (cmp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        // left is where the key would be inserted.
        return -(left + 1);
    }

    /**
     * Entry of the small entries list, ordered by its key.
     */
    public final class SortedEntry implements Entry<K, V>, Comparable<SortedEntry> {

        public final K key;
        public V value;

        public SortedEntry(final K key, final V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int compareTo(SortedEntry other) {
            return getKey().compareTo(other.getKey());
        }

        @Override
        public V setValue(V newValue) {
            // Writes through an entry also respect the read-only state.
            checkMutable();
            final V oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
            Object otherKey = other.getKey();
            if (key == null ? otherKey == null : key.equals(otherKey)) {
                Object otherValue = other.getValue();
                return value == null ? otherValue == null : value.equals(otherValue);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        public SortedEntry() {
            throw null;
        }
    }

    /**
     * Iterator implementation that switches from the {@link #smallEntries} list to the {@link
     * #overflow} map when it has exhausted it.
     */
    public final class OverflowAwareIterator implements Iterator<Entry<K, V>> {

        // Index of the last entry returned from smallEntries.
        public int position;

        // Lazily created iterator over the overflow entries.
        public Iterator<Entry<K, V>> overflowIterator;

        /**
         * -1 means nothing has been returned yet. next() always advances the position, even into
         * the overflow, so a position at or beyond the list size marks an overflow entry for
         * remove().
         */
        OverflowAwareIterator() {
            position = -1;
        }

        @Override
        public boolean hasNext() {
            return (position + 1) < smallEntries.size() ||
                    overflowIterator().hasNext();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Entry<K, V> next() {
            removeAllowed = true;
            // Always increment to support remove()
            position++;
            return position < smallEntries.size()
                    ? (Entry<K, V>) smallEntries.get(position)
                    : overflowIterator().next();
        }

        @Override
        public void remove() {
            if (!removeAllowed) {
                throw new IllegalStateException("remove() was called before next()");
            }
            removeAllowed = false;
            checkMutable();

            if (position < smallEntries.size()) {
                // removeAt shifts later entries left. Decrementing makes next() return the entry
                // now at this index.
                removeAt(position--);
            } else {
                overflowIterator().remove();
            }
        }

        // On first use, set to the iterator over the overflow entries.
        public final Iterator<Entry<K, V>> overflowIterator() {
            if (overflowIterator == null) {
                overflowIterator = overflow.entrySet().iterator();
            }
            return overflowIterator;
        }

        public boolean removeAllowed;
    }

    /**
     * Entry set view backed by the containing map.
     */
    public final class EntrySetView extends AbstractSet<Entry<K, V>> {
        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new OverflowAwareIterator();
        }

        @Override
        public boolean add(Entry<K, V> entry) {
            // Adding an equal entry changes nothing. An existing key with a different value is
            // overwritten.
            if (contains(entry)) {
                // It is already in the map.
                return false;
            }
            put(entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public boolean contains(Object o) {
            // Arguments that are not Map.Entry throw ClassCastException.
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            Object existing = get(entry.getKey());
            Object value = entry.getValue();
            return (existing == value) || (existing != null && existing.equals(value));
        }

        @Override
        public boolean remove(Object o) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            if (contains(o)) {
                SmallSortedMap.this.remove(entry.getKey());
                return true;
            }
            return false;
        }

        @Override
        public int size() {
            return SmallSortedMap.this.size();
        }

        @Override
        public void clear() {
            SmallSortedMap.this.clear();
        }
    }

    public final V removeAt(int index) {
        checkMutable();
        // Shift the entries to overwrite the one we're about to delete.
        V removed = smallEntries.remove(index).getValue();
        // See whether we have to pull another entry out of the overflow map.
        if (!overflow.isEmpty()) {
            // Overflow is the TreeMap here, so its first entry is the smallest. Appending it keeps
            // the list sorted and refills the freed slot.
            Iterator<Map.Entry<K, V>> iterator = ensureOverflow().entrySet().iterator();
            Map.Entry<K, V> entry = iterator.next();
            smallEntries.add(new SortedEntry(entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return removed;
    }

    /** Returns a mutable {@link SortedMap} view of the overflow entries. */
    public final SortedMap<K, V> ensureOverflow() {
        checkMutable();
        // Only ensureOverflow fills overflow, so a non-empty overflow is always the TreeMap and
        // the cast holds.
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            overflow = new TreeMap<>();
        }
        return (SortedMap<K, V>) overflow;
    }

    /*
     * Empty iterator and iterable that don't support remove().
     */
    public static final class EmptyIterables {
        /**
         * Shared stateless singletons, and remove always throws.
         */
        public static final Iterator<Object> EMPTY_ITERATOR =
                new Iterator<Object>() {
                    @Override
                    public boolean hasNext() {
                        return false;
                    }

                    @Override
                    public Object next() {
                        throw new NoSuchElementException();
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
        public static final Iterable<Object> EMPTY_ITERABLE =
                new Iterable<Object>() {
                    @Override
                    public Iterator<Object> iterator() {
                        return EMPTY_ITERATOR;
                    }
                };

    }
}
