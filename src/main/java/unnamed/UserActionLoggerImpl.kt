package unnamed

import com.syralor.components.network.data.UserAgentBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * The user action reporter. SyraLorApp hands it, once at start, what it sends events with: the
 * session headers and store, the BFF base URL, a scope, settings and helpers.
 */
class UserActionLoggerImpl {
    lateinit var headerProvider: BffHeaderProvider
    lateinit var store: DataStoreSessionStore
    lateinit var baseUrl: String
    lateinit var scope: CoroutineScope
    lateinit var settings: SettingsProvider
    lateinit var collection: CollectionUtils
    lateinit var utils: ChangedFlagsKt
    lateinit var userAgentBuilder: UserAgentBuilder

    fun init(
        headerProvider: BffHeaderProvider,
        store: DataStoreSessionStore,
        baseUrl: String,
        scope: CoroutineScope,
        settings: SettingsProvider,
        collection: CollectionUtils,
        utils: ChangedFlagsKt,
        userAgentBuilder: UserAgentBuilder
    ) {
        this.headerProvider = headerProvider
        this.store = store
        this.baseUrl = baseUrl
        this.scope = scope
        this.settings = settings
        this.collection = collection
        this.utils = utils
        this.userAgentBuilder = userAgentBuilder
    }
}
