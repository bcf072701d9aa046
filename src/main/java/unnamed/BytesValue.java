/*
 * Wraps a byte array as a primitive encoded value that compares and hashes by array contents,
 * writes itself through the output under tag 26, and reports the size its encoding takes.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class BytesValue extends EncodedValue {
    /**
     * The array is stored as given, not copied, so later changes to it alter the hash, equality
     * and encoding.
     */
    public final byte[] data;

    public BytesValue(byte[] data) {
        this.data = data;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ByteArrays.hashOf(this.data);
    }

    @Override
    public final boolean sameValue(EncodedValue other) {
        // Null or any other value type is unequal; two BytesValue instances match when their
        // arrays hold the same bytes, even if they are different array objects.
        if (!(other instanceof BytesValue)) {
            return false;
        }
        return Arrays.equals(this.data, ((BytesValue) other).data);
    }

    @Override
    public final void encode(EncodedOutput output, boolean withTag) throws IOException {
        output.writeTagged(26, this.data, withTag);
    }

    @Override
    public final int encodedLength() {
        // tag byte + length octets + contents
        return Sizes.encodedLengthSize(this.data.length) + 1 + this.data.length;
    }

    @Override
    public final String toString() {
        return AsciiText.fromBytes(this.data);
    }
}
