/*
 * Interface whose static initialization builds a set of attribute, hash, signature and PKIX object
 * identifiers and validates most of them. Reading initialized runs initialize(), which creates
 * each ObjectIdentifier from dotted text or from a parent plus a suffix. None of the objects is
 * stored, so only the side effects of construction, appending and validation remain.
 */
package unnamed;

public interface CertificateOids {

    public final static int version = versionValue();

    public static int versionValue(){
        return 0;
    }

    /**
     * Its value comes from initialize(), so the checks run once when the interface is initialized,
     * and any exception from them surfaces as an ExceptionInInitializerError on first use.
     */
    public final static boolean initialized = initialize();

    public static boolean initialize()
    {
        new ObjectIdentifier("2.5.4.3").validate(); //ID_AT_COMMON_NAME
        new ObjectIdentifier("2.5.4.6").validate(); //ID_AT_COUNTRY
        new ObjectIdentifier("2.5.4.7").validate(); //ID_AT_LOCALITY
        new ObjectIdentifier("2.5.4.8").validate(); //ID_AT_STATE_OR_PROVINCE
        new ObjectIdentifier("2.5.4.10").validate(); //ID_AT_ORGANIZATION
        new ObjectIdentifier("2.5.4.11").validate(); //ID_AT_ORGANIZATIONAL_UNIT
        new ObjectIdentifier("2.5.4.20").validate(); //ID_AT_TELEPHONE_NUMBER
        new ObjectIdentifier("2.5.4.41").validate(); //ID_AT_NAME
        new ObjectIdentifier("2.5.4.97").validate(); //ID_AT_ORGANIZATION_IDENTIFIER
        new ObjectIdentifier("1.3.14.3.2.26").validate(); //ID_SHA1
        new ObjectIdentifier("1.3.36.3.2.1").validate(); //ID_RIPEMD160
        new ObjectIdentifier("1.3.36.3.3.1.2").validate(); //ID_RSA_SIGNATURE_RIPEMD160
        new ObjectIdentifier("2.5.8.1.1").validate(); //ID_RSA_PUBLIC_KEY
        // id_pkix gets the listed sub-arcs through appendChild and then serves as the parent of
        // accessDescription, whose own children are the two access-method identifiers below.
        ObjectIdentifier id_pkix = new ObjectIdentifier("1.3.6.1.5.5.7");
        id_pkix.appendChild("6.30");
        id_pkix.appendChild("6.31");
        id_pkix.appendChild("6.32");
        id_pkix.appendChild("6.33");
        id_pkix.appendChild("1");
        new ObjectIdentifier("2.5.29");
        ObjectIdentifier accessDescription= new ObjectIdentifier(id_pkix,"48");
        new ObjectIdentifier(accessDescription,"2").validate(); //ID_AD_CA_ISSUERS
        new ObjectIdentifier(accessDescription,"1").validate(); //ID_AD_OCSP
        return true;
    }
}
