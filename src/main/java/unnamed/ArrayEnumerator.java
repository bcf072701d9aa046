/*
 * Walks the elements array of an EncodableSequence in order through the legacy Enumeration
 * interface, keeping its place in the public index field.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ArrayEnumerator implements Enumeration {
    public final EncodableSequence source;

    public int index;

    public ArrayEnumerator(EncodableSequence sequence) {
        this.source = sequence;
        this.index = 0;
    }

    @Override
    public final boolean hasMoreElements() {
        return this.index < this.source.elements.length;
    }

    @Override
    public final Object nextElement() {
        // Reads the array afresh on each call. Past the end it throws NoSuchElementException and
        // leaves index where it is.
        int i = this.index;
        ASN1Encodable[] elements = this.source.elements;
        if (i >= elements.length) {
            throw new NoSuchElementException();
        }
        this.index = i + 1;
        return elements[i];
    }
}
