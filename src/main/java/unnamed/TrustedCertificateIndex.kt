/*
 * Indexes trusted certificates by their subject name and finds the trusted certificate that signed
 * a given one. The init groups certificates with the same subject into one set that keeps
 * insertion order. resolve looks up the issuer name of the given certificate and tries the public
 * key of each match in turn.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustedCertificateIndex(vararg certificates: X509Certificate) : CertificateResolver {
    val issuersByPrincipal: MutableMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()

    init {
        for (certificate in certificates) {
            val issuerName = certificate.subjectX500Principal
            issuersByPrincipal.getOrPut(issuerName) { LinkedHashSet() }.add(certificate)
        }
    }

    override fun resolve(certificate: X509Certificate): X509Certificate? {
        val issuerName = certificate.issuerX500Principal
        // No trusted certificate has that subject, so there is no issuer to find.
        val source = issuersByPrincipal[issuerName] ?: return null

        for (known in source) {
            try {
                // verify throws unless the signature checks against this key, so the first key
                // that passes is returned.
                certificate.verify(known.publicKey)
                return known
            } catch (_: Exception) {
                // Not a match.
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        // Two indexes are equal when they map the same subjects to equal certificate sets.
        return other === this || other is TrustedCertificateIndex && other.issuersByPrincipal == issuersByPrincipal
    }

    override fun hashCode(): Int {
        return issuersByPrincipal.hashCode()
    }
}
