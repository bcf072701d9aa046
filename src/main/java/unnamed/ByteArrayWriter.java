/*
 * An ASN.1 tagged value that writes its stored octets as already-encoded content under its own
 * tag.
 */
package unnamed;

import java.io.IOException;

public final class ByteArrayWriter extends TaggedValue {
    public ByteArrayWriter(int tag, byte[] octets, boolean constructed) {
        super(tag, octets, constructed);
    }

    @Override
    public final void writeTo(Asn1OutputStream asn1OutputStream, boolean withTag) throws IOException {
        // 224 differs from 192 only by 32, the bit chosen here when constructed is true.
        asn1OutputStream.writeEncodedTagged(this.octets, this.constructed ? 224 : 192, this.tag, withTag);
    }
}
