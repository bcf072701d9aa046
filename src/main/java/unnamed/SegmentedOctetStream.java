/*
 * Presents a run of OctetSegment objects read from an ASN1Parser as one continuous InputStream.
 * Both read methods open the next segment whenever the current one runs out, and they stop when
 * the parser returns null. Any other object type raises an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SegmentedOctetStream extends InputStream {
    public InputStream current;
    /**
     * Cleared once the first segment is fetched; after current is reset to null at the end, reads
     * return -1 without asking the parser again.
     */
    public boolean hasMore = true;
    public final ASN1Parser parser;

    /**
     * Returns null at the end of the parser's objects, or the next object when it is an
     * OctetSegment.
     */
    public final OctetSegment readNextSegment() throws IOException {
        x nextObject = this.parser.readObject();
        if (nextObject == null) {
            return null;
        }
        if (nextObject instanceof OctetSegment) {
            return (OctetSegment) nextObject;
        }
        throw new IOException("unknown object encountered: " + nextObject.getClass());
    }

    public SegmentedOctetStream(ASN1Parser parser2) {
        this.parser = parser2;
    }

    @Override
    public final int read() throws IOException {
        if (this.current == null) {
            if (!this.hasMore) {
                return -1;
            }
            OctetSegment s = readNextSegment();
            if (s == null) {
                return -1;
            }

            this.hasMore = false;
            this.current = s.getOctetStream();
        }

        // Empty segments are skipped, because a -1 from one segment's stream only moves on to the
        // next segment.
        while (true) {
            int b = this.current.read();
            if (b >= 0) {
                return b;
            }

            OctetSegment s = readNextSegment();
            if (s == null) {
                this.current = null;
                return -1;
            }

            this.current = s.getOctetStream();
        }
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        if (this.current == null) {
            if (!this.hasMore) {
                return -1;
            }

            OctetSegment s = readNextSegment();
            if (s == null) {
                return -1;
            }

            this.hasMore = false;
            this.current = s.getOctetStream();
        }

        // Fills buf across segment boundaries: with segments of 4 and 3 bytes and len 10, it reads
        // 4, switches, reads 3, finds no more segments and returns 7.
        int totalRead = 0;
        while (true) {
            int numRead = this.current.read(buf, off + totalRead, len - totalRead);
            if (numRead >= 0) {
                totalRead += numRead;
                // Once current is open, a len of 0 returns 0 after a single inner read.
                if (totalRead == len) {
                    return totalRead;
                }
            } else {
                OctetSegment s = readNextSegment();
                if (s == null) {
                    this.current = null;
                    // Returns -1 only when the end arrives before this call has read any byte.
                    if (totalRead < 1) {
                        return -1;
                    }

                    return totalRead;
                }

                this.current = s.getOctetStream();
            }
        }
    }
}
