package unnamed

/** What a legacy service request needs: the app values its headers carry, and the session cookies. */
open class ServiceRequester(val settings: ApiContext, val cookieHelper: SessionCookieManager)
