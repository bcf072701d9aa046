package unnamed

/**
 * How the app configuration is loaded: from the BFF, falling back to the copy stored last time; or
 * the stored copy first, the BFF only when none is kept.
 */
enum class ConfigLoadMode { RemoteThenLocal, LocalThenRemote }
