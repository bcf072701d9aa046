/*
 * Holds a key value made of an int tag and a WrappedKeyData body. getEncoded writes the tag first
 * and then the body's encoding, the order parse reads them back. parse accepts an existing
 * instance, a DataInputStream, a byte array or any InputStream, and the last two are turned into a
 * DataInputStream. Equality and hashing use only tag and body.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("nls")
public final class TaggedPayload extends Key2 {
    public final int tag;
    public final WrappedKeyData body;

    public TaggedPayload(final int tag, final WrappedKeyData body) {
        super(false);

        this.tag = tag;
        this.body = body;
    }

    @Override
    public byte[] getEncoded() throws IOException {
        final PayloadHolder bcpg = PayloadHolder.create();

        // Tag before body is the order the DataInputStream branch of parse expects.
        bcpg.writeInt(this.tag);
        bcpg.writeBytes(this.body.getEncoded());

        return bcpg.toByteArray();
    }

    public static TaggedPayload parse(final Object in) throws IOException {
        // An existing instance is returned as is and not copied.
        if (in instanceof TaggedPayload) {
            return (TaggedPayload) in;
        } else if (in instanceof DataInputStream) {
            final DataInputStream dIn = (DataInputStream) in;
            // Reads four bytes as a big-endian int; a shorter input throws EOFException.
            final int tag = dIn.readInt();

            // The body is parsed from the same stream, starting right after the four tag bytes.
            final WrappedKeyData body = WrappedKeyData.parse(in);
            return new TaggedPayload(tag, body);
        } else if (in instanceof byte[]) {
            DataInputStream dIn = null;

            try {
                // The byte array is wrapped and parsed by the DataInputStream branch, and the
                // finally block closes the wrapper whether or not parsing succeeds.
                dIn = new DataInputStream(new ByteArrayInputStream((byte[]) in));

                return TaggedPayload.parse(dIn);
            } finally {
                if (dIn != null) {
                    dIn.close();
                }
            }
        } else if (in instanceof InputStream) {
            // DataInputStream is itself an InputStream, so the earlier check must stay first; here
            // the stream is read fully into bytes and parsed through the byte-array branch.
            return TaggedPayload.parse(AppHelpers.readBytes((InputStream) in));
        }

        // null and every unlisted type end here.
        throw new IllegalArgumentException("cannot parse " + in);
    }

    @Override
    public int hashCode() {
        // Example: tag 2 with a body hash of 5 gives 2*31+5 = 67.
        return this.tag * 31 + this.body.hashCode();
    }

    @Override
    public boolean equals(final Object in) {
        if (this == in) {
            return true;
        }

        // Comparing exact classes makes any object of another class unequal, even if it has the
        // same tag and body.
        if (in == null || TaggedPayload.class != in.getClass()) {
            return false;
        }
        final TaggedPayload that = (TaggedPayload) in;

        if (this.tag != that.tag) {
            return false;
        } else {
            return this.body.equals(that.body);
        }
    }
}
