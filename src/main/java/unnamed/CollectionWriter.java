/*
 * Writes a collection value by passing each of its elements, in iteration order, to the element
 * writer given at construction.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public final class CollectionWriter extends ValueWriter {
    public final ValueWriter elementWriter;

    public CollectionWriter(ValueWriter adapter) {
        this.elementWriter = adapter;
    }

    @Override
    public final void write(RequestAssembler request, Object value) throws IOException {
        Iterable iterable = (Iterable) value;
        // A null value writes nothing; a value that is not Iterable fails at the cast with
        // ClassCastException.
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                this.elementWriter.write(request, it.next());
            }
        }
    }
}
