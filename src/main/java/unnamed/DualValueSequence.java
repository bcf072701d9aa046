/*
 * Builds an ASN.1 primitive from two stored values, with a layout that getData picks by mode. The
 * no-argument constructor gives mode 0, and the byte-array constructor gives mode 1 with both
 * arrays passed through ArrayUtils.copyOf.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigInteger;

public final class DualValueSequence extends BaseEncodable {
    // 0: two integers, 1: a zero followed by two byte fields
    public final int mode;

    public final Serializable first;

    public final Serializable second;

    public DualValueSequence() {
        mode = 0;
        first = null;
        second = null;
    }

    public DualValueSequence(final byte[] n, final byte[] e) {
        mode = 1;
        first = ArrayUtils.copyOf(n);
        second = ArrayUtils.copyOf(e);
    }

    @Override
    public ASN1Primitive getData() {
        switch (mode) {
            case 0: {
                final ASN1EncodableVector v = new ASN1EncodableVector(2);
                v.add(new d0((BigInteger)first));
                v.add(new d0((BigInteger)second));
                return new AsnTaggedValue(0,v);
            }
            default: {
                final ASN1EncodableVector v2 = new ASN1EncodableVector();
                v2.add(new d0(0L));
                v2.add(new ByteFieldWrapper((byte[])first));
                v2.add(new ByteFieldWrapper((byte[])second));
                return new AsnTaggedValue(0,v2);
            }
        }
    }
}
