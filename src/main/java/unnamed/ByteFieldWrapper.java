/*
 * Writes a byte array as one primitive element with tag value 4 and reports its encoded size.
 */
package unnamed;

import java.io.IOException;

public final class ByteFieldWrapper extends ByteField {
    public ByteFieldWrapper(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final void writeTo(Asn1OutputStream output, boolean der) throws IOException {
        output.writeEncoded(4, this.bytes, der);
    }

    @Override
    public final int getSerializedSize() {
        byte[] bArr = this.bytes;
        int length = bArr.length;
        // The size is one leading byte, plus the bytes the length field needs, plus the content.
        return Sizes.sizeOfLength(length) + 1 + length;
    }

    @Override
    public final boolean isLazyParsed() {
        return false;
    }

    @Override
    public final ASN1Primitive asReadOnly() {
        // There is no separate read-only or mutable form, so both conversions return this same
        // instance.
        return this;
    }

    @Override
    public final ASN1Primitive asMutable() {
        return this;
    }
}
