/*
 * Maps one X509 certificate to another; implementations define the mapping.
 */
package unnamed

import java.security.cert.X509Certificate

interface CertificateResolver {
    fun resolve(certificate: X509Certificate): X509Certificate
}
