package unnamed

import javax.net.ssl.SSLSocket

/**
 * A platform adapter that defers decisions to an underlying [SocketAdapterFactory] and delegates
 * socket operations to a lazily created [AlpnPlatform].
 *
 * @property socketAdapterFactory Factory used to inspect and create concrete adapters for secured sockets.
 * @property delegate The adapter created for the first supported socket.
 */
class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : AlpnPlatform {
    var delegate: AlpnPlatform? = null

    /**
     * Always true; support is decided per socket through the factory.
     */
    override fun isSupported(): Boolean = true

    override fun isAlpnSupported(socket: SSLSocket): Boolean {
        return socketAdapterFactory.isSupported(socket)
    }

    /**
     * When no delegate can be resolved, TLS configuration is skipped without an error.
     */
    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<NetworkProtocol>) {
        getDelegate(socket)?.configureTls(socket, hostname, protocols)
    }

    override fun selectProtocol(socket: SSLSocket): String? {
        // Returns null when no delegate can be resolved for the socket.
        return getDelegate(socket)?.selectProtocol(socket)
    }

    /**
     * Ensures a delegate is available for the supplied [socket].
     *
     * @param socket The secured socket to inspect.
     * @return The resolved adapter or `null` if the socket is unsupported.
     */
    @Synchronized
    fun getDelegate(socket: SSLSocket): AlpnPlatform? {
        // The delegate is created once, from the first supported socket. Afterwards the factory is
        // not consulted, and the same delegate is returned for every socket. Synchronized so
        // concurrent callers create only one.
        if (delegate == null && socketAdapterFactory.isSupported(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }
        return delegate
    }

    /**
     * Decides whether a socket is supported and creates a platform adapter for it.
     */
    interface SocketAdapterFactory {
        /**
         * Whether an adapter can be created for [socket].
         */
        fun isSupported(socket: SSLSocket): Boolean

        /**
         * Creates a platform adapter for [socket].
         */
        fun createAdapter(socket: SSLSocket): AlpnPlatform?
    }
}
