/*
 * Lazily cleans the handshake's peer certificate chain for the address host, using the client's
 * chain cleaner.
 */
package unnamed

import java.security.cert.Certificate

class CertificatePinCheck(val client: PinningSettings, val handshake: HandshakeInfo, val address: ServerAddress) : () -> List<Certificate> {
  /**
   * Throws NullPointerException if chainCleaner is null.
   */
  override fun invoke(): List<Certificate> =
      client.chainCleaner!!.clean(address.url.host, handshake.peerCertificates())
}
