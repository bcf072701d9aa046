/*
 * Holds OID constants as implicit static final fields. Java initializes them in textual order and
 * the static helpers run during that pass, so each helper may only read fields declared above it;
 * createHashOid relies on signingOid already being set.
 */
package unnamed;

public interface PkiOids
{
    g0 signingOid = new g0("1.3.6.1.4.1.8301.3.1.3.5.3.2");
    g0 hashOid = createHashOid();

    // The helpers below run in field order as part of the interface's initialisation.
    static g0 createHashOid()
    {
        OidArcHelper.branchArcs(signingOid, "1", "2", "3", "4");
        signingOid.v("5");
        g0 hashes = new g0("1.3.6.1.4.1.8301.3.1.3.3");
        hashes.v("1");
        hashes.v("2");
        hashes.v("3");
        hashes.v("4");
        hashes.v("5");
        // hashOid is this returned OID, not the one held in the local hashes variable.
        return new g0("1.3.6.1.4.1.8301.3.1.3.4.1");
    }

    g0 policyOid = new g0("1.3.6.1.4.1.8301.3.1.3.4.2");
    /**
     * Reading ir here and below starts initialization of ir if it has not run yet.
     */
    g0 certOid = createCertOid();

    static g0 createCertOid()
    {
        new g0("1.3.6.1.4.1.8301.3.1.3.4.2.1");
        new g0("1.3.6.1.4.1.8301.3.1.3.4.2.2");
        new g0("1.3.6.1.4.1.8301.3.1.3.4.2.3");
        return ir.a;
    }

    g0 algorithmOid = ir.g;
    g0 keyOid = ir.b;
    g0 extensionOid = createExtensionOid();

    static g0 createExtensionOid()
    {
        g0 firstBase = ir.a;
        g0 secondBase = ir.a;
        g0 thirdBase = ir.a;
        g0 fourthBase = ir.a;
        return ir.c;
    }

    g0 attributeOid = createAttributeOid();

    static g0 createAttributeOid()
    {
        g0 firstBase = ir.a;
        g0 secondBase = ir.a;
        g0 thirdBase = ir.a;
        g0 fourthBase = ir.a;
        return ir.e;
    }

    g0 fieldOid = ir.f;
}
