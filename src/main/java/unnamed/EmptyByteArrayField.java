/*
 * Shared instance of an ASN.1 value with no content bytes, written with tag 5 in primitive form;
 * its encoding is 2 bytes, one identifier byte and one zero length byte.
 */
package unnamed;

import java.io.IOException;

public final class EmptyByteArrayField extends Asn1Value {
    public static final EmptyByteArrayField instance = new EmptyByteArrayField();
    public static final byte[] emptyBytes = new byte[0];

    @Override
    public final int encodedLength() {
        return 2;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final void encodeTo(Asn1OutputStream asn1OutputStream, boolean z) throws IOException {
        asn1OutputStream.writeEncoded(5, emptyBytes, z);
    }
}
