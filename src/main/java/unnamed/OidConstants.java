package unnamed;

public interface OidConstants {
    /**
     * Interface fields are implicitly static final, so these initializers run once, when the
     * interface is initialized. Only each method's last identifier is kept in its field.
     */
    Asn1ObjectIdentifier algorithmOids = createAlgorithmOids();

    static Asn1ObjectIdentifier createAlgorithmOids() {
        new Asn1ObjectIdentifier("1.3.14.3.2.2");
        new Asn1ObjectIdentifier("1.3.14.3.2.3");
        new Asn1ObjectIdentifier("1.3.14.3.2.4");
        new Asn1ObjectIdentifier("1.3.14.3.2.6");
        new Asn1ObjectIdentifier("1.3.14.3.2.7");
        new Asn1ObjectIdentifier("1.3.14.3.2.8");
        new Asn1ObjectIdentifier("1.3.14.3.2.9");
        new Asn1ObjectIdentifier("1.3.14.3.2.17");
        return new Asn1ObjectIdentifier("1.3.14.3.2.26");
    }

    boolean extraOidsRegistered = registerExtraOids();

    static boolean registerExtraOids() {
        new Asn1ObjectIdentifier("1.3.14.3.2.27");
        new Asn1ObjectIdentifier("1.3.14.3.2.29");
        new Asn1ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
