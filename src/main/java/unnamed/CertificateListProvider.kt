/*
 * Exposes a fixed certificate list as a function that returns that same list on every call.
 */
package unnamed

import java.security.cert.Certificate

class CertificateListProvider(val certificates: List<Certificate>) : () -> List<Certificate> {
    override fun invoke(): List<Certificate> {
        return certificates
    }
}
