/*
 * Pool of values grouped by key. Each key owns a stack of values, and the keys sit in a circular
 * doubly linked list around the sentinel head. takeValue moves its key to the front, put adds
 * unseen keys at the back, and evict walks from the back, so keys read least recently are drained
 * first. keyToEntry maps each key to its list entry, and a passed key equal to a stored one is
 * released back to its pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key; the list is empty when head links only to itself.
     */
    public final Entry<K, V> head;
    public final HashMap keyToEntry;

    public static final class Entry<K, V> {
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> prev;
        public ArrayList values;

        public Entry() {
            this(null);
        }

        public Entry(K key) {
            // A new entry points at itself, a one-element ring, until it is linked in.
            this.prev = this;
            this.next = this;
            this.key = key;
        }
    }

    public GroupedLinkedMap() {
        Entry<K, V> entry = new Entry<>();
        this.head = entry;
        this.keyToEntry = new HashMap();
    }

    public final V takeValue(K key) {
        HashMap hashMap = this.keyToEntry;
        Entry<K, V> entry = (Entry) hashMap.get(key);
        // A missing key still gets an empty entry, which then moves to the front; with no values
        // the call returns null.
        if (entry == null) {
            entry = new Entry<>(key);
            hashMap.put(key, entry);
        } else {
            // The stored entry already holds an equal key, so the passed one is released.
            key.release();
        }
        // Unlink the entry and move it to the front of the list
        Entry<K, V> previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        Entry<K, V> headEntry = this.head;
        entry.prev = headEntry;
        entry.next = headEntry.next;
        headEntry.next = entry;
        Entry following = entry.next;
        following.prev = entry;
        ArrayList arrayList = entry.values;
        V v = null;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            // Values come off the end of the list, so the last value put for a key is taken first.
            v = (V) entry.values.remove(size - 1);
        }
        return v;
    }

    public final void put(K key, V value) {
        HashMap hashMap = this.keyToEntry;
        Entry entry = (Entry) hashMap.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entry.prev = entry;
            entry.next = entry;
            // Insert the new entry at the back of the list
            Entry headEntry = this.head;
            // New keys go just before the sentinel, which is the first place evict looks.
            entry.prev = headEntry.prev;
            entry.next = headEntry;
            headEntry.prev = entry;
            Entry previous = entry.prev;
            previous.next = entry;
            hashMap.put(key, entry);
        } else {
            key.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    public final V evict() {
        Entry<K, V> h = this.head;
        // Walks from the back toward the front and returns null once it reaches the sentinel
        // without finding a value.
        for (Entry<K, V> e = h.prev; !e.equals(h); e = e.prev) {
            ArrayList arrayList = e.values;
            int size = arrayList != null ? arrayList.size() : 0;
            V v = null;
            if (size > 0) {
                v = (V) e.values.remove(size - 1);
            }
            // An entry that yields a value stays linked even if it is now empty; a later evict
            // unlinks it.
            if (v != null) {
                return v;
            }
            // Empty entry: unlink it and drop its key
            Entry<K, V> previous = e.prev;
            previous.next = e.next;
            e.next.prev = previous;
            K key = e.key;
            this.keyToEntry.remove(key);
            ((Poolable) key).release();
        }
        return null;
    }

    @Override
    public final String toString() {
        // Lists keys front to back with their value counts, for example GroupedLinkedMap( {a:2},
        // {b:0} ), and trims the last ", ".
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        Entry<K, V> h = this.head;
        Entry entry = h.next;
        boolean hasEntries = false;
        while (!entry.equals(h)) {
            sb.append('{');
            sb.append(entry.key);
            sb.append(':');
            ArrayList arrayList = entry.values;
            sb.append(arrayList != null ? arrayList.size() : 0);
            sb.append("}, ");
            Entry nextEntry = entry.next;
            hasEntries = true;
            entry = nextEntry;
        }
        if (hasEntries) {
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }
}
