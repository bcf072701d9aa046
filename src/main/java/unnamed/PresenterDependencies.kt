package unnamed

/**
 * What the search form hands its presenter besides its own state: the BFF gateway, a resource
 * provider, the logger and the settings.
 */
class PresenterDependencies<R>(
    val bffGateway: BffGateway,
    val resources: R,
    val logger: AppLogger,
    val preferences: PreferenceConfig
)
