/*
 * Encodes an ASN.1 BIT STRING in DER form, from BitStringBase's data bytes and padBits count.
 * getInstance accepts an existing instance, another ByteArrayValue, or encoded bytes. write emits
 * tag 3 (only when its flag is set), then a length that covers the pad-count byte plus the data,
 * then the pad count and the data. The unused trailing bits of the last byte are forced to zero.
 * computeSize gives the byte count of that output with the tag.
 */
package unnamed;

import java.io.IOException;

public final class DERBitString extends BitStringBase {
    public static DERBitString getInstance(Object obj) {
        // null passes straight through and comes back as null.
        if (obj == null || (obj instanceof DERBitString)) {
            return (DERBitString) obj;
        }
        if (obj instanceof ByteArrayValue) {
            BitStringBase bitString = (ByteArrayValue) obj;
            return new DERBitString(bitString.padBits, bitString.data);
        }
        if (obj instanceof byte[]) {
            try {
                // Any parse failure becomes an IllegalArgumentException, including a parsed value
                // that is not a DERBitString.
                return (DERBitString) ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: ".concat(obj.getClass().getName()));
    }

    public DERBitString(int i, byte[] bArr) {
        super(i, bArr);
    }

    @Override
    public final void write(Asn1OutputStream asn1OutputStream, boolean z) throws IOException {
        byte[] bArr = this.data;
        int length = bArr.length;
        int i = this.padBits;
        if (length != 0 && i != 0) {
            int i2 = length - 1;
            byte b = bArr[i2];
            // the unused trailing bits of the last byte are written as zero
            byte b2 = (byte) (b & (255 << i));
            // With padBits 3 and a last byte of 0x0F, the mask is 0xF8 and 0x08 is written in its
            // place. When masking changes nothing, the plain path below writes the bytes as they
            // are.
            if (b != b2) {
                byte b3 = (byte) i;
                if (z) {
                    asn1OutputStream.writeByte(3);
                }
                asn1OutputStream.writeLength(length + 1);
                asn1OutputStream.writeByte(b3);
                asn1OutputStream.writeBytes(bArr, 0, i2);
                asn1OutputStream.writeByte(b2);
                return;
            }
        }
        byte b4 = (byte) i;
        if (z) {
            asn1OutputStream.writeByte(3);
        }
        asn1OutputStream.writeLength(bArr.length + 1);
        asn1OutputStream.writeByte(b4);
        asn1OutputStream.writeBytes(bArr, 0, bArr.length);
    }

    @Override
    public final int computeSize() {
        byte[] bArr = this.data;
        // One tag byte, the length field, one pad-count byte and the data.
        return Asn1Lengths.lengthFieldSize(bArr.length + 1) + 1 + bArr.length + 1;
    }

    @Override
    public final boolean isCompact() {
        return false;
    }

    @Override
    public final ASN1Primitive toDERObject() {
        return this;
    }

    @Override
    public final ASN1Primitive toKind() {
        return this;
    }
}
