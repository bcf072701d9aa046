/*
 * Wraps a byte array as a k0 value. j and hashCode both go by the byte contents, so equal arrays
 * give equal values. l passes the bytes to out.g with 12, m sums Sizes.lengthOf of the length,
 * one, and the length, and toString decodes the bytes to a Java string, throwing on malformed
 * input.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ByteStringValue extends k0 {
    /**
     * Held as given, not copied; changing the caller's array changes this value and its hash.
     */
    public final byte[] bytes;

    public ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final int hashCode() {
        return ByteUtils.hash(this.bytes);
    }

    @Override
    public final boolean r() {
        return false;
    }

    @Override
    public final boolean j(k0 other) {
        if (!(other instanceof ByteStringValue)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteStringValue) other).bytes);
    }

    @Override
    public final void l(j0 out, boolean isConstructed) throws IOException {
        out.g(12, this.bytes, isConstructed);
    }

    @Override
    public final int m() throws IOException {
        // e.g. five bytes give Sizes.lengthOf(5) + 1 + 5.
        return Sizes.lengthOf(this.bytes.length) + 1 + this.bytes.length;
    }

    // Decodes the bytes as UTF-8 using the lead-byte and state-transition tables.
    @Override
    public final String toString() {
        int outOff = 0;
        // Sized to the byte count; every write below is bounds-checked, and an overflow is treated
        // as invalid input.
        char[] out = new char[this.bytes.length];
        int i = 0;
        while (i < this.bytes.length) {
            int b = this.bytes[i] & 255;
            int i2 = i + 1;
            // ASCII bytes map straight to one char.
            if (b < 128) {
                if (outOff >= out.length) {
                    outOff = -1;
                    break;
                }
                out[outOff] = (char) b;
                outOff++;
                i = i2;
            } else {
                // For a non-ASCII lead byte, the entry's high bits seed the code point and its low
                // byte, sign-extended, is the first state.
                short v = Utf8Tables.leadTable[b & 127];
                int e = v >>> 8;
                int t = (byte) v;
                i = i2;
                boolean inc = true;
                while (true) {
                    // A negative state ends the sequence: -2 rejects it, and any other negative
                    // value accepts it.
                    if (t < 0) {
                        if (t == -2) {
                            inc = false;
                        }
                        break;
                    }
                    // Input ending in the middle of a sequence is rejected.
                    if (i >= this.bytes.length) {
                        inc = false;
                        break;
                    }
                    b = this.bytes[i] & 255;
                    // Each continuation byte adds its low six bits; the next state comes from the
                    // current state plus the byte's high nibble.
                    e = (e << 6) | (b & 63);
                    t = Utf8Tables.transitionTable[t + (b >>> 4)];
                    i++;
                }
                if (!inc) {
                    outOff = -1;
                    break;
                }
                // Code points above 65535 become a surrogate pair: e.g. U+1F600 minus 65536 is
                // 0xF600, giving high 0xD83D and low 0xDE00.
                if (e <= 65535) {
                    if (outOff >= out.length) {
                        outOff = -1;
                        break;
                    }
                    out[outOff] = (char) e;
                    outOff++;
                } else if (outOff >= out.length - 1) {
                    outOff = -1;
                    break;
                } else {
                    e -= 65536;
                    int outOff2 = outOff + 1;
                    out[outOff] = (char) ((e >>> 10) + 55296);
                    outOff = outOff2 + 1;
                    out[outOff2] = (char) ((e & 1023) | 56320);
                }
            }
        }
        // outOff of -1 is the marker set by every rejecting branch.
        if (outOff < 0) {
            throw new IllegalArgumentException("Invalid UTF-8 input");
        }
        return new String(out, 0, outOff);
    }
}
