package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An immutable primitive value holding a copy of a byte[].
 */
public final class ByteArrayValue2 extends k0
{
    public final byte[] bytes;

    public ByteArrayValue2(byte[] bytes) {
        this.bytes = ho.a(bytes);
    }

    @Override
    public final int hashCode() {
        return ho.d(bytes);
    }

    @Override
    public final boolean j(k0 other) {
        // Equal only to another ByteArrayValue2 holding the same bytes in the same order; the two
        // arrays need not be the same object.
        return other instanceof ByteArrayValue2 && Arrays.equals(bytes, ((ByteArrayValue2)other).bytes);
    }

    @Override
    public final boolean r() {
        return false;
    }

    // One tag byte, the length field and the contents.
    @Override
    public final int m() {
        return jp5.a(bytes.length) + 1 + bytes.length;
    }

    @Override
    public final void l(j0 out, boolean withTag) throws IOException {
        out.g(25, bytes, withTag);
    }
}
