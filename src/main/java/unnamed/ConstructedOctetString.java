/*
 * Holds octet-string contents and writes them in indefinite-length constructed form. The output is
 * a tag byte, the 0x80 marker, the segments from getSegments and two zero bytes. Segments are
 * either the h0 parts given at construction or 1000-byte chunks cut from the inherited byte array
 * a. m adds the encoded length of every segment to the 4 bytes that l writes around them. Building
 * from parts first concatenates their bytes, so a also holds the full contents.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ConstructedOctetString extends h0 {

    public final h0[] octets;
    public final int chunkSize;

    public ConstructedOctetString(byte[] contents) {
        this(contents, null);
    }

    /**
     * chunkSize is fixed at 1000 whatever the arguments. A null octets array makes getSegments cut
     * chunks from a.
     */
    public ConstructedOctetString(byte[] contents, h0[] octets) {
        super(contents);
        this.octets = octets;
        this.chunkSize = 1000;
    }

    public ConstructedOctetString(h0[] octets) throws IOException {
        this(concatOctets(octets), octets);
    }

    /**
     * Copies each part's a array in order into one buffer. An IOException from the buffer becomes
     * an IllegalArgumentException, and a null array fails at octets.length.
     */
    private static byte[] concatOctets(h0[] octets) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i != octets.length; i++) {
            try {
                baos.write(octets[i].a);
            } catch (IOException e) {
                throw new IllegalArgumentException(
                    "exception converting octets " + e.toString());
            }
        }

        return baos.toByteArray();
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final void l(j0 out, boolean withTag) throws IOException {
        Enumeration it = getSegments();

        // The tag byte is written only when withTag is true. The marker, the segments and the two
        // zero bytes are always written.
        if (withTag) {
            out.d(36);
        }
        out.d(0x80); // The indefinite-length marker.
        out.f(it);
        out.d(0x00); // TerminatingOctets
        out.d(0x00);
    }

    @Override
    public final int m() throws IOException {
        Enumeration         seq = getSegments();
        x                   obj;
        int                 length = 0;

        while (seq.hasMoreElements()) {
            obj = (x) seq.nextElement();

            length += obj.e().m();
        }

        // The 4 counts the tag byte, the 0x80 marker and the two zero bytes written by l.
        return length + 4;
    }

    public final Enumeration getSegments() {
        if (octets == null) {
            return new Enumeration() {

                public int index = 0;

                @Override
                public boolean hasMoreElements() {
                    return index < a.length;
                }

                @Override
                public Object nextElement() {
                    if (index >= a.length) {
                        throw new NoSuchElementException();
                    } else {
                        // Each chunk takes whatever is left, up to chunkSize. For example, 2500
                        // bytes give chunks of 1000, 1000 and 500. An empty array gives no
                        // segments at all.
                        int end = Math.min(a.length - index, chunkSize);
                        byte[] nStr = new byte[end];
                        System.arraycopy(a, index, nStr, 0, nStr.length);
                        index += end;
                        return new x31(nStr);
                    }
                }
            };
        } else {
            return new Enumeration() {

                public int index = 0;

                @Override
                public boolean hasMoreElements() {
                    return index < octets.length;
                }

                @Override
                public Object nextElement() {
                    if (index >= octets.length) {
                        throw new NoSuchElementException();
                    } else {
                        return octets[index++];
                    }
                }
            };
        }
    }
}
