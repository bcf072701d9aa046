/*
 * Encodes nine BigInteger fields as an ASN.1 structure. getData wraps value1 through value9, in
 * field order, each in an AsnInteger, and passes them to the vector's a method. It returns the
 * vector inside an AsnTaggedValue with tag 0.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerArrayProvider extends BaseEncodable {
    public BigInteger value1;
    public BigInteger value2;
    public BigInteger value3;
    public BigInteger value4;
    public BigInteger value5;
    public BigInteger value6;
    public BigInteger value7;
    public BigInteger value8;
    public BigInteger value9;

    @Override
    public final ASN1Primitive getData() {
        ASN1EncodableVector vector = new ASN1EncodableVector(10);
        vector.a(new AsnInteger(this.value1));
        vector.a(new AsnInteger(this.value2));
        vector.a(new AsnInteger(this.value3));
        vector.a(new AsnInteger(this.value4));
        vector.a(new AsnInteger(this.value5));
        vector.a(new AsnInteger(this.value6));
        vector.a(new AsnInteger(this.value7));
        vector.a(new AsnInteger(this.value8));
        vector.a(new AsnInteger(this.value9));
        return new AsnTaggedValue(0, vector);
    }
}
