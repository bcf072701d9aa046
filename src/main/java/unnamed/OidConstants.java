/*
 * Interface constants filled by static initializers that build BouncyCastle ASN1ObjectIdentifier
 * values from dotted strings.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * Holds only the last identifier built in createAlgorithmOids; the earlier ones are
     * constructed but not stored.
     */
    ASN1ObjectIdentifier algorithmOids = createAlgorithmOids();

    static ASN1ObjectIdentifier createAlgorithmOids() {
        new ASN1ObjectIdentifier("1.3.14.3.2.2");
        new ASN1ObjectIdentifier("1.3.14.3.2.3");
        new ASN1ObjectIdentifier("1.3.14.3.2.4");
        new ASN1ObjectIdentifier("1.3.14.3.2.6");
        new ASN1ObjectIdentifier("1.3.14.3.2.7");
        new ASN1ObjectIdentifier("1.3.14.3.2.8");
        new ASN1ObjectIdentifier("1.3.14.3.2.9");
        new ASN1ObjectIdentifier("1.3.14.3.2.17");
        return new ASN1ObjectIdentifier("1.3.14.3.2.26");
    }

    /**
     * Always true; evaluating it runs registerExtraOids during interface initialization.
     */
    boolean extraOidsRegistered = registerExtraOids();

    static boolean registerExtraOids() {
        new ASN1ObjectIdentifier("1.3.14.3.2.27");
        new ASN1ObjectIdentifier("1.3.14.3.2.29");
        new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
