/*
 * Encodes a tagged ASN.1 block in indefinite-length form whatever useDefinite says; the flag is
 * only passed to writeIdentifier.
 */
package unnamed;

import java.io.IOException;

public final class TypedByteBlock
    extends ByteBlock
{
    @Override
    public final void encodeTo(Asn1OutputStream out, boolean useDefinite) throws IOException {
        // In BER, 64 sets the application class bits and 96 adds the constructed bit 32.
        int identifier = this.isConstructed ? 96 : 64;
        out.writeIdentifier(identifier, this.tag, useDefinite);

        // indefinite length, contents, then end-of-contents octets
        out.writeByte(128);
        byte[] octets = this.octets;
        out.writeBytes(octets, 0, octets.length);
        out.writeByte(0);
        out.writeByte(0);
    }

    public TypedByteBlock(int tag, byte[] octets, boolean isConstructed) {
        super(tag, octets, isConstructed);
    }
}
