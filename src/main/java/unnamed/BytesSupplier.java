/*
 * Supplies data in ASN.1 primitive form on request.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

public interface BytesSupplier {
    ASN1Primitive getData();
}
