/*
 * Declares checks for ALPN support, TLS socket setup for a host and protocol list, and reading the
 * chosen protocol, which may be null.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface AlpnPlatform {
  fun isSupported(): Boolean

  fun isAlpnSupported(sslSocket: SSLSocket): Boolean
  fun selectProtocol(sslSocket: SSLSocket): String?
  fun configureTls(sslSocket: SSLSocket, hostname: String, protocols: List<Protocol>)
}
