package unnamed

/**
 * How the app configuration is loaded: from the BFF, falling back to the copy stored last time.
 */
enum class ConfigLoadMode { RemoteThenLocal }
