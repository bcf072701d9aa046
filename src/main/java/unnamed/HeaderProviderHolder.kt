package unnamed

import com.syralor.components.network.data.HeaderProvider

/**
 * Holds a [HeaderProvider].
 *
 * @property headerProvider the held provider
 */
class HeaderProviderHolder(val headerProvider: HeaderProvider)
