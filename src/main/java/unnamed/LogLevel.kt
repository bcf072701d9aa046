package unnamed

/** Levels of the app's logger. */
enum class LogLevel { DEBUG, ERROR }
