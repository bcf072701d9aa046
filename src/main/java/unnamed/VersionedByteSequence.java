/*
 * ASN.1 structure holding two byte strings under version 0. One constructor parses a sequence
 * whose element 0 must be integer 0 and whose elements 1 and 2 are octet strings; the other takes
 * the arrays directly. getData writes the same three elements back inside a tagged value with tag
 * 0.
 */
package unnamed;

public final class VersionedByteSequence extends BaseEncodable {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public VersionedByteSequence(AsnSequence sequence) {
        // Any other version is rejected before the byte fields are read.
        if (!AsnInteger.getInstance(sequence.getObjectAt(0)).hasValue(0)) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.firstBytes = ArrayUtils.clone(AsnOctetString.getInstance(sequence.getObjectAt(1)).octets);
        this.secondBytes = ArrayUtils.clone(AsnOctetString.getInstance(sequence.getObjectAt(2)).octets);
    }

    @Override
    public final ASN1Primitive getData() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(new AsnInteger(0L));
        aSN1EncodableVector.add(new ByteFieldWrapper(this.firstBytes));
        aSN1EncodableVector.add(new ByteFieldWrapper(this.secondBytes));
        return new AsnTaggedValue(0, aSN1EncodableVector);
    }

    public VersionedByteSequence(byte[] bArr, byte[] bArr2) {
        this.firstBytes = ArrayUtils.clone(bArr);
        this.secondBytes = ArrayUtils.clone(bArr2);
    }
}
