/*
 * Encodes a sequence of ASN.1 elements as a tag, a length and the elements' canonical encodings,
 * and caches the summed body length in cachedSize. encode and computeSerializedSize fill that
 * cache, and getSerializedSize fills it through computeSerializedSize. After the first fill, later
 * calls reuse the stored length, so changes to the elements afterward are not reflected in it.
 */
package unnamed;

import java.io.IOException;

public final class PackedRepeatedField extends ElementSequence
{
    // -1 until the encoded body length has been computed
    public int cachedSize = -1;

    public PackedRepeatedField()
    {
    }

    public PackedRepeatedField(boolean canonical, Asn1Element[] elements)
    {
        super(canonical, elements);
    }

    @Override
    public void encode(EncoderStream out, boolean withTag) throws IOException
    {
        // The tag byte is written only when withTag is set, but getSerializedSize always counts
        // it.
        if(withTag)
        {
            out.writeByte('1');
        }

        DerEncoderStream derOut = out.toDER();
        Asn1Element[] elements = this.elements;
        int count = elements.length;
        // With no cached length and at most 16 elements, each canonical form is built once and
        // reused for both the length sum and the encoding. Otherwise, the forms are rebuilt per
        // element after the length is taken.
        if(this.cachedSize < 0 && count <= 16) {
            Asn1Object[] primitives = new Asn1Object[count];
            int index = 0;

            int total;
            for(total = 0; index < count; ++index) {
                Asn1Object primitive = elements[index].toAsn1Object().getCanonical();
                primitives[index] = primitive;
                int size = primitive.getSerializedSize();
                total += size;
            }

            this.cachedSize = total;
            out.writeLength(total);

            for(int i = 0; i < count; ++i) {
                primitives[i].encode(derOut, true);
            }
        } else {
            out.writeLength(this.computeSerializedSize());

            for(int i = 0; i < count; ++i) {
                elements[i].toAsn1Object().getCanonical().encode(derOut, true);
            }
        }

    }

    @Override
    public int getSerializedSize() throws IOException
    {
        int bodySize = this.computeSerializedSize();
        // The size is one tag byte, plus the body, plus the length field: a 10-byte body whose
        // length fits in one byte gives 12.
        return 1 + bodySize + Sizes.lengthSize(bodySize);
    }

    @Override
    public Asn1Object getCanonical()
    {
        return this.canonical ? this : super.getCanonical();
    }

    @Override
    public Asn1Object getSelfReference()
    {
        return this;
    }

    public int computeSerializedSize() throws IOException
    {
        if(this.cachedSize < 0)
        {
            int total = 0;
            Asn1Element[] elements = this.elements;
            int count = elements.length;

            for(int i = 0; i < count; ++i)
            {
                total += elements[i].toAsn1Object().getCanonical().getSerializedSize();
            }

            this.cachedSize = total;
        }

        return this.cachedSize;
    }
}
