/*
 * Iterates an IndexedList by position and fixes the end at the size seen at construction, so
 * hasNext keeps using that count even if the list grows or shrinks later.
 */
package unnamed;

public final class ArrayIterator extends IndexedList.IndexedIterator {
    public final IndexedList list;
    public int index;
    public final int op;

    public ArrayIterator(IndexedList list) {
        this.list = list;
        index = 0;
        op = list.size();
    }

    @Override
    public boolean hasNext() {
        return index < op;
    }
}
